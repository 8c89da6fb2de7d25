/*
 * Lets the user compose a circle topic from text plus up to five local images, picked from the
 * album (returned through onActivityResult) or taken with the camera (delivered by broadcast).
 * Each picked path is kept in mUrlTags and shown as a thumbnail in mGallery, and the two lists
 * stay in the same order. Sending checks the input, then calls post(0), which uploads the images
 * one at a time: each UploadTask result adds a remote path to postUrl and calls post again with
 * the next index. Once every image is uploaded, post joins the paths and submits
 * ApiCircleAddTopic.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.ui.photo.OpenCameraOrGellaryActivity;
import com.bazzarstar.apps.util.DialogUtil;
import com.bazzarstar.apps.util.LogUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.norlalix.app.api.ApiCircleAddTopic;
import com.norlalix.app.model.ImageUrlTag;
import com.norlalix.app.multialbum.PhotoAlbumActivity;
import com.norlalix.app.tools.upyun.ResultInfo;
import com.norlalix.app.tools.upyun.UpYunKeyUtils;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

import java.io.File;
import java.util.ArrayList;

public class CirclePostTopicActivity extends BaseActivity {
    /**
     * Read from the intent, defaulting to 0. Type 0 shows the tags button and sends real
     * top/digest flags; type 3 only changes the title.
     */
    private int mType;
    private EditText post_et;
    private LayoutInflater mInflater;

    private LinearLayout mGallery;
    private TextView tv_num;
    private Button add_photo_btn;
    private String cid;
    private String uid;
    /**
     * Used only by the Activity overload of launch, so that caller gets RESULT_OK back after a
     * successful post.
     */
    private static int requestCode = 666;

    /**
     * Local paths in the same order as the thumbnails in mGallery, so one index finds both the
     * entry and its view.
     */
    private ArrayList<ImageUrlTag> mUrlTags = new ArrayList<ImageUrlTag>();

    /**
     * Only ever incremented and never reset, so each thumbnail gets a unique tag even after
     * deletions.
     */
    private int urltag = 0;
    private PopupWindow popWindow;
    private Button post_set_up;
    private Button post_set_jignhua;
    private Button post_take_photo;
    private Button post_select_photo;
    private TextView mCommentTittle;
    private Button btn_set_taps;
    private ImageButton mBackBtn;
    private Button include_right_btn;
    private LinearLayout bottom_layout2;

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    /**
     * Plain start, so no result reaches the caller.
     */
    public static void launch(Context pContext, int pType, String pcid) {
        Intent mCircle_detail = new Intent(pContext, CirclePostTopicActivity.class);
        mCircle_detail.putExtra("type", pType);
        mCircle_detail.putExtra("cid", pcid);
        pContext.startActivity(mCircle_detail);
    }

    public static void launch(Activity pContext, int pType, String pcid) {
        Intent mCircle_detail = new Intent(pContext, CirclePostTopicActivity.class);
        mCircle_detail.putExtra("type", pType);
        mCircle_detail.putExtra("cid", pcid);
        pContext.startActivityForResult(mCircle_detail, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_circle_post_topic);

        // uid and cid are captured once here and passed unchanged to ApiCircleAddTopic.
        uid = SharedPreferencesUtil.getStringValue(this, "uid");

        cid = getIntent().getStringExtra("cid");

        /**注册广播**/
        BZBroadcast.registerReceiver(this, broadcastReceiver, "com.bazzarstar.apps.ui.photo.SUCCESS");

        mType = getIntent().getIntExtra("type", 0);
        mInflater = LayoutInflater.from(this);
        // Must follow the mInflater assignment, because initView calls initPopWindow, which
        // inflates through mInflater.
        initView();
    }

    private void initView() {
        bottom_layout2 = (LinearLayout) findViewById(R.id.bottom_layout2);
        post_et = (EditText) findViewById(R.id.post_ed);

        post_take_photo = (Button) findViewById(R.id.post_take_photo);
        post_take_photo.setOnClickListener(clickListener);
        post_select_photo = (Button) findViewById(R.id.post_select_photo);
        post_select_photo.setOnClickListener(clickListener);
        mBackBtn = (ImageButton) findViewById(R.id.include_left_btn);
        mBackBtn.setOnClickListener(clickListener);


        mCommentTittle = (TextView) findViewById(R.id.include_mid_tv);
        include_right_btn = (Button) findViewById(R.id.include_right_btn);
        include_right_btn.setText("发送");
        include_right_btn.setOnClickListener(clickListener);

        btn_set_taps = (Button) findViewById(R.id.btn_set_taps);

        // The popup buttons are read in post only when mType is 0, so other types never need the
        // tags button.
        if (mType == 0) {
            btn_set_taps.setVisibility(View.VISIBLE);
            btn_set_taps.setOnClickListener(clickListener);
        } else {
            btn_set_taps.setVisibility(View.GONE);
        }
        if (mType == 3) {
            mCommentTittle.setText("发图");
        } else {
            mCommentTittle.setText("发帖");
        }

        // Runs after bottom_layout2 is looked up, since initPopWindow measures that view to size
        // the popup.
        initPopWindow(this);
        mGallery = (LinearLayout) findViewById(R.id.id_gallery);
        tv_num = (TextView) findViewById(R.id.tv_num);
        add_photo_btn = (Button) findViewById(R.id.add_photo_btn);
        add_photo_btn.setOnClickListener(clickListener);
    }

    private void addView(final String iv_url) {
        urltag++;
        final View view = mInflater.inflate(R.layout.layout_circle_post_iv, mGallery, false);
        ImageView img = (ImageView) view.findViewById(R.id.photo_iv);
        ImageUtil.displayImage("file://" + iv_url, img);
        ImageButton mdel_btn = (ImageButton) view.findViewById(R.id.del_btn);
        mdel_btn.setTag(urltag);

        mdel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**删除数组里面指定的值**/
                int whic = (Integer) v.getTag();
                for (int i = 0; i < mUrlTags.size(); i++) {
                    if (mUrlTags.get(i).getTag() == whic) {

                        mUrlTags.remove(i);
                        mGallery.removeViewAt(i);
                        tv_num.setText("图片(" + mUrlTags.size() + "/5)");

                        // Dropping below five makes adding possible again.
                        if (mUrlTags.size() < 5) {
                            add_photo_btn.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }


            }
        });
        mGallery.addView(view);
        ImageUrlTag mUrlTag = new ImageUrlTag();
        mUrlTag.setTag(urltag);
        mUrlTag.setUrl(iv_url);
        mUrlTags.add(mUrlTag);

        tv_num.setText("图片(" + mUrlTags.size() + "/5)");

        if (mUrlTags.size() == 5) {
            add_photo_btn.setVisibility(View.GONE);
        }

    }


    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.include_left_btn:
                    finish();
                    break;
                case R.id.include_right_btn:
                    // The text is trimmed, so content made only of whitespace is rejected as
                    // empty.
                    String content = post_et.getText().toString().trim();
                    if ("".equalsIgnoreCase(content)) {
                        MyToast.show(CirclePostTopicActivity.this, "内容不能为空", Toast.LENGTH_SHORT);
                    } else if (mUrlTags.size() <= 0) {
                        MyToast.show(CirclePostTopicActivity.this, "图片不能为空", Toast.LENGTH_SHORT);
                    } else {
                        // Starts the upload chain with the first image; the API call happens only
                        // after the last upload succeeds.
                        post(0);
                        // Runs before the first upload result arrives, because onPostExecute is
                        // delivered later on the main thread, so postUrl starts empty for this
                        // send.
                        postUrl.clear();
                    }
                    break;
                case R.id.btn_set_taps:
                    showPopWindow(btn_set_taps);
                    break;
                case R.id.post_take_photo:
                    if (mUrlTags.size() >= 5) {
                        MyToast.show(CirclePostTopicActivity.this, "最多只能选择5张", Toast.LENGTH_SHORT);
                    } else {
                        OpenCameraOrGellaryActivity.launchForOpenCamera(CirclePostTopicActivity.this);
                    }
                    break;
                case R.id.post_select_photo:
                case R.id.add_photo_btn:

                    if (mUrlTags.size() >= 5) {
                        MyToast.show(CirclePostTopicActivity.this, "最多只能选择5张", Toast.LENGTH_SHORT);
                    } else {
                        // Passes the number of free slots, e.g. with two images held the album is
                        // opened with 3.
                        int lastsize = 5 - mUrlTags.size();
                        PhotoAlbumActivity.launch(CirclePostTopicActivity.this, lastsize, 1);
                    }
                    break;
                case R.id.post_btn_up:
                    // The selected state is what post reads as the top flag; the background only
                    // mirrors it.
                    if (post_set_up.isSelected()) {
                        post_set_up.setSelected(false);
                        post_set_up.setBackgroundResource(R.drawable.set_up_normal);
                    } else {
                        post_set_up.setSelected(true);
                        post_set_up.setBackgroundResource(R.drawable.set_up);
                    }
                    break;
                case R.id.post_btn_jinghua:
                    if (post_set_jignhua.isSelected()) {
                        post_set_jignhua.setSelected(false);
                        post_set_jignhua.setBackgroundResource(R.drawable.set_start_normal);
                    } else {
                        post_set_jignhua.setSelected(true);
                        post_set_jignhua.setBackgroundResource(R.drawable.set_normal);
                    }
                    break;
            }
        }
    };
    /**
     * Builds the tags popup once, sized to the natural height of bottom_layout2 and the full
     * width, and wires its two toggle buttons to the shared click listener.
     */
    private void initPopWindow(Context context) {

        // UNSPECIFIED specs let the bar report its content height even before layout has run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bottom_layout2.measure(w, h);

        int height = bottom_layout2.getMeasuredHeight();
        Clog.e("popwindow高度", "popwindow的高度" + height);

        View vPopWindow = mInflater.inflate(R.layout.pop_post_topic, null, false);

        popWindow = new PopupWindow(vPopWindow, WindowManager.LayoutParams.MATCH_PARENT, height, true);

        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setFocusable(true);// 获取焦点

        popWindow.setOutsideTouchable(false);
        popWindow.setAnimationStyle(R.style.dialogAnim);

        post_set_up = (Button) vPopWindow.findViewById(R.id.post_btn_up);
        post_set_up.setOnClickListener(clickListener);
        post_set_jignhua = (Button) vPopWindow.findViewById(R.id.post_btn_jinghua);
        post_set_jignhua.setOnClickListener(clickListener);

    }

    private void showPopWindow(View parent) {
        // Anchored to the parent's window and placed at its bottom edge with no offset.
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("onReceive:" + intent.getAction());
            // The photo path comes from the broadcast extra, is kept in tempFilePath, and is added
            // like an album pick.
            if (intent.getAction().equals("com.bazzarstar.apps.ui.photo.SUCCESS")) {
                tempFilePath = intent.getStringExtra("extra_temp_photo_path");
                addView(tempFilePath);

            }
        }

    };

    String tempFilePath="";

    @Override
    protected void onDestroy() {
        // 注销广播
        BZBroadcast.unregisterReceiver(this, broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request and result codes are both 999 is handled. Each path in its
        // "picture_url" list becomes a thumbnail in list order.
        if (requestCode == 999 && resultCode == 999) {
            Clog.e("获取到的数据324", "获取到的数据324");
            ArrayList<String> mpic_url = data.getStringArrayListExtra("picture_url");
            for (int i = 0; i < mpic_url.size(); i++) {
                addView(mpic_url.get(i));
            }
        }
    }

    /**
     * Uploads the single local file given to execute and returns the text of the upload result, or
     * null.
     */
    public class UploadTask extends AsyncTask<String, Void, String> {
        private String url;

        @Override
        protected void onPreExecute() {
            // Shows progress from the number already uploaded, e.g. one done out of three images
            // gives "上传2/3".
            DialogUtil.showLoadingDialog(mContext, "上传"+(postUrl.size()+1)+"/"+mUrlTags.size());
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ResultInfo result = UpYunKeyUtils.uploadImg(params[0]);
                // The local path is kept so onPostExecute can read the file's name and size.
                url = params[0];
                String string = null;
                if (result != null)
                    string = result.toString();

                return string;
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                File file = new File(url);
                // The file name and size are appended, the text is split on ';', and the value of
                // the last segment containing "url=" is kept. A segment "url=/a.jpg" gives
                // "/a.jpg", and only the text between its first and second '=' is taken. If no
                // segment matches, an empty string is added.
                url=result + "name=" + file.getName() + ";size=" + file.length() + ";";
                String[] url_str = url.split(";");
                String end_url="";
                for(int i=0;i<url_str.length;i++)
                {
                    if(url_str[i].contains("url="))
                    {
                        end_url=url_str[i].split("=")[1];
                    }
                }
                postUrl.add(end_url);
                // Each success adds exactly one entry, so postUrl's size is the index of the next
                // image. After the first upload it is 1, which uploads mUrlTags entry 1.
                post(postUrl.size());
            } else {
                // A failed upload stops the chain; no later image is uploaded and nothing is
                // posted.
                DialogUtil.dismissLoadingDialog(mContext);
                ToastUtil.show(mContext, "上传失败");
            }
        }
    }

    /**
     * Remote paths of the uploaded images, in upload order, filled by UploadTask.
     */
    public ArrayList<String> postUrl=new ArrayList<String>();
    /**
     * num is the index of the next image to upload. Reaching mUrlTags.size() means every image is
     * uploaded, so the topic is submitted instead.
     */
    private void post(int num){
        if(num<mUrlTags.size()){
            new UploadTask().execute(mUrlTags.get(num).getUrl());
        }else{
            String content =post_et.getText().toString().trim();
            String picinfo="";
            // Joins the remote paths with '|', e.g. "a" and "b" give "a|b".
            for(int i=0;i<postUrl.size();i++)
            {
                if("".equals(picinfo))
                {
                    picinfo=postUrl.get(i);
                }else{
                    picinfo=picinfo+"|"+postUrl.get(i);
                }
            }
            // Types other than 0 send -1 for both flags; type 0 sends 1 or 0 from the popup
            // toggles.
            int top =-1;
            int digest=-1;
            if(mType==0){
                if(post_set_up.isSelected())
                {
                    top=1;
                }else{
                    top=0;
                }

                if(post_set_jignhua.isSelected())
                {
                    digest=1;
                }else{
                    digest=0;
                }
            }

            // On success a toast is shown, RESULT_OK is set for a caller that used
            // startActivityForResult, and the screen closes. The failure callback does nothing.
            new ApiCircleAddTopic(uid, cid, content, picinfo, top, digest).post(mContext, new ApiListener() {
                @Override
                public void success(ApiBase api) {
                    MyToast.show(CirclePostTopicActivity.this, "发布成功", Toast.LENGTH_SHORT);
                    CirclePostTopicActivity.this.setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void failure(ApiBase api) {

                }
            });
        }
    }
}
