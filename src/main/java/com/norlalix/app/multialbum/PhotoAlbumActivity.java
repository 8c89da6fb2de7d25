/*
 * Lets the user pick up to a limit of JPEG and PNG images from device storage, then passes the
 * chosen paths on according to a mode code. onCreate reads the "size" and "type" extras, wires the
 * buttons and calls getImages. getImages queries MediaStore on a background thread, groups the
 * paths by parent folder name in mGruopMap, then posts SCAN_OK to mHandler. On the main thread,
 * the handler flattens the groups into mAllImgs and builds the grid adapter, whose item callback
 * adds paths to mSelectedPhotos or removes them. onClick then previews the selection or, depending
 * on mType, publishes it, returns it as a result, or crops the first photo.
 */
package com.norlalix.app.multialbum;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.ui.photo.CropImageActivity;
import com.bazzarstar.apps.util.ScreenUtil;
import com.norlalix.app.activity.PhotoViewActivity;
import com.norlalix.app.biz.topic.PublishDetailsActivity;
import com.norlalix.app.model.ImageBean;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhotoAlbumActivity extends Activity implements View.OnClickListener {

    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    /**
     * Paths the user has picked, in pick order. The contains check before each add keeps
     * duplicates out, and tv_pics shows the size of this list. It is passed to the grid adapter
     * and to the preview and result code.
     */
    private ArrayList<String> mSelectedPhotos = new ArrayList<String>();
    /**
     * Parent folder name to the image paths inside it. The scan thread fills it and the handler
     * reads it after SCAN_OK. Folders with the same name in different locations share one key.
     */
    private HashMap<String, List<String>> mGruopMap = new HashMap<String, List<String>>();
    /**
     * Every scanned path in one list. subGroupOfImage fills it and the grid adapter displays it.
     */
    private ArrayList<String> mAllImgs = new ArrayList<String>();

    private Handler mHandler;

    private ImageButton include_left_btn;
    private Button mCancel_btn;
    private LinearLayout send_btn;
    private TextView send_text, tv_pics;

    private ProgressDialog mProgressDialog;
    /**
     * Message code the scan thread sends once the MediaStore query has been read.
     */
    private static final int SCAN_OK = 1;

    private Button preview_btn;
    /**
     * Mode taken from the "type" extra, default 0. It decides which buttons show and what the send
     * button does.
     */
    private int mType;
    /**
     * Request code used by both launch methods. Mode 1 also uses it as its result code.
     */
    public static final int REQUEST_CODE = 999;

    /**
     * Result code returned for modes 2 and 3, so callers can tell them apart from mode 1.
     */
    public static final int SUCCESS_CODE = 666;

    /**
     * Limit on selected photos, taken from the "size" extra, default 9.
     */
    private int mMaxSize;

    /**
     * Points to the most recently created instance; onCreate sets it and onDestroy clears it if it
     * still points to that instance.
     */
    public static PhotoAlbumActivity instaces;

    /**
     * Starts the picker with no extras, so onCreate falls back to mode 0 and a limit of 9.
     */
    public static void launch(Activity context) {

        Intent intent = new Intent();
        intent.setClass(context, PhotoAlbumActivity.class);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Starts the picker with a limit and a mode. For example, size 1 and type 4 allow one photo,
     * which is then sent to cropping.
     */
    public static void launch(Activity context, int size, int type) {
        Intent intent = new Intent(context, PhotoAlbumActivity.class);
        intent.putExtra("size", size);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_main);
        instaces = this;
        // When the extras are absent these defaults give mode 0 and a limit of 9, the same as the
        // no-argument launch.
        mType = getIntent().getIntExtra("type", 0);
        mMaxSize = getIntent().getIntExtra("size", 9);
        gridView = (GridView) findViewById(R.id.grid_view);
        include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);
        include_left_btn.setOnClickListener(this);

        mCancel_btn = (Button) findViewById(R.id.include_right);
        mCancel_btn.setOnClickListener(this);

        send_btn = (LinearLayout) findViewById(R.id.send_layout);
        send_btn.setOnClickListener(this);

        send_text = (TextView) findViewById(R.id.send_text);
        tv_pics = (TextView) findViewById(R.id.tv_pics);

        preview_btn = (Button) findViewById(R.id.preview_btn);
        preview_btn.setOnClickListener(this);

        // Modes 1 to 4 hide preview. Mode 4 also changes the send label and hides the counter,
        // because only the first selected photo is used.
        if (mType == 1 || mType == 2 || mType == 3 || mType == 4) {
            preview_btn.setVisibility(View.GONE);
            if (mType == 4) {
                send_text.setText("下一步");
                tv_pics.setVisibility(View.GONE);
            }

        } else {
            // Mode 0 and any unlisted value keep preview visible.
            preview_btn.setVisibility(View.VISIBLE);
        }

        // 扫描完成后更新界面
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SCAN_OK:
                        // 关闭进度条
                        mProgressDialog.dismiss();
                        // The return value is ignored because the method fills mAllImgs in place.
                        // If nothing was found, mAllImgs stays empty and the grid shows nothing.
                        subGroupOfImage(mGruopMap);
                        gridViewAdapter = new GridViewAdapter(getApplicationContext(), mAllImgs,
                                mSelectedPhotos);
                        gridView.setAdapter(gridViewAdapter);
                        gridViewAdapter
                                .setOnItemClickListener(new GridViewAdapter.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(ToggleButton toggleButton, int position,
                                                            String path, boolean isChecked) {
                                        // The limit check runs before isChecked is looked at, so
                                        // once full, any tap unchecks the toggle. If the path was
                                        // already selected, it is removed as a deselect; otherwise
                                        // the limit dialog appears. Example: with a limit of 9 and
                                        // 9 chosen, a new photo shows the dialog, while a chosen
                                        // photo is removed, leaving 8.
                                        if (mSelectedPhotos.size() >= mMaxSize) {
                                            toggleButton.setChecked(false);
                                            if (!removePath(path)) {
                                                showDialog();
                                            }
                                            return;
                                        }
                                        if (isChecked) {
                                            // Guards against adding the same path twice if the
                                            // callback fires again for a checked item.
                                            if (!mSelectedPhotos.contains(path)) {

                                                mSelectedPhotos.add(path);
                                                tv_pics.setText(mSelectedPhotos.size() + "");
                                            }

                                        } else {
                                            // Unchecking a path that is not selected changes
                                            // nothing.
                                            removePath(path);
                                        }
                                    }

                                });

                        break;
                    default:
                        break;
                }
            }
        };
        getImages();
    }

    /**
     * 利用ContentProvider扫描手机中的所有图片
     */
    private void getImages() {

        // Without mounted external storage only a toast is shown. No scan runs, mProgressDialog
        // stays unset and the grid never gets an adapter.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }

        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

        // The query and the grouping run off the main thread. The results reach the UI only
        // through the SCAN_OK message.
        new Thread(new Runnable() {

            @Override
            public void run() {

                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = PhotoAlbumActivity.this.getContentResolver();

                // 只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE
                                + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{
                        "image/jpeg", "image/png"
                }, MediaStore.Images.Media.DATE_MODIFIED + " DESC ");

                // Rows arrive newest-modified first (DATE_MODIFIED DESC), so each folder's list
                // keeps that order. The time column is read only for logging.
                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));

                    String time = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));

                    Log.e(this.getClass().toString(), "+++++++++++" + time);

                    // 获取该图片的父路径名
                    String parentName = new File(path).getParentFile().getName();

                    // 根据父路径名将图片放入到mGruopMap中
                    if (!mGruopMap.containsKey(parentName)) {
                        // The first path seen in a folder creates its list, and later paths in
                        // that folder are appended. Example: /a/Camera/1.jpg and /b/Camera/2.jpg
                        // both end up under "Camera".
                        List<String> chileList = new ArrayList<String>();
                        chileList.add(path);
                        mGruopMap.put(parentName, chileList);
                    } else {
                        mGruopMap.get(parentName).add(path);
                    }
                }

                // The cursor is closed before signalling, because only the map is needed
                // afterwards.
                mCursor.close();

                // 通知Handler扫描图片完成
                mHandler.sendEmptyMessage(SCAN_OK);
            }
        }).start();
    }

    /**
     * 分组获取图片
     */
    private ArrayList<String> subGroupOfImage(HashMap<String, List<String>> mGruopMap) {
        // An empty map returns null and leaves mAllImgs untouched. Otherwise every path of every
        // group is appended to mAllImgs. Groups come in HashMap iteration order, so newest-first
        // order holds only within a folder. The list is appended to, not cleared.
        if (mGruopMap.size() == 0) {
            return null;
        }
        Iterator<Map.Entry<String, List<String>>> it = mGruopMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<String>> entry = it.next();
            List<String> value = entry.getValue();
            for (int i = 0; i < value.size(); i++) {
                mAllImgs.add(value.get(i));
            }
        }
        return mAllImgs;
    }

    /**
     * Removes the path if it is selected, refreshes the counter and returns true. It returns false
     * when the path was not selected, which the item callback uses to decide whether to show the
     * limit dialog.
     */
    private boolean removePath(String path) {

        if (mSelectedPhotos.contains(path)) {
            removeOneData(mSelectedPhotos, path);
            tv_pics.setText(mSelectedPhotos.size() + "");
            return true;
        }
        return false;
    }

    /**
     * Removes only the first element equal to name. The break stops the loop right after removal,
     * so no index shift is walked past.
     */
    private void removeOneData(ArrayList<String> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(name)) {
                list.remove(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back button: closes the picker without setting a result and requests a garbage
            // collection.
            case R.id.include_left_btn:
                finish();
                System.gc();
                break;
            case R.id.include_right:
                finish();
                break;
            case R.id.preview_btn:
                ArrayList<ImageBean> imageBeans = new ArrayList<ImageBean>();
                for (int i = 0; i < mSelectedPhotos.size(); i++) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.url = "file:///" + mSelectedPhotos.get(i);
                    imageBeans.add(imageBean);
                }
                if (imageBeans.size() > 0) {
                    PhotoViewActivity.launch(this, imageBeans, mSelectedPhotos, "1");
                } else {

                    MyToast.show_middle(this, "未选择任何照片", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.send_layout:
                // Send needs at least one photo. Once it has one, the disc cache is cleared before
                // any mode-specific action.
                if (mSelectedPhotos.size() <= 0) {
                    MyToast.show_middle(this, "未选择任何照片", Toast.LENGTH_SHORT);
                } else {
                    ImageUtil.clearDiscCache();
                    System.gc();

                    // Mode 0 opens publishing with the selection and closes the picker without a
                    // result.
                    if (mType == 0) {

                        getIntent().getStringExtra("id");
                        PublishDetailsActivity.launch(this, mSelectedPhotos);
                        finish();
                    } else if (mType == 1) {
                        // Mode 1 returns the selection under "picture_url" with REQUEST_CODE as
                        // the result code.
                        Intent data = new Intent();
                        data.putStringArrayListExtra("picture_url", mSelectedPhotos);
                        setResult(REQUEST_CODE, data);
                        finish();

                    } else if (mType == 2 || mType == 3) {
                        // Modes 2 and 3 return the same extra but with SUCCESS_CODE.
                        Intent data = new Intent();
                        data.putStringArrayListExtra("picture_url", mSelectedPhotos);
                        setResult(SUCCESS_CODE, data);
                        finish();

                    } else if (mType == 4) {
                        // Mode 4 crops only the first selected photo, at screen width by three
                        // quarters of that width. For example, a width of 1080 gives 1080 by 810.
                        // Any other mode does nothing after the cache is cleared.
                        int mSreenWidth = ScreenUtil.getScreenWidth(this);
                        CropImageActivity.launch(this, mSelectedPhotos.get(0), mSreenWidth,
                                mSreenWidth * 3 / 4, 3000);
                        finish();
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here. This way, destroying an older
        // instance does not wipe a newer one's reference.
        if (instaces == this) {
            instaces = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back key closes the picker directly, without setting a result.
        finish();
    }

    /**
     * Shows a one-button dialog stating the limit. Both callbacks are empty, so it only informs
     * the user.
     */
    public void showDialog() {
        Dialog.showRadioDialog(this, "您最多只能选取" + mMaxSize + "张照片", "知道了", "", "",
                new Dialog.DialogClickListener() {

                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {


                    }
                });
    }
}
