/*
 * Shows the signed-in user's profile fields, read from SharedPreferences, and sends each row tap
 * to an editor. onCreate binds the views and registers a receiver for the photo picker's success
 * action. onResume calls setUI, so values written elsewhere appear when the user returns. A picked
 * photo's local path arrives through the receiver and is uploaded by UploadTask; postUserImage
 * then sends the result to the server, and its success stores the new avatar URL and redraws.
 * Birthday edits go through a date picker and a server call before the stored value changes. The
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.norlalix.app.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.ui.photo.OpenCameraOrGellaryActivity;
import com.bazzarstar.apps.util.DialogUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.norlalix.app.api.ApiEdit_Info;
import com.norlalix.app.api.ApiResetHead;
import com.norlalix.app.api.ApiResetSex;
import com.norlalix.app.tools.upyun.ResultInfo;
import com.norlalix.app.tools.upyun.UpYunKeyUtils;
import com.norlalix.app.utils.PermissionsUtils;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.demo.utils.NetworkUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyEditorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 头像
     */
    private ImageView head;

    /**
     * 名字
     */
    private TextView title_name;

    /**
     * 微信号
     */
    private TextView tv_wechat_num;
    /**
     * 手机号
     */
    private TextView tv_phone_num;

    /**
     * 生日
     */
    private TextView title_bir;

    /**
     * 性别
     */
    private TextView title_sex;

    /**
     * 地址
     */
    private TextView title_location;

    /**
     * Starts this screen with an explicit intent and no extras, because every value shown is read
     * from SharedPreferences in setUI.
     */
    public static void launch(Context mContext) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, MyEditorActivity.class);
        mContext.startActivity(mIntent);
    }

    /**
     * 签名档
     */
    private TextView tv_intro;

    private ImageButton include_left_btn;

    private TextView include_mid_tv;

    RelativeLayout layout_wechat_num;

    RelativeLayout layout_phone_num;

    RelativeLayout layout_intro;

    RelativeLayout layout_name;

    RelativeLayout layout_head;

    RelativeLayout layout_sex;

    RelativeLayout layout_bir;

    RelativeLayout layout_location;

    /**
     * Read in onCreate, but postUserImage and the date and sex handlers each read "uid" from
     * preferences again rather than using this field.
     */
    String uid;

    /**
     * Reacts only to the photo picker's success action registered in onCreate; the extra holds a
     * local file path. The upload starts only when a network is available, otherwise a toast is
     * shown and the photo is dropped.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.bazzarstar.apps.ui.photo.SUCCESS")) {
                String tempFilePath = intent.getStringExtra("extra_temp_photo_path");
                if (NetworkUtils.isNetworkAvailable(MyEditorActivity.this)) {
                    new UploadTask().execute(tempFilePath);
                } else {
                    MyToast.show(MyEditorActivity.this, R.string.network_isnotavaible, Toast.LENGTH_SHORT);
                }
            }
        }
    };

    /**
     * Takes one local file path, uploads it off the UI thread, and hands the combined result to
     * postUserImage. The url field carries the path from doInBackground to onPostExecute, where it
     * is replaced with the string sent to the server.
     */
    public class UploadTask extends AsyncTask<String, Void, String> {

        private String url;

        @Override
        protected void onPreExecute() {
            DialogUtil.showLoadingDialog(mContext);
        }

        @Override
        protected String doInBackground(String... params) {
            // A null return marks failure, either because uploadImg returned null or because it
            // threw.
            String string = null;
            try {
                ResultInfo upload = UpYunKeyUtils.uploadImg(params[0]);
                // The local path is kept because onPostExecute needs the file's name and size.
                url = params[0];
                if (upload != null) {
                    string = upload.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return string;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                File file = new File(url);
                // For example, if result is X and the file is /tmp/a.jpg of 2048 bytes, url
                // becomes "Xname=a.jpg;size=2048;". File.length() gives 0 if the file no longer
                // exists.
                url = result + "name=" + file.getName() + ";size=" + file.length() + ";";
                postUserImage(url);
            } else {
                // On failure, the loading dialog opened in onPreExecute is closed here before the
                // toast.
                DialogUtil.dismissLoadingDialog(mContext);
                ToastUtil.show(mContext, "上传失败");
            }
        }
    }

    /**
     * No fragment is supplied; the layout is set directly in onCreate.
     */
    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_editor);
        // Paired with the unregister call in onDestroy, so photo results reach this instance only
        // while it exists.
        BZBroadcast.registerReceiver(mContext, broadcastReceiver, "com.bazzarstar.apps.ui.photo.SUCCESS");
        include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);
        include_mid_tv = (TextView) findViewById(R.id.include_mid_tv);
        include_mid_tv.setText("个人信息");
        include_left_btn.setOnClickListener(this);
        layout_name = (RelativeLayout) findViewById(R.id.layout_name);
        layout_name.setOnClickListener(this);
        layout_head = (RelativeLayout) findViewById(R.id.layout_head);
        layout_head.setOnClickListener(this);
        tv_intro = (TextView) findViewById(R.id.tv_intro);
        layout_intro = (RelativeLayout) findViewById(R.id.layout_intro);
        layout_intro.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        tv_wechat_num = (TextView) findViewById(R.id.wechat_num);
        tv_phone_num = (TextView) findViewById(R.id.phone_num);
        layout_bir = (RelativeLayout) findViewById(R.id.layout_bir);
        layout_bir.setOnClickListener(this);
        title_bir = (TextView) findViewById(R.id.title_bir);
        layout_sex = (RelativeLayout) findViewById(R.id.layout_sex);
        layout_sex.setOnClickListener(this);
        title_sex = (TextView) findViewById(R.id.title_sex);
        layout_location = (RelativeLayout) findViewById(R.id.layout_location);
        layout_location.setOnClickListener(this);
        title_location = (TextView) findViewById(R.id.title_location);
        head = (ImageView) findViewById(R.id.head);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");

        layout_wechat_num = (RelativeLayout) findViewById(R.id.layout_we_chat);
        layout_wechat_num.setOnClickListener(this);

        layout_phone_num = (RelativeLayout) findViewById(R.id.layout_phone);
        layout_phone_num.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading every field again on each resume is what makes values saved by MyEditor_Part, or
        // by the date and sex handlers, visible when the user returns.
        setUI();
    }

    private void setUI() {
        String headurl = SharedPreferencesUtil.getStringValue(mContext, "avatar_small");
        ImageUtil.displayRoundImage(headurl, head, 200, R.drawable.default_head_pic);

        String intro = SharedPreferencesUtil.getStringValue(mContext, "intro");
        // Whitespace-only intros count as empty and show the hint instead.
        if (intro != null && !"".equals(intro.trim())) {
            tv_intro.setText(intro);
        } else {
            tv_intro.setHint("这个家伙太懒,什么都没有留下...");
        }

        String name = SharedPreferencesUtil.getStringValue(mContext, "uname");
        title_name.setText(name);

        String bir = SharedPreferencesUtil.getStringValue(mContext, "birthday");
        title_bir.setText(bir);

        // The default is "0". Any value other than "1" or "2" leaves title_sex with whatever text
        // it already had.
        String sex = SharedPreferencesUtil.getStringValue(mContext, "sex", "0");
        if (sex.equalsIgnoreCase("2")) {
            title_sex.setText("男");
        } else if (sex.equalsIgnoreCase("1")) {
            title_sex.setText("女");
        }

        String loaction = SharedPreferencesUtil.getStringValue(mContext, "location");
        title_location.setText(loaction);

        String wechat_num = SharedPreferencesUtil.getStringValue(mContext, "wechat_num");
        tv_wechat_num.setText(wechat_num);

        String phone_num = SharedPreferencesUtil.getStringValue(mContext, "phone_num");
        tv_phone_num.setText(phone_num);
    }

    /**
     * 上传头像
     * 
     * @param url
     */
    private void postUserImage(String url) {
        // On success, the returned big field is stored under "avatar_small" and setUI redraws the
        // head image. The failure callback does nothing, so the old avatar stays.
        String uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        new ApiResetHead(uid, url).post(mContext, new ApiListener() {

            @Override
            public void success(ApiBase api) {
                ApiResetHead head = (ApiResetHead) api;
                SharedPreferencesUtil.setValue(mContext, "avatar_small", head.big);
                setUI();
            }

            @Override
            public void failure(ApiBase api) {

            }
        });
    }

    /**
     * 设置生日
     */
    private void setBir() {
        // The picker opens on today's date, not on the stored birthday.
        Calendar instance = Calendar.getInstance(Locale.getDefault());
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth) {
                        try {
                            // monthOfYear is zero-based, hence the +1. Fields are not zero-padded:
                            // picking 5 March 2020 gives "2020-3-5", and this unpadded string is
                            // what gets stored and shown.
                            final String dateStr = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            // 生日不能大于今天
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                            // The parse accepts single-digit month and day and gives midnight at
                            // the start of the chosen day.
                            Date d = sdf.parse(dateStr);
                            Date nowdate = new Date();
                            // Picking today passes because that midnight is before now; picking
                            // tomorrow fails and shows the toast.
                            boolean flag = d.before(nowdate);
                            if (flag) {
                                String uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
                                // The birthday preference is written only in success, so a failed
                                // request leaves the old birthday displayed.
                                new ApiEdit_Info(4, uid, dateStr).post(mContext, new ApiListener() {

                                    @Override
                                    public void success(ApiBase api) {
                                        SharedPreferencesUtil.setValue(mContext, "birthday",
                                                dateStr);
                                        setUI();
                                    }

                                    @Override
                                    public void failure(ApiBase api) {

                                    }
                                });
                            } else {
                                MyToast.show_middle(MyEditorActivity.this, "生日不能大于今天", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH),
                instance.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * 设置性别
     */
    private void setSex() {
        // Offers three items; index 2 closes the dialog without a request. The chosen index is
        // turned into the value sent. The success callback works it out again from the final
        // which, so the stored value matches what was sent.
        new AlertDialog.Builder(mContext).setTitle("请选择性别")
                .setItems(new String[] {
                        "男", "女", "取消"
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        if (which == 2) {

                        } else {
                            String data = "1";
                            if (which == 1) {
                                data = "2";
                            }
                            String uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
                            new ApiResetSex(uid, data).post(mContext, new ApiListener() {
                                @Override
                                public void success(ApiBase api) {
                                    ToastUtil.show(mContext, "设置成功");
                                    String data = "1";
                                    if (which == 1) {
                                        data = "2";
                                    }
                                    SharedPreferencesUtil
                                            .setValue(mContext, "sex", data);
                                    setUI();
                                }

                                @Override
                                public void failure(ApiBase api) {
                                }
                            });
                        }
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        // The text rows open MyEditor_Part with a "type" extra that chooses which preference it
        // edits. Sex opens a separate screen, and location opens CitySelectActivity.
        switch (v.getId()) {
            case R.id.include_left_btn:
                MyEditorActivity.this.finish();
                break;

            // 头像
            case R.id.layout_head:
                showDialog();
                break;

            // 简介
            case R.id.layout_intro:
                // Each type string equals the preference key MyEditor_Part writes back on success,
                // so setUI picks up the change on resume.
                Intent mIntent = new Intent(MyEditorActivity.this, MyEditor_Part.class);
                mIntent.putExtra("type", "intro");
                startActivity(mIntent);
                break;

            // 昵称
            case R.id.layout_name:
                Intent mIntent_name = new Intent(MyEditorActivity.this, MyEditor_Part.class);
                mIntent_name.putExtra("type", "uname");
                startActivity(mIntent_name);
                break;

            // 微信
            case R.id.layout_we_chat:
                Intent mIntent_wechat_num = new Intent(MyEditorActivity.this, MyEditor_Part.class);
                mIntent_wechat_num.putExtra("type", "wechat_num");
                startActivity(mIntent_wechat_num);
                break;

            // 手机号
            case R.id.layout_phone:
                Intent mIntent_phone_num = new Intent(MyEditorActivity.this, MyEditor_Part.class);
                mIntent_phone_num.putExtra("type", "phone_num");
                startActivity(mIntent_phone_num);
                break;

            // 性别
            case R.id.layout_sex:
                Intent mIntent_sex = new Intent(MyEditorActivity.this, MyEditor_PartSex.class);
                startActivity(mIntent_sex);
                break;

            // 地址
            case R.id.layout_location:
                CitySelectActivity.launch(mContext);
                break;

            // 生日
            case R.id.layout_bir:
                setBir();
                break;
            default:
                break;
        }
    }

    /**
     * The listener compares the returned text with these same labels, so changing a label also
     * needs the comparisons below changed. The picked photo comes back through the broadcast
     * receiver, not through this callback.
     */
    public void showDialog() {
        String item[] = {
                "照相机", "相册"
        };
        Dialog.showListDialog(MyEditorActivity.this, "", item, new Dialog.DialogItemClickListener() {

            @Override
            public void confirm(String result) {
                if (result.equalsIgnoreCase("照相机")) {
                    // The camera opens only when PermissionsUtils reports the permission;
                    // otherwise nothing happens here. The album path has no such check.
                    if (PermissionsUtils.isHad_Carmer_Permission(MyEditorActivity.this)) {
                        OpenCameraOrGellaryActivity.launchFroCamera(mContext);
                    }

                } else if (result.equalsIgnoreCase("相册")) {
                    OpenCameraOrGellaryActivity.launchFroAlbum(mContext);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this call, photo results no longer reach this instance.
        BZBroadcast.unregisterReceiver(mContext, broadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
