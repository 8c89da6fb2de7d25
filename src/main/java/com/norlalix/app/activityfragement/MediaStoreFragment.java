/*
 * Lets the user pick up to a configured number of JPEG or PNG images from device storage and pass
 * them to the next screen. initData calls getImages, which queries MediaStore on a background
 * thread, groups paths by parent folder name in mGruopMap, then posts SCAN_DONE to mHandler. The
 * handler flattens the groups, previews the first image and binds the grid adapter. The chosen
 * paths live in mSelectedPhotos, a list the adapter also receives, and setPictureNum keeps the
 * counter button and preview in step with it. onClick sends the selection to one of two
 * activities, chosen by isDashibei.
 */
package com.norlalix.app.activityfragement;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.norlalix.app.activity.RacePhotosActivity;
import com.norlalix.app.adapter.SquarePictureAdapter;
import com.norlalix.app.biz.topic.PublishDetailsActivity;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class MediaStoreFragment extends CommonFragment implements View.OnClickListener{
    /**
     * 完成扫描
     */
    public static final int SCAN_DONE = 0;
    /**
     * 存放各个文件夹中的图片的HashMap
     */
    private HashMap<String, List<String>> mGruopMap = new HashMap<String, List<String>>();
    /**
     * 进度对话框
     */
    ProgressDialog mProgressDialog;

    private GridView gridView;

    /**
     * Argument key for the maximum number of selectable photos; initData falls back to 9 when the
     * key is absent.
     */
    public static final String SIZE = "size";

    private SquarePictureAdapter gridViewAdapter;

    private ImageView back;
    private Button nextStepBtn;
    private int mMaxSize;
    private PhotoView targetImageview;
    /**
     * Ordered list of chosen file paths, also handed to the adapter; its last element is what
     * setPictureNum previews.
     */
    private ArrayList<String> mSelectedPhotos = new ArrayList<>();

    /**
     * Chooses the destination in onClick; initData re-reads it from the arguments so the value is
     * present when the fragment is rebuilt through the no-argument constructor.
     */
    private boolean isDashibei;

    private static final String IS_DASHI = "isDashi";

    public MediaStoreFragment() {
    }

    /**
     * 扫描完成后更新界面的Handler
     */
    private Handler	mHandler;

    /**
     * Both values go into the arguments Bundle so initData can read them no matter which
     * constructor created the instance.
     */
    public MediaStoreFragment(int size, Boolean isDashi) {
        Bundle bundle = new Bundle();
        bundle.putInt(SIZE, size);
        isDashibei = isDashi;
        bundle.putBoolean(IS_DASHI, isDashibei);
        setArguments(bundle);
    }

    @Override
    public int getContentLayout() {
        return R.layout.mediastore_fragment_layout;
    }

    @Override
    public void initView(View view) {
        back = (ImageView) view.findViewById(R.id.back);
        nextStepBtn = (Button) view.findViewById(R.id.next_step_btn);
        targetImageview = (PhotoView) view.findViewById(R.id.imageView);
        // A no-argument Handler uses the Looper of the thread running initView, so the scan
        // thread's message is handled there rather than on the scan thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case SCAN_DONE:
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }

                        // subGroupOfImage returns null when no image was found, which is why the
                        // preview is guarded.
                        ArrayList<String> urls = subGroupOfImage(mGruopMap);
                        if (urls != null && urls.size() != 0) {
                            ImageUtil.displayImage("file://"+urls.get(0), targetImageview, R.drawable.defaultimage_65x65);
                        }
                        gridViewAdapter = new SquarePictureAdapter(mContext, urls, mSelectedPhotos, 4);
                        gridView.setAdapter(gridViewAdapter);
                        gridViewAdapter.setOnItemClickListener(new SquarePictureAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(ToggleButton toggleButton, int position, String path, boolean isChecked) {
                                // At the limit every tap unchecks the toggle: tapping an already
                                // chosen path removes it, any other path shows the limit dialog.
                                // With a limit of 9 and 9 chosen, tapping a chosen picture drops
                                // the count to 8.
                                if (mSelectedPhotos.size() >= mMaxSize) {
                                    toggleButton.setChecked(false);
                                    if (!removePath(path)) {
                                        showDialog();
                                    }
                                } else {
                                    if (isChecked) {
                                        // The contains check keeps a path from being added twice.
                                        if (!mSelectedPhotos.contains(path)) {
                                            mSelectedPhotos.add(path);
                                            setPictureNum(mSelectedPhotos.size() + "");
                                        }
                                    } else {
                                        removePath(path);
                                    }
                                }
                            }
                        });
                        break;

                }
            }

        };
        ViewGroup.LayoutParams vlp1 = targetImageview.getLayoutParams();
        // Preview height is screen height minus 98 dp minus half the screen width; with a height
        // of 1920, a width of 1080 and 98 dp giving 294 px, that is 1920 - 294 - 540 = 1086.
        vlp1.height = ScreenUtil.getScreenHeight(mContext) - ScreenUtil.dip2px(mContext,98) - ScreenUtil.getScreenWidth(mContext)/2;
        targetImageview.setLayoutParams(vlp1);

        gridView = (GridView) view.findViewById(R.id.gridview);

        ViewGroup.LayoutParams vlp = gridView.getLayoutParams();
        vlp.height = ScreenUtil.getScreenHeight(mContext) - ScreenUtil.dip2px(mContext, 98);
        gridView.setLayoutParams(vlp);

    }

    @Override
    public void initData() {
        getImages();

        mMaxSize = getArguments().getInt(SIZE, 9);
        isDashibei = getArguments().getBoolean(IS_DASHI, false);
        // Initial label has no prefix; setPictureNum adds one on the first change.
        nextStepBtn.setText("(0/" + mMaxSize + ")");
    }

    @Override
    public void initListener() {
        nextStepBtn.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * num is the selection count as a string; when it is not "0" the newest pick at index num-1 is
     * previewed, so "3" shows mSelectedPhotos.get(2).
     */
    public void setPictureNum(String num) {
        if (!"0".equals(num)) {
            ImageUtil.displayImage("file://" + mSelectedPhotos.get(Integer.valueOf(num)-1), targetImageview, R.drawable.defaultimage_65x65);
        }
        nextStepBtn.setText("继续" + "(" + num + "/" + mMaxSize + ")");
    }

    /**
     * Returns true after removing a chosen path and refreshing the counter; false lets the caller
     * show the limit dialog.
     */
    private boolean removePath(String path) {
        if (mSelectedPhotos.contains(path)) {
            removeOneData(mSelectedPhotos, path);
            setPictureNum(mSelectedPhotos.size() + "");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops after the first match, so the index shift caused by remove never affects the loop.
     */
    private void removeOneData(ArrayList<String> paths, String path) {
        for(int i = 0; i< paths.size(); i++) {
            if (paths.get(i).equals(path)) {
                paths.remove(i);
                break;
            }
        }
    }

    /**
     * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中完成
     * 完成后告知主线程更新界面
     */
    private void getImages() {
        // When no external storage is mounted, no scan runs and SCAN_DONE is never sent, so the
        // grid gets no adapter.
        if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(mContext, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }

        //显示进度条
        mProgressDialog = ProgressDialog.show(mContext, null, "正在加载...");

        // mGruopMap is written only on this thread, and the handler reads it only after the
        // message sent at the end.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = mContext.getContentResolver();
                //只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED + " DESC ");

                while (mCursor.moveToNext()) {
                    //获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    Log.e(getClass().toString(), "+++++++++++" + mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)));

                    //获取该图片的父路径名
                    File parentFile = path == null ? null : new File(path).getParentFile();
                    // Rows whose path is null or has no parent are skipped.
                    if (parentFile == null) {
                        continue;
                    }
                    // Grouping uses the folder's name only, so folders with the same name in
                    // different locations share one list.
                    String parentName = parentFile.getName();


                    //根据父路径名将图片放入到mGruopMap中
                    if (!mGruopMap.containsKey(parentName)) {
                        List<String> chileList = new ArrayList<String>();
                        chileList.add(path);
                        mGruopMap.put(parentName, chileList);
                    } else {
                        mGruopMap.get(parentName).add(path);
                    }


                }
                mCursor.close();

                //通知Handler扫描图片完成
                mHandler.sendEmptyMessage(SCAN_DONE);

            }
        }).start();

    }

    /**
     * 扫描到的图片
     */
    private ArrayList<String> subGroupOfImage(HashMap<String, List<String>> mGruopMap) {
        // An empty map gives null, not an empty list.
        if (mGruopMap.size() == 0) {
            return null;
        }
        ArrayList<String> mAllImgs = new ArrayList<>();
        Iterator<Map.Entry<String, List<String>>> it = mGruopMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<String>> entry = it.next();
            List<String> value = entry.getValue();

            for (int i=0; i < value.size(); i++) {
                mAllImgs.add(value.get(i));
            }
        }
        return mAllImgs;
    }

    public void showDialog() {
        // Both callbacks are empty, so the dialog has no effect beyond being shown.
        Dialog.showRadioDialog(mContext, "您最多只能选取" + mMaxSize + "张照片", "知道了", "", "", new Dialog.DialogClickListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back closes the host activity and discards the selection.
                mContext.finish();
                System.gc();
                break;
            case R.id.next_step_btn:

                    // Moving on with nothing chosen is refused with a toast.
                    if (mSelectedPhotos.size() <= 0) {
                        MyToast.show_middle(mContext,"未选择任何照片" ,Toast.LENGTH_SHORT);
                        return;
                    }

                // On the default branch the image disc cache is cleared before
                // PublishDetailsActivity opens with the paths; either branch finishes the host
                // activity.
                if(!isDashibei) {
                    ImageUtil.clearDiscCache();
                    System.gc();
                    PublishDetailsActivity.launch(mContext, mSelectedPhotos);
                    mContext.finish();
                }else{

                    //跳转到下一页
                    Intent	i =new Intent();
                    i.setClass(getActivity(), RacePhotosActivity.class);

                    // The receiving activity must read the list with this exact key spelling, and
                    // it gets the isPhotos flag set to true.
                    i.putStringArrayListExtra("iamgeUrl", mSelectedPhotos);
                    i.putExtra("isPhotos", true);
                    getActivity().startActivity(i);
                    mContext.finish();

                }
                break;
        }
    }
}
