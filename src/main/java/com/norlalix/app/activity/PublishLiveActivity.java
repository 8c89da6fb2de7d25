/*
 * Collects a title, a cover image and, for VIP users, a tag, then creates a live broadcast. The
 * label request made in initData sets mIsVip; when it is nonzero, the flow layout is filled with
 * tappable tags, and tapping one sets seleceTagId. The cover comes from the camera or album
 * screens, which report back through a broadcast that stores tempFilePath and shows the image.
 * Publishing validates the inputs and uploads the file in UploadTask. It then extracts the
 * returned url and sends it with uid, uname, title and tag id through ApiLive_DoPost. Success
 * closes this screen and opens PublishLivingActivity.
 */
package com.norlalix.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.photo.OpenCameraOrGellaryActivity;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.bumptech.glide.Glide;
import com.norlalix.app.api.ApiLiveLabel;
import com.norlalix.app.api.ApiLive_DoPost;
import com.norlalix.app.model.LiveLabel;
import com.norlalix.app.multialbum.PhotoAlbumActivity;
import com.norlalix.app.tools.upyun.ResultInfo;
import com.norlalix.app.tools.upyun.UpYunKeyUtils;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.PermissionsUtils;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.FlowLayout;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishLiveActivity extends CommonActivity implements View.OnClickListener {
    private TextView include_mid_tv;
    private ImageButton left_btn;
    private FlowLayout mFlowLayout;
    private Button publish_live_btn;
    private TextView live_title;
    private ImageView select_front_cover;
    /**
     * Local path of the chosen cover, set by the broadcast receiver. It is null until a photo
     * arrives, and publishing is refused while it is null or empty.
     */
    String tempFilePath;
    DialogUtils mDialogUntil;
    private int width;
    private boolean isSelectedTag = false;
    /**
     * Set by a tag tap. It stays empty when no tag is chosen and is sent to ApiLive_DoPost either
     * way.
     */
    private String seleceTagId = "";
    private String uid;
    private String uname;
    private TextView tv_label;
    /**
     * Copied from the label response. It stays 0 if that request fails, and only the value 1 makes
     * a tag mandatory.
     */
    private int mIsVip = 0;
    private List<LiveLabel.Label>    livelabel_list =new ArrayList<>();

    public static void launch(Context pContext) {
        Intent mIntent = new Intent(pContext, PublishLiveActivity.class);
        pContext.startActivity(mIntent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_live2);
    }

    /**
     * Reads the stored uid and uname used by both requests. Registers the photo receiver that
     * onDestroy unregisters, and sizes the cover from the screen width.
     */
    @Override
    protected void initView() {
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        uname = SharedPreferencesUtil.getStringValue(mContext, "uname");
        BZBroadcast.registerReceiver(mContext, broadcastReceiver, "com.bazzarstar.apps.ui.photo.SUCCESS");
        width = ScreenUtil.getScreenWidth(this);
        left_btn = (ImageButton) findViewById(R.id.include_left_btn);
        include_mid_tv = (TextView) findViewById(R.id.include_mid_tv);
        include_mid_tv.setText("发布直播");
        mFlowLayout = (FlowLayout) findViewById(R.id.browse_list_tags);
        publish_live_btn = (Button) findViewById(R.id.publish_live_btn);
        live_title = (TextView) findViewById(R.id.live_title);
        select_front_cover = (ImageView) findViewById(R.id.front_cover_iv);
        select_front_cover.setOnClickListener(this);
        // Example: on a 1080 pixel wide screen at density 3, 20dp is 60 pixels, so imgwidth is
        // 1020 and each side is 1020 * 208 / 720 = 294 after integer division.
        int imgwidth = width - ScreenUtil.dip2px(this, 20);
        UIUtil.setLinearLayoutParams(select_front_cover, imgwidth * 208 / 720, imgwidth * 208 / 720);
        tv_label= (TextView) findViewById(R.id.tv_label);
    }

    @Override
    protected void initData() {
        mDialogUntil = new DialogUtils();
        getTagData();
    }



    /**
     * Builds one TextView per label, appended in list order, so each tag's child index in the flow
     * layout matches its index in livelabel_list. Every tag is given the same LayoutParams object
     * with 2dp margins.
     */
    private void initLabelData() {
        // construct flowLayout tags
        int horizontalMargin = ScreenUtil.dip2px(this, 2);
        int verticalMargin = ScreenUtil.dip2px(this, 2);
        int left_right_padding = ScreenUtil.dip2px(mContext, 10);
        int top_bottom        = ScreenUtil.dip2px(mContext, 5);
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        for (int i = 0; i < livelabel_list.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText("#"+livelabel_list.get(i).label);
            textView.setTag(i);
            textView.setPadding(left_right_padding, top_bottom, left_right_padding, top_bottom);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setBackgroundResource(R.drawable.rec_ffffff_round2);
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundResource(R.drawable.rec_ffffff_round2);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Gives the tapped tag the grey background and records its label id. The other
                    // tags get the default background, so at most one tag looks selected.
                    for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
                        TextView child = (TextView) mFlowLayout.getChildAt(i);
                        if (child == v) {
                            child.setBackgroundResource(R.drawable.rec_grey_round2);
                            child.setTextColor(Color.parseColor("#ffffff"));
                            isSelectedTag=true;
                            seleceTagId=livelabel_list.get(i).id;
                        } else {
                            child.setBackgroundResource(R.drawable.rec_ffffff_round2);
                          }
                    }
                }
            });
            mFlowLayout.addView(textView);
        }

    }

    private void setDisplayColor(TextView child, int color, int color2) {
        child.setBackgroundColor(color);
        child.setTextColor(color2);
    }

    @Override
    protected void initListener() {
        left_btn.setOnClickListener(this);
        select_front_cover.setOnClickListener(this);
        publish_live_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_left_btn:
                finish();
                break;
            case R.id.select_front_cover:
                showDialog();
                break;
            case R.id.front_cover_iv:
                showDialog();
                break;
            case R.id.publish_live_btn:
                // Checks run in order: title, then cover, then a tag for VIP users. The first
                // failure shows a centered toast and stops, and the upload starts only when every
                // check passes.
                String title_str = live_title.getText().toString().trim();
                if (("".equals(title_str)) || title_str == null) {
                    MyToast.show_middle(this, "直播标题不能为空", Toast.LENGTH_SHORT);
                } else {
                    if (("".equals(tempFilePath)) || tempFilePath == null) {
                        MyToast.show_middle(this, "封面不能为空", Toast.LENGTH_SHORT);
                    } else{
                        if (mIsVip == 1 && !isSelectedTag) {
                            MyToast.show_middle(this, "请选择标签", Toast.LENGTH_SHORT);  //选择标签
                            return;
                        }
                       new UploadTask().execute(tempFilePath);
                    }

                }

                break;
        }
    }

    /**
     * The chooser compares the tapped item text against the same two labels to choose between
     * camera and album.
     */
    public void showDialog() {
        String[] item = {"照相机", "相册"};
        Dialog.showListDialog(this, "", item, new Dialog.DialogItemClickListener() {
            @Override
            public void confirm(String result) {
                if (result.equalsIgnoreCase("照相机")) {
                    //下面判断是权限
                    if (PermissionsUtils.isHad_Carmer_Permission(PublishLiveActivity.this)) {
                        int DEFAULT_WIDTH = ScreenUtil.getScreenWidth(PublishLiveActivity.this);
                        // The crop is the screen width by three quarters of it, for example 1080
                        // by 810.
                        OpenCameraOrGellaryActivity.launchFroCamera_defindcrop(mContext, DEFAULT_WIDTH, DEFAULT_WIDTH * 3 / 4);
                    }
                } else if (result.equalsIgnoreCase("相册")) {
                    PhotoAlbumActivity.launch(PublishLiveActivity.this, 1, 4);
                }
            }
        });
    }

    /**
     * Posts the live with the url extracted by UploadTask. Both outcomes dismiss the progress
     * dialog that UploadTask showed. On success this screen finishes, then the live screen opens
     * with the new live_id and the same trimmed title.
     */
    public void sendData(String targetPath) {
        final String title_str = live_title.getText().toString().trim();
        new ApiLive_DoPost(uid, title_str, uname, targetPath,seleceTagId).post(mContext, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                if (mDialogUntil != null) {
                    mDialogUntil.dismiss();
                }
                ApiLive_DoPost mapi = (ApiLive_DoPost) api;
                finish();
                PublishLivingActivity.launch(mContext, mapi.live_id,title_str);
            }

            @Override
            public void failure(ApiBase api) {
                if (mDialogUntil != null) {
                    mDialogUntil.dismiss();
                }
                MyToast.show_middle(mContext, "失败", Toast.LENGTH_SHORT);

            }
        });
    }


    /**
     * The label response decides whether the label area shows and whether publishing needs a tag.
     * A failure leaves the area as laid out and mIsVip at 0.
     */
    public void getTagData() {
        new ApiLiveLabel(uid).get(mContext, new ApiListener() {

            @Override
            public void success(final ApiBase api) {
                  ApiLiveLabel mapi = (ApiLiveLabel) api;
                mIsVip = mapi.mlabel.is_vip;
                if (mapi.mlabel.is_vip == 0) {
                    tv_label.setVisibility(View.GONE);
                    mFlowLayout.setVisibility(View.GONE);
                } else {
                    tv_label.setVisibility(View.VISIBLE);
                    mFlowLayout.setVisibility(View.VISIBLE);
                    // The old list is replaced by the response list, and the tags are rebuilt from
                    // it.
                    livelabel_list.clear();
                    livelabel_list = mapi.mlabel.info;
                    initLabelData();
                }

            }

            @Override
            public void failure(ApiBase api) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BZBroadcast.unregisterReceiver(mContext, broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.bazzarstar.apps.ui.photo.SUCCESS")) {
                tempFilePath = intent.getStringExtra("extra_temp_photo_path");
                Glide.with(PublishLiveActivity.this).load("file://" + tempFilePath).centerCrop().into(select_front_cover);
            }
        }
    };

    /**
     * Started with the cover path as its only parameter. That path is kept in url so onPostExecute
     * can read the file's name and size.
     */
    public class UploadTask extends AsyncTask<String, Void, String> {

        private String url;

        @Override
        protected void onPreExecute() {
            if (mDialogUntil != null) {
                mDialogUntil.show(PublishLiveActivity.this, "正在提交，请稍后...");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Any exception, or a null upload result, leaves result null, and onPostExecute treats
            // that as failure.
            String result = null;
            try {
                ResultInfo ri = UpYunKeyUtils.uploadImg(params[0]);
                url = params[0];
                if (ri != null) {
                    result = ri.toString();
                }
            } catch (Exception ex) {
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Appends name and size fields to the upload result, splits on semicolons, and keeps
            // the text between the first and any second = of the last segment containing url=. For
            // example, a result of url=/a/b.jpg; gives /a/b.jpg. If no segment contains url=, an
            // empty string is sent.
            if (!TextUtils.isEmpty(result)) {
                File f = new File(url);
                url = result + "name=" + f.getName() + ";size=" + f.length() + ";";
                String[] url_str = url.split(";");
                String end_url = "";
                for (int i = 0; i < url_str.length; i++) {
                    if (url_str[i].contains("url=")) {
                        end_url = url_str[i].split("=")[1];
                    }
                }
                sendData(end_url);
            } else {
                // On failure the dialog is dismissed and a toast shown, so publish can be pressed
                // again.
                if (mDialogUntil != null) {
                    mDialogUntil.dismiss();
                }
                ToastUtil.show(PublishLiveActivity.this, "申请失败，请重试。。");
            }
        }
    }
}
