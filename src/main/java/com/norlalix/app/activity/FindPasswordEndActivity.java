/*
 * Resets an account password from a phone number, an SMS code and a new password, reusing the
 * registration layout with one section hidden and its button relabeled. Tapping the code button
 * checks the number, then getCode starts a 60-second MyCount that disables and relabels that
 * button while ApiFindPassword sends the code; a failed send stops the countdown early. Saving
 * checks all three fields and posts ApiModifyPsw, closing the screen on success. A text watcher
 * caps the password length, and onDestroy cancels any running countdown.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.Util;
import com.norlalix.app.api.ApiFindPassword;
import com.norlalix.app.api.ApiModifyPsw;
import com.norlalix.app.utils.Utils;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
* @function 重置密码页面
* */
public class FindPasswordEndActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton mLeftBtn;
    private TextView mCommenttitle;
    private Button  mSaveBtn;
    private EditText mEd_name;
    private Button mget_code_btn;
    private EditText mCode_et;
    private EditText mNewPsw_et;
    /**
     * Countdown for the code button, created anew for each request; it stays null until the first
     * request, which is why onDestroy checks it.
     */
    private MyCount mc;
    /**
     * True while the code button is idle, false while a countdown runs; getCode clears it, and
     * both the failure callback and MyCount.onFinish set it back.
     */
    private boolean isClock=true;
    private LinearLayout mService_argument_layout;
    @Override
    public Fragment getContentFragment() {
        // Returns no fragment because onCreate inflates the layout itself with setContentView.
        return null;
    }
    public static void launch(Context pContext){
        // No extras are put, so the phone number starts empty and is typed on this screen.
        Intent mIntent = new Intent(pContext, FindPasswordEndActivity.class);
        pContext.startActivity(mIntent);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mLeftBtn =(ImageButton) findViewById(R.id.include_left_btn);
        mLeftBtn.setOnClickListener(this);
        mCommenttitle  = (TextView) findViewById(R.id.include_mid_tv);
        mCommenttitle.setText("重置密码");
        mEd_name = (EditText) findViewById(R.id.et_phones_num);
        mget_code_btn = (Button) findViewById(R.id.code_btn);
        mget_code_btn.setOnClickListener(this);
        //验证码
        mCode_et = (EditText) findViewById(R.id.code_et);
        //密码
        mNewPsw_et = (EditText) findViewById(R.id.psw);
        // The emoji filter from Utils is applied first, then the watcher below enforces the
        // maximum length.
        mNewPsw_et.setFilters(Utils.emojiFilers);
        mNewPsw_et.addTextChangedListener(mTextWatcher);

        mService_argument_layout = (LinearLayout)  findViewById(R.id.service_argument_layout);
        // The registration layout is shared, so this section is hidden and the button below is
        // relabeled for the reset flow.
        mService_argument_layout.setVisibility(View.GONE);

        mSaveBtn = (Button) findViewById(R.id.btn_register);
        mSaveBtn.setText("保存");
        mSaveBtn.setOnClickListener(this);
    }


    TextWatcher  mTextWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }


        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = mNewPsw_et.getSelectionStart();
            selectionEnd = mNewPsw_et.getSelectionEnd();
            String feedback_str = mNewPsw_et.getText().toString();
            // Length is measured with Utils.length against 16. When it is exceeded, the character
            // just before the cursor (plus any selected range) is removed, the text is written
            // back, and the cursor is moved to the end. For example, typing a 17th character in
            // the middle removes that character but leaves the caret at the end.
            if(Utils.length(feedback_str) > 16) {
                s.delete(selectionStart-1, selectionEnd);
                int tempSelection = selectionStart;
                mNewPsw_et.setText(s);
                mNewPsw_et.setSelection(mNewPsw_et.length());
            }
        }
    };



    /**
     * 获取手机验证码
     */

    private void getCode() {
        final String phone_num = mEd_name.getText().toString().trim();
        // The button is disabled and the countdown started before the request returns, so further
        // taps cannot send another request during the 60000 ms countdown, which ticks every 1000
        // ms.
        mget_code_btn.setEnabled(false);
        isClock=false;
        mc = new MyCount(60000, 1000);
        mc.start();
        new ApiFindPassword(phone_num).post(mContext, new ApiListener() {
            // Success only shows a toast; the countdown keeps running until MyCount.onFinish
            // restores the button.
            public void success(ApiBase api) {
                MyToast.show(FindPasswordEndActivity.this, "验证码已发送到您的手机", Toast.LENGTH_SHORT);
            }

            ;

            public void failure(ApiBase api) {
                // On failure the countdown is stopped and the button is re-enabled with retry
                // text, so the user does not wait out the remaining seconds.
                mc.cancel();
                isClock = true;
                mget_code_btn.setText("重新获取验证码");
                ;
                mget_code_btn.setEnabled(true);
                ;
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case  R.id.include_left_btn://左侧按钮
                this.finish();
                break;
            case R.id.code_btn:
                String phone_num = mEd_name.getText().toString().trim();
                // Only a non-empty number of exactly 11 characters reaches getCode; whether the
                // characters are digits is not checked here.
                if ("".equals(phone_num)) {
                    MyToast.show_middle(FindPasswordEndActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                if (phone_num.length() != 11) {
                    MyToast.show_middle(FindPasswordEndActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
                    return;
                }
                getCode();
                break;
            case R.id.btn_register:
                 // Checks run in order and stop at the first failure: number present, number of 11
                 // characters, code present, password present, then password of at least 6
                 // characters that passes Utils.isLetterDigit. The upper length cap comes from the
                 // text watcher.
                 phone_num = mEd_name.getText().toString().trim();
                final String codestr = mCode_et.getText().toString().trim();

                final String newpsw_str = mNewPsw_et.getText().toString().trim();
                if (TextUtils.isEmpty(phone_num)) {
                    MyToast.show(this,"请输入手机号",Toast.LENGTH_SHORT);
                    return;
                }
                if (phone_num.length()!= 11) {
                    MyToast.show(this,"手机号码必须为11位",Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(codestr)) {
                    MyToast.show(this,"验证码不能为空",Toast.LENGTH_SHORT);
                    return;
                }

                if (TextUtils.isEmpty(newpsw_str)) {
                    MyToast.show(this,"密码不能为空",Toast.LENGTH_SHORT);
                    return;
                }
                if (newpsw_str.length()<6||!Utils.isLetterDigit(newpsw_str)){
                    MyToast.show(this,"密码格式不正确",Toast.LENGTH_SHORT);
                    return;
                }

                new ApiModifyPsw(phone_num,codestr,newpsw_str).post(FindPasswordEndActivity.this, new ApiListener() {

                    @Override
                    public void success(ApiBase api) {
                        // The keyboard is hidden for both fields before the screen closes.
                        Util.hideInput(FindPasswordEndActivity.this, mNewPsw_et);
                        Util.hideInput(FindPasswordEndActivity.this, mCode_et);
                        FindPasswordEndActivity.this.finish();
                    }

                    @Override
                    public void failure(ApiBase api) {

                    }
                });

                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard for all three input fields whenever the screen leaves the foreground.
        Util.hideInput(FindPasswordEndActivity.this, mNewPsw_et);
        Util.hideInput(FindPasswordEndActivity.this, mEd_name);
        Util.hideInput(FindPasswordEndActivity.this, mCode_et);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls from writing to the button after the screen is
        // destroyed.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }

    //60S倒计时
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once the 60 seconds elapse, the button gets its initial label back and is enabled
            // again.
            mc.cancel();
            mget_code_btn.setEnabled(true);
            mget_code_btn.setText("点击获取验证码");
            ;
            isClock = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the remaining seconds as formatted by setTime; for example, 45000 ms remaining
            // shows "45S".
            mget_code_btn.setText("重新发送验证码(" + setTime(millisUntilFinished) + "S)");
        }
    }


    /**
     * Formats the seconds-of-minute field of the millisecond value as two digits, so the result is
     * only meaningful below one minute: 9000 gives "09" and 59000 gives "59", while 60000 wraps to
     * "00".
     */
    public String setTime(Long time) {//转换方法
        SimpleDateFormat sdf = new SimpleDateFormat("ss");
        String str = sdf.format(new Date(time));
        return str;
    }

}
