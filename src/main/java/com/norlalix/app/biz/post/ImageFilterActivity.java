/*
 * Lets the user apply a GPU filter to a local photo, place an optional cover icon over it, and
 * save the combined picture before moving on to the next screen. launch puts the file path and an
 * id into the intent and sets a static flag. onCreate loads the file into the GPUImageView, makes
 * the container square, and requests a cover list, adding one tappable thumbnail per entry. Filter
 * buttons go through switchFilter. The iv_delete button saves the filtered image, reads its path
 * back from MediaStore, resizes the preview to match, then screenshots layoutCenter over that file
 * and opens PublishDetailsActivity or RacePhotosActivity depending on the flag.
 */
package com.norlalix.app.biz.post;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norlalix.app.activity.RacePhotosActivity;
import com.norlalix.app.api.ApiGetValidity;
import com.norlalix.app.biz.topic.PublishDetailsActivity;
import com.norlalix.app.model.ActCoverModel;
import com.rennevan.soft.norlalix.R;
import com.rennevan.soft.util.ViewUtil;
import com.yixia.camera.demo.tools.MainApp;
import com.yixia.camera.demo.ui.record.ImageTool;

import java.io.File;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * A single onClick handles the back, save and filter buttons by switching on the view id; the
 * cover thumbnails and the overlay get their own anonymous listeners.
 */
public class ImageFilterActivity extends Activity implements OnClickListener {
    /**
     * The filter currently applied to gpu_image; switchFilter compares its class with a newly
     * created filter so that tapping the same filter again does not replace it.
     */
    private GPUImageFilter mFilter;
    /**
     * Rebuilt every time mFilter is replaced, so it always wraps the current filter.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private GPUImageView gpu_image;
    private Button include_left_btn;
    private boolean hasVideo;
    private boolean hasData;
    private String photoUrl;
    private ImageView image;
    private RelativeLayout layout;
    private RelativeLayout layoutCenter;

    private int screenHeight;
    private int screenWidth;
    /**
     * Set in onCreate to heightPixels divided by densityDpi with integer division, e.g. 1920 / 480
     * = 4; the overlay placement multiplies it by 6.
     */
    private int screenDpiHeight;
    private int densityDpi;
    private String imgUrl;
    /**
     * Options with memory and disc caching, used only when loading the selected cover into
     * ivTouch.
     */
    private DisplayImageOptions _builder;
    /**
     * The overlay view; its tag holds the ActCoverModel now displayed, or null after the overlay
     * is cleared.
     */
    private ImageView ivTouch;

    /**
     * The flag is static, so this overload resets it to false; otherwise a value set by an earlier
     * launch would still apply.
     */
    public static void launch(Activity context, String imgUrl, String act_id) {
        Intent intent = new Intent();
        intent.putExtra("url", imgUrl);
        intent.putExtra("id", act_id);
        intent.setClass(context, ImageFilterActivity.class);
        isDashibei = false;
        context.startActivity(intent);
    }
    
    /**
     * Sets the static flag before starting the activity; setFilterImageResult reads it to choose
     * the next screen.
     */
    public static void launch(Activity context, String imgUrl, String act_id,boolean isDashibei) {
        Intent intent = new Intent();
        intent.putExtra("url", imgUrl);
        intent.putExtra("id", act_id);
        intent.setClass(context, ImageFilterActivity.class);
        ImageFilterActivity.isDashibei =isDashibei;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_filter);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        densityDpi = dm.densityDpi;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Integer division, so any value below one density unit of height becomes 0.
        screenDpiHeight = dm.heightPixels / densityDpi;

        photoUrl = getIntent().getStringExtra("url");

        _builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        gpu_image = (GPUImageView) findViewById(R.id.gpu_image);
        layout = (RelativeLayout) findViewById(R.id.layout);
        // Makes the container a square, screen width by screen width.
        UIUtil.setRelativeLayoutParams(layout, screenWidth, screenWidth);
        findViewById(R.id.iv_item_0).setOnClickListener(this);
        findViewById(R.id.iv_item_1).setOnClickListener(this);
        findViewById(R.id.iv_item_2).setOnClickListener(this);
        findViewById(R.id.iv_item_3).setOnClickListener(this);
        findViewById(R.id.iv_item_4).setOnClickListener(this);
        findViewById(R.id.iv_item_5).setOnClickListener(this);
        findViewById(R.id.iv_item_6).setOnClickListener(this);

        include_left_btn = (Button) findViewById(R.id.include_left_btn);
        include_left_btn.setOnClickListener(this);

        layoutCenter = (RelativeLayout) findViewById(R.id.layout_center);
        // This ImageView id comes from another library's R class rather than the app's.
        image = (ImageView) findViewById(com.library.umenglibray.R.id.image);
        Button iv_delete = (Button) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);

        ivTouch = (ImageView) findViewById(R.id.touch_imgage);

        // Without a "url" extra, gpu_image gets no picture, hasData stays false and
        // temp_photo_filepath stays null.
        if (null != photoUrl) {
            temp_photo_filepath = photoUrl;
            hasData = true;

            File mFile = new File(temp_photo_filepath);
            gpu_image.setImage(mFile);
        }

        // The cover list arrives asynchronously; failure does nothing, so the thumbnail strip
        // simply stays empty.
        new ApiGetValidity().get(this, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                ApiGetValidity data = (ApiGetValidity) api;

                final int width = getResources().getDimensionPixelOffset(R.dimen.cover_width);
                int margin = getResources().getDimensionPixelOffset(R.dimen.cover_margin);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(margin, 0, margin, 0);
                
                // Tapping the overlay clears its bitmap, resets its matrix to identity and drops
                // its tag, so a later thumbnail tap is not treated as a repeat.
                ivTouch.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ivTouch.setImageBitmap(null);
                        ivTouch.setImageMatrix(new Matrix());
                        ivTouch.setTag(null);
                    }
                });
                // Each ActCoverModel gets one thumbnail cover_width wide with 10 px side margins;
                // the model is stored as the view's tag for the click handler below.
                for (ActCoverModel actCover :data.list) {
                    ImageView imageView = new ImageView(ImageFilterActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                    params1.setMargins(10,0,10,0);
                    imageView.setLayoutParams(params1);
                    imageView.setTag(actCover);
                    ((LinearLayout) findViewById(R.id.cover_list)).addView(imageView);

                    ImageLoader.getInstance().displayImage(
                            actCover.a_icon,
                            imageView);

                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ActCoverModel item = (ActCoverModel) v.getTag();
                                Object obj = ivTouch.getTag();
                                // If the tapped cover's a_icon equals the one already on the
                                // overlay, it returns without reloading; any exception, such as a
                                // failed cast, is printed and swallowed.
                                if (obj!=null){
                                    ActCoverModel objItem = (ActCoverModel)obj;
                                    if (item.a_icon.equals(objItem.a_icon)){
                                        return;
                                    }
                                }
                                // The tag is set before the image loads, so a quick second tap on
                                // the same cover is already seen as a repeat.
                                ivTouch.setTag(item);
                                ImageLoader.getInstance().displayImage(
                                        item.a_icon,
                                        ivTouch,
                                        _builder);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void failure(ApiBase api) {

            }
        });
    }

    /**
     * Shared by all instances because it is static; written by launch and read only in
     * setFilterImageResult.
     */
    private static boolean isDashibei;
    /**
     * Captures layoutCenter, which holds the filtered photo and any overlay, and overwrites
     * img_path with it. If the capture returns null, the file keeps the GPU-saved output. The path
     * is then passed on as a one-element list, and finish removes this screen from the back stack.
     */
    private void setFilterImageResult(final String img_path) {
    	 //截取合成后的视图并覆盖保存到图片
        Bitmap printScreen = ViewUtil.printScreen(layoutCenter);
        if(printScreen != null){
        	ImageTool.saveJPGE_After(printScreen,img_path);
        }
        String actId = getIntent().getStringExtra("id");
        ArrayList<String> url = new ArrayList<String>();
        url.add(img_path);
        // Routes to PublishDetailsActivity by default, or to RacePhotosActivity with the list
        // under "iamgeUrl" when the static flag is set.
        if (!isDashibei ) {
            PublishDetailsActivity.launch(this, url);
        } else {
        	 Intent i =new Intent();
        	 i.setClass(this,RacePhotosActivity.class);
        	 i.putStringArrayListExtra("iamgeUrl", url);
        	 i.putExtra("isPhotos", true);
        	 startActivity(i);
        }

        finish();
    }

    /**
     * Creates a new filter on each call but installs it only when none is set yet or its class
     * differs from the current one. A null result keeps the existing filter unless mFilter was
     * null. A render is requested in every case.
     */
    private void switchFilter(final GPUImageFilterTools.FilterType type) {
        GPUImageFilter filter = GPUImageFilterTools.createFilterForType(this, type);
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            gpu_image.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        }
        gpu_image.requestRender();
    }

    /**
     * Same logic as switchFilter, but applies the filter to the given view instead of gpu_image.
     */
    private void switchFilter2(final GPUImageFilterTools.FilterType type,GPUImageView pImageView) {
        GPUImageFilter filter = GPUImageFilterTools.createFilterForType(this, type);
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            pImageView.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        }
        pImageView.requestRender();
    }


    private String temp_photo_filepath;
    private String temp_video_filepath;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_left_btn:
                finish();
                break;
            case R.id.iv_delete:


                // Writes a PNG named with the current millisecond time into the folder named by
                // MainApp.getPagename(); the callback receives a content Uri for it.
                gpu_image.saveToPictures(MainApp.getPagename()
                        , System.currentTimeMillis() + "image.png"
                        , new GPUImageView.OnPictureSavedListener() {
                    @Override
                    public void onPictureSaved(Uri uri) {
                        // Resolves the content Uri to a file path through the MediaStore DATA
                        // column, reading the first row.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
                        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        actualimagecursor.moveToFirst();//把光标定位到第一项。
                        final String img_path = actualimagecursor.getString(actual_image_column_index);//得到图片路径

                        // The saved file is decoded only to learn its original size and to show it
                        // as the background of image.
                        Bitmap src = BitmapFactory.decodeFile(img_path);

                        Log.d("devlog", "img_path:" + img_path);

                        final int scrWidth = src.getWidth();
                        final int scrHeight = src.getHeight();

                        final int width = gpu_image.getWidth();
                        // Keeps the source aspect ratio at the view's width. For example, a
                        // 3000x4000 source shown 1080 wide gives height 1080*4000/3000 = 1440, and
                        // both zoom values are 0.36.
                        final int height = width * scrHeight / scrWidth;

                        final float zoom = (float) width / (float) scrWidth;
                        final float zoomH = (float) height / (float) scrHeight;

                        Log.d("devlog", "原图：width:" + scrWidth + ",height:" + scrHeight
                                + ",显示：width:" + width + ",height:" + height
                                + ",比例：w" + zoom + ",h:" + zoomH);

                        Log.e("gpuimage 宽高", "==========>" + width + "  " + height);
                        // image and layoutCenter are given the same width and height, so the later
                        // screenshot of layoutCenter matches the displayed photo.
                        image.setBackgroundDrawable(new BitmapDrawable(src));
                        image.getLayoutParams().width = width;
                        image.getLayoutParams().height = height;
                        layoutCenter.getLayoutParams().width = width;
                        layoutCenter.getLayoutParams().height = height;
                        layoutCenter.setGravity(Gravity.CENTER);

                        Log.e("gpuimage 宽高", "==========>" + width + "  " + height);
                        // Posted so it runs after a layout pass has given ivTouch real
                        // coordinates. Only left and top move, so the overlay's bounds grow: up by
                        // screenDpiHeight*6, left by half of any gap to screen width, and up by
                        // half of any gap to two thirds of screen height. For example,
                        // screenHeight 1920 gives 1280, and with height 960, top moves up by 160.
                        ivTouch.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("display", "height:" + screenDpiHeight);
                                int left = ivTouch.getLeft();
                                int top = ivTouch.getTop() - screenDpiHeight * 6;
                                int right = ivTouch.getLeft() + ivTouch.getWidth();
                                int bottom = ivTouch.getTop() + ivTouch.getHeight();

                                if (screenWidth - width > 0) {
                                    left -= (screenWidth - width) / 2;

                                }

                                if (screenHeight * 2 / 3 - height > 0) {
                                    top -= (screenHeight * 2 / 3 - height) / 2;
                                }
                                ivTouch.layout(left, top, right, bottom);
                            }
                        });

                        // Nested posts on image, gpu_image and layoutCenter each queue the next
                        // step behind pending messages on the main thread. This delays the capture
                        // by several turns of the queue so the new sizes can be laid out first.
                        image.post(new Runnable() {
                            @Override
                            public void run() {
                                gpu_image.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutCenter.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("gpuimage 宽高", "==========>" + gpu_image.getWidth() + "  " + gpu_image.getHeight());
                                                Log.e("src 宽高", "==========>" + scrWidth + "  " + scrHeight);
                                                Log.e("image 宽高", "==========>" + layoutCenter.getWidth() + "  " + layoutCenter.getHeight());

                                                // Already on the main thread at this point, so
                                                // runOnUiThread runs setFilterImageResult straight
                                                // away.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {


                                                        setFilterImageResult(img_path);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
                break;
            // Each of the seven iv_item buttons selects one fixed filter type.
            case R.id.iv_item_0:
                switchFilter(GPUImageFilterTools.FilterType.PIXELATION);
                break;
            case R.id.iv_item_1:
                switchFilter(GPUImageFilterTools.FilterType.CONTRAST);
                break;
            case R.id.iv_item_2:
                switchFilter(GPUImageFilterTools.FilterType.GRAYSCALE);
                break;
            case R.id.iv_item_3:
                switchFilter(GPUImageFilterTools.FilterType.LOOKUP_AMATORKA);
                break;
            case R.id.iv_item_4:
                switchFilter(GPUImageFilterTools.FilterType.MONOCHROME);
                break;
            case R.id.iv_item_5:
                switchFilter(GPUImageFilterTools.FilterType.SEPIA);
                break;
            case R.id.iv_item_6:
                switchFilter(GPUImageFilterTools.FilterType.TONE_CURVE);
                break;
        }
    }
}
