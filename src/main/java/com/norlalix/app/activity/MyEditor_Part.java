/*
 * A one-field text editor whose "type" extra sets the title, the preference key, the starting text
 * and a length limit. A TextWatcher cuts the input on every change using calculateLength, which
 * counts printable ASCII as half a character. Save checks the input, then either sends
 * ApiEdit_Info and writes the matching preference on success, or, for group names, returns the new
 * name to the caller through setResult. It first calls ApiEditGroupName when a group id was
 * supplied. MyEditorActivity's setUI reads the written preferences again when it resumes.
 */
package com.norlalix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.Util;
import com.norlalix.app.api.ApiEditGroupName;
import com.norlalix.app.api.ApiEdit_Info;
import com.norlalix.app.utils.Utils;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

public class MyEditor_Part extends BaseActivity implements View.OnClickListener {

    private EditText minfo;

    private ImageButton include_left_btn;

    private Button include_right_tv;

    private TextView include_mid_tv;

    /**
     * Taken from the "type" extra and compared case-insensitively in onCreate, on save and in the
     * success callback.
     */
    private String type;

    /**
     * The original nickname, set only in "uname" mode; save compares against it to skip a request
     * when nothing changed.
     */
    private String name;

    private String uid;

    /**
     * Group id from the extras in "chat_group_name" mode; null or empty means the name is returned
     * without a server call.
     */
    private String mid;

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    /**
     * The limit in calculateLength units: 15 for intro, 11 for phone, and 8 for nickname, WeChat
     * and group name.
     */
    int maxLength;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myeditor_part);
        type = getIntent().getStringExtra("type");
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);
        include_mid_tv = (TextView) findViewById(R.id.include_mid_tv);
        include_right_tv = (Button)findViewById(R.id.include_right_btn);
        include_right_tv.setOnClickListener(this);
        minfo = (EditText)findViewById(R.id.info);
        minfo.setFilters(Utils.emojiFilers);
        // Turns off long-press on the field, so the long-press text menu is not offered.
        minfo.setLongClickable(false);
        if(type.equalsIgnoreCase("intro")){
            include_mid_tv.setText("修改签名");
            String intro = SharedPreferencesUtil.getStringValue(mContext, "intro");
            if(intro != null && !"".equals(intro)){
                minfo.setText(intro);
            }else{
               minfo.setHint("这个家伙太懒,什么都没有留下....");
            }
            maxLength = 15;  
        }else if(type.equalsIgnoreCase("uname")){
            name=SharedPreferencesUtil.getStringValue(mContext,"uname");
            include_mid_tv.setText("修改昵称");
            minfo.setText(name);
            maxLength = 8;  
        }else if(type.equalsIgnoreCase("wechat_num")){
            include_mid_tv.setText("修改微信号");
            String wechat_num=SharedPreferencesUtil.getStringValue(mContext,"wechat_num");
            minfo.setText(wechat_num);
            maxLength = 8;
        }else if(type.equalsIgnoreCase("phone_num")){
            // 2 is InputType.TYPE_CLASS_NUMBER, which gives a numeric keyboard.
            minfo.setInputType(2);
            include_mid_tv.setText("修改手机号");
            String phone_num=SharedPreferencesUtil.getStringValue(mContext,"phone_num");
            minfo.setText(phone_num);
            maxLength = 11;
        }else if(type.equalsIgnoreCase("chat_group_name")){
        	include_mid_tv.setText("修改群名称");
        	String group_name=getIntent().getStringExtra("group_name");
            minfo.setText(group_name);
            mid=getIntent().getStringExtra("mid");
            maxLength = 8;
        }
        include_left_btn.setOnClickListener(this);
        include_right_tv.setText("保存");
        // Added after the starting text is set, so the prefilled value is never cut.
        minfo.addTextChangedListener(mTextWatcher);
        // Puts the cursor at the end; the watcher deletes from the cursor position, so this is
        // where cutting starts.
        minfo.setSelection(minfo.length());
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        private int editStart;

        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // 中文占一个长度，英文只占半个长度，长度计算通过calculateLength得到

        @Override
        public void afterTextChanged(Editable s) {
            // Cursor positions are captured first so that deletion starts from the point of
            // insertion.
            editStart = minfo.getSelectionStart();
            editEnd = minfo.getSelectionEnd();
            // 先去掉监听器，否则会出现栈溢出
            minfo.removeTextChangedListener(mTextWatcher);
            // Deletes the character before the cursor until the text fits or the cursor reaches the
            // start, so excess is cut at the
            // insertion point, not at the end. Example: with maxLength 8 and 8 Chinese characters,
            // typing a ninth gives 9 and removes that ninth one.
            while (calculateLength(s.toString()) > maxLength && editStart > 0) { // 当输入字符个数超过限制的大小时，进行截断操作
                // Example: with maxLength 8 and 17 ASCII letters, the length is 8.5, which rounds
                // to 9, so one character before the cursor is removed, leaving 16 = 8. The loop
                // also stops when editStart reaches 0, even if the text is still too long.
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // Writes back the cut text and restores the cursor; the listener is still removed
            // here, so this does not trigger the watcher again.
            minfo.setText(s);
            minfo.setSelection(editStart);
            // 恢复监听器
            minfo.addTextChangedListener(mTextWatcher);
        }
    };

    /**
     * 计算输入内容的长度，一个汉字算作1个字符，2个英文字母算作1个字符
     * 
     * @param c
     * @return 返回整数部分，予以四舍五入
     */
    private long calculateLength(CharSequence c) {
        // Characters 1 to 126 add 0.5. Everything else adds 1, including Chinese characters, 0,
        // 127 and each half of a surrogate pair. Math.round rounds .5 up, so "abc" is 1.5 and
        // becomes 2, and "ab中" is 0.5 + 0.5 + 1 = 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;

            }
        }
        return Math.round(len);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_left_btn:
                MyEditor_Part.this.finish();
                break;

            case R.id.include_right_btn:
                Util.hideInput(MyEditor_Part.this, minfo);
                // Stays 0 for "chat_group_name", which never reaches ApiEdit_Info.
                int mtype = 0;
                if (type.equalsIgnoreCase("intro")) {
                    mtype = 2;
                } else if (type.equalsIgnoreCase("uname")) {
                    mtype = 1;
                } else if (type.equalsIgnoreCase("wechat_num")) {
                    mtype = 5;
                } else if (type.equalsIgnoreCase("phone_num")) {
                    mtype = 6;
                }
                // Trimmed, so leading and trailing spaces are never saved and whitespace-only
                // input is rejected.
                final String info = minfo.getText().toString().trim();
                if (("").equalsIgnoreCase(info.trim())) {
                    MyToast.show(MyEditor_Part.this, "修改内容不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                if (type.equalsIgnoreCase("phone_num")) {
                    if (!Utils.isMobileNO(info)) {
                        MyToast.show(MyEditor_Part.this, "手机号格式不正确", Toast.LENGTH_SHORT);
                        return;
                    }
                }if (type.equalsIgnoreCase("chat_group_name")) {
                    // Without a group id, the name goes back to the caller under "groupname" and
                    // nothing is sent to the server.
                    if(("").equalsIgnoreCase(mid)||mid==null){
		                Bundle bundle = new Bundle();
		                bundle.putString("groupname",info);
		                Intent intent = new Intent();
		                intent.putExtras(bundle);
		                setResult(RESULT_OK,intent);
		                finish();
               	}else{
                    // With a group id, the server must accept the change before the result is
                    // returned; on failure the screen stays open.
                    new ApiEditGroupName(uid, info,mid).post(MyEditor_Part.this, new ApiListener() {
						
						@Override
						public void success(ApiBase api) {
							 Bundle bundle = new Bundle();
				                bundle.putString("groupname",info);
				                Intent intent = new Intent();
				                intent.putExtras(bundle);
				                setResult(RESULT_OK,intent);
							finish();
						}
						
						@Override
						public void failure(ApiBase api) {
							
						}
					});
                	}
                } else {
                    if (mtype == 1) {
                        // An unchanged nickname closes the screen without a request.
                        if (name.equals(info)) {
                            finish();
                            return;
                        }
                    }
                    // The preference is written only on success, with the same branch on type, so
                    // MyEditorActivity shows the new value when it resumes. On failure the screen
                    // stays open and the stored value is unchanged.
                    new ApiEdit_Info(mtype, uid, info).post(MyEditor_Part.this, new ApiListener() {

                        @Override
                        public void success(ApiBase api) {
                            if (type.equalsIgnoreCase("intro")) {
                                SharedPreferencesUtil.setValue(mContext, "intro", info);
                            } else if (type.equalsIgnoreCase("uname")) {
                                SharedPreferencesUtil.setValue(mContext, "uname", info);
                            } else if (type.equalsIgnoreCase("wechat_num")) {
                                SharedPreferencesUtil.setValue(mContext, "wechat_num", info);
                            } else if (type.equalsIgnoreCase("phone_num")) {
                                SharedPreferencesUtil.setValue(mContext, "phone_num", info);
                            }
                            finish();
                        }

                        @Override
                        public void failure(ApiBase api) {

                        }
                    });
                }

                break;

            default:
                break;
        }
    }
}
