/*
 * Shows a list of images in a swipeable pager with a "current/total" label, and picks which
 * controls are visible from a mode string passed in the launching intent. The launch overloads
 * pack the image list, start index, mode and optional user or path extras into the intent.
 * onCreate reads these extras, sets up the mode's layout, fills the adapter through init and
 * setData, then jumps to the start index. Clicks are dispatched by view id to save or share the
 * current image, hand the picked paths to the publish screen, or delete images. In mode "2",
 * leaving returns the remaining image paths as a result with code 555.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.ui.photo.HackyViewPager;
import com.bazzarstar.apps.util.ToastUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.adapter.PhotoViewPagerAdapter;
import com.norlalix.app.biz.topic.PublishDetailsActivity;
import com.norlalix.app.model.ImageBean;
import com.norlalix.app.multialbum.PhotoAlbumActivity;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.view.MyToast;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class PhotoViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Intent extra key for the serialized ImageBean list; every other extra uses a literal key.
     */
    public static final String IMG_LIST = "list";
    private TextView page;
    private TextView userName;
    /**
     * Equal to the literal 555 that mode "2" passes to setResult when it returns its paths.
     */
    public static final int PHOTO_SUCCESS_CODE = 555;
    /**
     * Images shown in the pager, read from the IMG_LIST extra; it is null if the extra was absent,
     * and setData then skips the page label.
     */
    private ArrayList<ImageBean> list;
    /**
     * Used only by the Activity overload of launch, the one path that starts this screen for a
     * result.
     */
    public static final int REQUEST_CODE = 999;
    /**
     * Start page index from the "from" extra, 0 when absent.
     */
    private int from;
    private ViewPager viewPager;
    private PhotoViewPagerAdapter pagerAdapter;
    private ImageButton save, share, back, del_btn;
    /**
     * Recycled and cleared before each save and again in onDestroy.
     */
    private Bitmap tmpBitmap = null;
    private RelativeLayout mshare_dowload_load;
    private RelativeLayout bottom_layout;
    /**
     * Mode "1" shows the send bar and picture count, "2" shows only the delete button, "3" adds
     * the user header to the share/download area, and anything else gets the plain share/download
     * layout. "4" also uses the plain layout but switches the share button to share4.
     */
    private String mType;
    /**
     * Comes from "photo_list", which only the first launch overload sets; the send button forwards
     * it unchanged to PublishDetailsActivity.
     */
    private ArrayList<String> mphoto_list;
    private TextView mPics;
    private LinearLayout send_layout;
    private LinearLayout user_layout;
    private ImageView userPhoto;

    /**
     * Carries a path list for the send button; no "from" extra, so the viewer opens on the first
     * image.
     */
    public static void launch(Context context, ArrayList<ImageBean> list, ArrayList<String> mPhoto, String pType) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(IMG_LIST, list);
        intent.putExtra("type", pType);
        intent.putStringArrayListExtra("photo_list", mPhoto);
        context.startActivity(intent);
    }

    /**
     * No mode extra, so onCreate treats the mode as "0" and uses the plain layout.
     */
    public static void launch(Context context, ArrayList<ImageBean> list) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(IMG_LIST, list);
        context.startActivity(intent);
    }

    /**
     * Carries the avatar URL and name that mode "3" shows in the user header.
     */
    public static void launch(Context context, ArrayList<ImageBean> list, String pUserPhotourl, String pUsername, String pType) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(IMG_LIST, list);
        intent.putExtra("userphoto", pUserPhotourl);
        intent.putExtra("username", pUsername);
        intent.putExtra("type",pType);
        context.startActivity(intent);
    }

    public static void launch(Context context, ArrayList<ImageBean> list, int from) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(IMG_LIST, list);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }


    /**
     * Started for a result, so the 555 result from mode "2" reaches the caller's onActivityResult
     * under REQUEST_CODE.
     */
    public static void launch(Activity context, ArrayList<ImageBean> list, int from, String pType) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(IMG_LIST, list);
        intent.putExtra("from", from);
        intent.putExtra("type", pType);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = (ArrayList<ImageBean>) getIntent().getSerializableExtra(IMG_LIST);
        mphoto_list = getIntent().getStringArrayListExtra("photo_list");
        mType = getIntent().getStringExtra("type");
        Clog.e("获取到的type值", mType + "获取到的type值");
        // Mapping null or empty to "0" lets every later equals call on mType run without a null
        // check, and selects the plain layout.
        if (mType == null || "".equalsIgnoreCase(mType)) {
            mType = "0";
        }
        from = getIntent().getIntExtra("from", 0);
        // 单张图片的编辑界面
        del_btn = (ImageButton) findViewById(R.id.del_btn);
        del_btn.setOnClickListener(this);
        bottom_layout=(RelativeLayout) findViewById(R.id.bottom_layout);
        // 分享、下载区域
        mshare_dowload_load = (RelativeLayout) findViewById(R.id.share_dowload_load);
        user_layout = (LinearLayout) findViewById(R.id.user_layout);
        userPhoto = (ImageView) findViewById(R.id.user_photo);
        userName = (TextView) findViewById(R.id.user_name);
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        viewPager.setOnPageChangeListener(this);
        pagerAdapter = new PhotoViewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        send_layout = (LinearLayout) findViewById(R.id.send_layout);
        send_layout.setOnClickListener(this);
        // 图片总数
        mPics = (TextView) findViewById(R.id.tv_pics);
        save = (ImageButton) findViewById(R.id.save);
        share = (ImageButton) findViewById(R.id.share);
        back = (ImageButton) findViewById(R.id.back);
        save.setOnClickListener(this);
        share.setOnClickListener(this);
        back.setOnClickListener(this);
        page = (TextView) findViewById(R.id.page);

        // 按类型切换界面样式
        if (mType.equalsIgnoreCase("1")) {
            user_layout.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.VISIBLE);
            del_btn.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
            send_layout.setVisibility(View.VISIBLE);
            mPics.setText("" + list.size());
        /*
         * 编辑过后样式
		 */
        } else if (mType.equals("2")) {
            user_layout.setVisibility(View.GONE);
            mshare_dowload_load.setVisibility(View.GONE);
            del_btn.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.GONE);
            send_layout.setVisibility(View.GONE);
            /*
             * 显示用户信息的样式
			 */
        } else if (mType.equals("3")) {
            user_layout.setVisibility(View.VISIBLE);
            del_btn.setVisibility(View.GONE);
            mshare_dowload_load.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.GONE);
            send_layout.setVisibility(View.GONE);
            // Only mode "3" reads the name and avatar extras.
            String username = getIntent().getStringExtra("username");
            String photourl = getIntent().getStringExtra("userphoto");
            ImageUtil.displayRoundImage(photourl,userPhoto,100);
            userName.setText(username);
            /*
             * 其他样式
			 */
        } else {
            // Covers "0", "4" and any other unmatched value.
            user_layout.setVisibility(View.GONE);
            del_btn.setVisibility(View.GONE);
            mshare_dowload_load.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.GONE);
            send_layout.setVisibility(View.GONE);
        }
        // init moves to page 0 and writes "1/N" first. The later setCurrentItem(from) updates the
        // label through onPageSelected when it changes the page: from=2 with five images gives
        // "3/5", while from=0 keeps the "1/5" from setData.
        init();
        viewPager.setCurrentItem(from);
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    /**
     * Only delegates to setData, so the pager, adapter and page label must already be bound, as
     * onCreate does before calling it.
     */
    public void init() {
        setData();
    }

    /**
     * Hands the current list to the adapter and resets the label to page 1.
     */
    public void setData() {
        viewPager.setCurrentItem(0);
        pagerAdapter.changeAdaper(list);
        if (list != null) {
            setPage("1", String.valueOf(list.size()));
        }
    }

    /**
     * Only stores the list; the adapter and label stay unchanged until setData runs again.
     */
    public void setList(ArrayList<ImageBean> list) {
        this.list = list;
    }

    /**
     * Only stores the index; the pager moves only on a later setCurrentItem call.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * For example ("2", "5") shows "2/5".
     */
    private void setPage(String currentPage, String totalPage) {
        page.setText(currentPage + "/" + totalPage);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * i is zero-based, so index 0 of 4 shows "1/4".
     */
    @Override
    public void onPageSelected(int i) {
        setPage(String.valueOf(i + 1), String.valueOf(list.size()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes the album screen through its static instance if one exists, opens the
            // publish screen with mphoto_list, then finishes this screen and requests a garbage
            // collection.
            case R.id.send_layout:
                if (PhotoAlbumActivity.instaces != null) {
                    PhotoAlbumActivity.instaces.finish();
                }
                getIntent().getStringExtra("id");
                PublishDetailsActivity.launch(this, mphoto_list);
                finish();
                System.gc();
                break;
            case R.id.share:
                // A null or empty list shows the retry toast instead of sharing.
                if (list != null && list.size() > 0) {
                    if (mType.equals("4")) {
                        share4();
                    } else {
                        share();
                    }
                } else {
                    MyToast.show_middle(this, "请稍后重试", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.save:
                if (list != null && list.size() > 0) {
                    // Frees any previously held bitmap before starting a new load.
                    if (tmpBitmap != null) {
                        tmpBitmap.recycle();
                        tmpBitmap = null;
                    }
                    // Loads the URL of the page being shown. Saving happens asynchronously in
                    // onLoadingComplete; a failed load shows a toast from onLoadingFailed.
                    ImageUtil.loadImage(list.get(viewPager.getCurrentItem()).url, new ImageUtil.ImageLoadingListener() {

                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {

                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, ImageUtil.LoadingFailType failReason) {
                            ToastUtil.show(PhotoViewActivity.this, "保存失败");
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageUtil.savePhoto(PhotoViewActivity.this,loadedImage,true);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                } else {
                    MyToast.show_middle(this, "请稍后重试", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.back:
                if (mType.equals("2")) {
                    ArrayList<String> mString_pic = new ArrayList<String>();
                    for (int i = 0; i < list.size(); i++) {
                        mString_pic.add(list.get(i).url.split("//")[1]);
                    }
                    Intent data = new Intent();
                    data.putStringArrayListExtra("picture_url", mString_pic);
                    setResult(555, data);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.del_btn:
                // 编辑模式下有多张图片时
                if (list.size() > 1) {
                    list.remove(viewPager.getCurrentItem());
                    viewPager.getAdapter().notifyDataSetChanged();
                    page.setText(viewPager.getCurrentItem() + 1 + "/" + list.size());
                }
                // 编辑模式下只有一张图片时
                else if (list.size() == 1) {
                    list.remove(viewPager.getCurrentItem());
                    viewPager.getAdapter().notifyDataSetChanged();
                    ArrayList<String> mString_pic = new ArrayList<String>();
                    // 返回界面的data中用到
                    for (int i = 0; i < list.size(); i++) {
                        mString_pic.add(list.get(i).url.split("//")[1]);
                    }
                    Intent data = new Intent();
                    data.putStringArrayListExtra("picture_url", mString_pic);
                    setResult(555, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Prefers thumb_url over url for the picture; the target link stays empty unless share_url is
     * non-empty. Title and description are fixed strings.
     */
    private void share() {
        ImageBean bean = list.get(viewPager.getCurrentItem());
        String image_url = "", target_url = "";
        if (!TextUtils.isEmpty(bean.thumb_url)) {
            image_url = bean.thumb_url;
        } else {
            image_url = bean.url;
        }
        if (bean.share_url != null && !"".equals(bean.share_url)) {
            target_url = bean.share_url;
        }
        ShareBean shareBean = new ShareBean.Builder(
                "时尚星秀",
                "快和明星一起做朋友",
                target_url)
                .addImage(mContext, image_url)
                .build();
        ShareActivity.launch(this, shareBean, "");
    }

    /**
     * Picks the image the same way as share, but always targets the fixed download link and uses a
     * different description.
     */
    private void share4() {
        ImageBean bean = list.get(viewPager.getCurrentItem());
        String image_url = "";
        String target_url = "http://app.example/download";
        if (!TextUtils.isEmpty(bean.thumb_url)) {
            image_url = bean.thumb_url;
        } else {
            image_url = bean.url;
        }
        ShareBean shareBean = new ShareBean.Builder(
                "时尚星秀",
                "时尚星秀，明星新动态、时尚星穿搭一键掌握",
                target_url)
                .addImage(mContext, image_url)
                .build();
        ShareActivity.launch(this, shareBean, "");
    }

    /**
     * Releases any held bitmap after the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tmpBitmap != null) {
            tmpBitmap.recycle();
            tmpBitmap = null;
        }
    }

    /**
     * Behaves like the back button: mode "2" returns the trimmed paths with 555 before finishing,
     * and other modes just finish. The two paths must stay in step.
     */
    @Override
    public void onBackPressed() {
        if (mType.equals("2")) {
            ArrayList<String> mString_pic = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                mString_pic.add(list.get(i).url.split("//")[1]);
            }
            Intent data = new Intent();
            data.putStringArrayListExtra("picture_url", mString_pic);
            setResult(555, data);
            finish();
        } else {
            finish();
        }

    }
}
