/*
 * Builds the settings screen. On creation it reads the stored push flag and user id, binds the
 * rows, and sends every row click through one onClick switch. On each resume it reloads the
 * avatar, nickname and cache size from shared preferences and the cache manager. The push toggle
 * is the only setting here that calls the server, and its listener keeps the stored flag, the push
 * service and the toggle position in step with the server's answer. Cache clearing and logout both
 * ask for confirmation in a dialog before acting.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.FeedBackUpdateHelper;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.api.ApiPush;
import com.norlalix.app.tools.UserTools;
import com.norlalix.app.utils.DataCleanManager;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /******************* 组件 ***********************/
    private ImageButton include_left_btn;
    private TextView include_mid_tv;
    private RelativeLayout mAgreement_layout;
    /**
     * Read once in onCreate with an empty-string default and passed to the push API call. It is
     * not reloaded in onResume, so a change of user while this screen is open is not picked up.
     */
    String uid;
    private ImageView head;
    private TextView name;
    private RelativeLayout about;
    private RelativeLayout clear;
    private TextView clear_num;
    private RelativeLayout tuijian;
    private RelativeLayout fankui;
    private Button button_quit;

    /**
     * Stored push flag, where 1 means on and 0 means off. It is read only in onCreate to set the
     * toggle's starting position.
     */
    private int push;
    private ToggleButton push_togbtn;

    public static void launch(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        // Started for a result with request code 999 so the caller can match the return in its
        // onActivityResult. This class itself never calls setResult.
        context.startActivityForResult(intent, 999);
    }

    @Override
    public Fragment getContentFragment() {
        // Returns no content fragment; the whole screen comes from the activity_setting layout set
        // in onCreate.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Both values come from shared preferences with defaults 0 and the empty string, so a
        // fresh install starts with push off and no uid.
        push = SharedPreferencesUtil.getIntValue(mContext, "push", 0);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid", "");

        head = (ImageView) findViewById(R.id.head);
        name = (TextView) findViewById(R.id.name);
        about = (RelativeLayout) findViewById(R.id.about);
        clear = (RelativeLayout) findViewById(R.id.clear);
        clear_num = (TextView) findViewById(R.id.clear_num);
        tuijian = (RelativeLayout) findViewById(R.id.tuijian);
        fankui = (RelativeLayout) findViewById(R.id.fankui);
        button_quit = (Button) findViewById(R.id.button_quit);

        include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);
        include_mid_tv = (TextView) findViewById(R.id.include_mid_tv);
        /***************** 添加用户协议布局 ******************/
        mAgreement_layout = (RelativeLayout) findViewById(R.id.set_re_agreement_layout);


        /*********** 消息推送 ****************/
        push_togbtn = (ToggleButton) findViewById(R.id.push_togbtn);

        // Only 0 and 1 are mapped; any other stored value leaves the toggle in the layout's
        // default state. The toggle is set before the listener is attached below, so this first
        // setChecked does not send a server request.
        if (push == 0) {
            push_togbtn.setChecked(false);
        } else if (push == 1){
            push_togbtn.setChecked(true);
        }

        push_togbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                getPUsh(isCheck);
            }

            private void getPUsh(final boolean ischeck) {
                // Inside the ApiListener below, this would refer to the ApiListener. The toggle
                // listener is therefore captured here so it can be reattached after a failed call.
                final CompoundButton.OnCheckedChangeListener self = this;
                // The stored flag and the push service change only when the server call succeeds.
                // On failure nothing is stored and the toggle returns to its previous position.
                new ApiPush(uid).post(SettingActivity.this,new ApiListener() {
                    @Override
                    public void success(ApiBase api) {
                        if (ischeck) {
                            SharedPreferencesUtil.setValue(mContext, "push", 1);
                            JPushInterface.resumePush(getApplicationContext());
                        } else {
                            SharedPreferencesUtil.setValue(mContext, "push", 0);
                            JPushInterface.stopPush(getApplicationContext());
                        }
                    }

                    @Override
                    public void failure(ApiBase api) {
                        // The listener is detached while the toggle is flipped back. Otherwise
                        // setChecked would fire onCheckedChanged and send a second request for the
                        // reverted value.
                        push_togbtn.setOnCheckedChangeListener(null);
                        push_togbtn.setChecked(!ischeck);
                        push_togbtn.setOnCheckedChangeListener(self);
                    }
                });
            }
        });

        mAgreement_layout.setOnClickListener(this);
        //中间按钮
        include_mid_tv.setText("设置");
        //返回按钮监听
        include_left_btn.setOnClickListener(this);

        // All clickable rows share this activity as their listener, and onClick tells them apart
        // by view id.
        tuijian.setOnClickListener(this);
        fankui.setOnClickListener(this);
        clear.setOnClickListener(this);
        button_quit.setOnClickListener(this);
        about.setOnClickListener(this);

        // The profile row is only looked up to attach the listener; a click on it opens the
        // profile editor.
        RelativeLayout rl_main = (RelativeLayout) findViewById(R.id.re_personinfo);
        rl_main.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the screen, so edits made in the profile editor show up
        // here. The avatar is drawn round from the small-avatar URL, with the default head picture
        // as its placeholder.
        String url = SharedPreferencesUtil.getStringValue(mContext, "avatar_small");
        ImageUtil.displayRoundImage(url, head, 200, R.drawable.default_head_pic);

        String nickname = SharedPreferencesUtil.getStringValue(mContext, "uname");
        name.setText(nickname);

        // If measuring the cache throws, the stack trace is printed and the label keeps its
        // previous text.
        try {
            String msize = DataCleanManager.getTotalCacheSize(mContext);
            clear_num.setText(msize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //左边
            case R.id.include_left_btn:
                finish();
                break;
            case R.id.re_personinfo:
                MyEditorActivity.launch(mContext);
                break;
            case R.id.clear:
                // The displayed size text decides the case. Exactly "0.0 B" shows a no-cache
                // toast, and anything else asks for confirmation first, so this relies on onResume
                // having filled the label.
                if (clear_num.getText().equals("0.0 B")) {
                    MyToast.show_middle(mContext, "当前没有缓存", Toast.LENGTH_SHORT);
                } else {
                    Dialog.showSelectDialog(this, "确认清除缓存吗？", "", "确认", "取消", new Dialog.DialogClickListener() {
                        @Override
                        public void confirm() {
                            // After clearing, the size is measured again so the label shows what
                            // remains. An exception here is ignored and leaves the old value on
                            // screen.
                            DataCleanManager.clearAllCache(mContext);
                            MyToast.show_middle(mContext, "缓存清除完毕", Toast.LENGTH_SHORT);
                            try {
                                String msize = DataCleanManager.getTotalCacheSize(mContext);
                                clear_num.setText(msize);
                            } catch (Exception e) {
                            }
                        }
                        @Override
                        public void cancel() {

                        }
                    });
                }
                break;
            case R.id.fankui:
                // The feedback screen receives the stored nickname and uid as a map with keys name
                // and uid.
                FeedBackUpdateHelper help = FeedBackUpdateHelper.getInstance();
                Map<String, String> map=new HashMap<String, String>();
                map.put("name",SharedPreferencesUtil.getStringValue(mContext,"uname"));
                map.put("uid",SharedPreferencesUtil.getStringValue(mContext,"uid"));
                help.startFeedbackActivity(mContext,map);
                break;

            case R.id.tuijian:
                String msg= "我秀，我喜欢，快来和明星交朋友吧！";
                String url = "http://api.showcase.example/index.php?app=mobile&mod=Star&act=shareToFriends";

                // The share card uses a fixed title, message and link, with the launcher icon as
                // its image.
                ShareBean shareBean = new ShareBean.Builder("时尚星秀", msg, url)
                        .addImage(mContext, com.yixia.camera.R.drawable.ic_launcher).build();
                ShareActivity.launch(mContext,shareBean,"");
                break;
            case R.id.about:
                AboutActivity.launch(mContext);
                break;
            case R.id.set_re_agreement_layout:
                String agreement = "http://api.showcase.example/public/protocol/privacy_policy.html";
                WebViewActivity.launch(mContext, agreement, "用户协议");
                break;
            case R.id.button_quit:
                Dialog.showSelectDialog(this, "确定要退出当前账号吗？", "", "是", "否", new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        // Logout runs in this order: stored user data is cleared first, then a
                        // broadcast with the CLOSE action goes to any registered receivers, then
                        // the login screen starts with FLAG_ACTIVITY_CLEAR_TOP.
                        UserTools.quitUser(mContext);

                        Intent xinIntent = new Intent();
                        BZBroadcast.sendBroadcast(SettingActivity.this, xinIntent, "com.bazzarstar.apps.ui.activity.CLOSE");
                        Intent mIntent = new Intent(SettingActivity.this, LoginActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                    @Override
                    public void cancel() {
                    }
                });
                break;
        }
    }
}
