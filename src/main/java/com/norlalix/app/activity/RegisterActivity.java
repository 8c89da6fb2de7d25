/*
 * Registers a new user from a phone number, an SMS code and a password. The code button checks the
 * phone field, disables itself behind a 60-second countdown and asks the server to send a code; if
 * that request fails, the countdown is cancelled and the button is re-enabled. The register button
 * checks the phone, code and password in turn, then posts all three behind a progress dialog. On
 * success it saves the returned user, finishes this screen, calls LoginUtils and opens the
 * phone-binding screen with the user's liked flag.
 */
package com.norlalix.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.Util;
import com.norlalix.app.api.ApiRegisterNew;
import com.norlalix.app.api.ApiSendCode;
import com.norlalix.app.tools.UserTools;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.LoginUtils;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
	private Button mget_code_btn;
	private TextView mid_tv;
	private EditText mPhoneNum_et,mNewPsw_et,mCode_et;
	private Button mRegister_btn;
	private int mNickNameMaxLength=8;
	private ImageButton back_btn;
	TextView argument_tv;
	
	public static void launch(Context context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Countdown for the code button, replaced on each getCode call; both the failure callback and
	 * onFinish act on whichever timer is current.
	 */
	private MyCount mc;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
	}
	private void initView() {
		mid_tv=(TextView)findViewById(R.id.include_mid_tv);
		mid_tv.setText("注册");
		argument_tv=(TextView) findViewById(R.id.service_argument);
		argument_tv.setOnClickListener(this);
		mget_code_btn = (Button) findViewById(R.id.code_btn);
		mget_code_btn.setOnClickListener(this);
		mPhoneNum_et = (EditText) findViewById(R.id.et_phones_num);
		mCode_et = (EditText) findViewById(R.id.code_et);
		mNewPsw_et = (EditText) findViewById(R.id.psw);
		mRegister_btn = (Button) findViewById(R.id.btn_register);
		mRegister_btn.setOnClickListener(this);
		back_btn=(ImageButton) findViewById(R.id.include_left_btn);
		back_btn.setOnClickListener(this);
	}
	/**
	 * The button is disabled before the request goes out, so repeated taps cannot send another
	 * code until the countdown ends or the request fails.
	 */
	private void  getCode(){
		mget_code_btn.setEnabled(false);
		// Runs for 60000 ms in total and ticks every 1000 ms, so the label updates once per
		// second.
		mc=new MyCount(60 * 1000, 1000);
		mc.start();
		new ApiSendCode(mPhoneNum_et.getText().toString())
		.post(this, new ApiListener() {
			@Override
			public void success(ApiBase api) {
				MyToast.show(RegisterActivity.this, "验证码已发送到您的手机", Toast.LENGTH_SHORT);
			}
			@Override
			public void failure(ApiBase api) {
				// Cancelling stops the ticks at once, and the button is restored now instead of
				// waiting for onFinish.
				mc.cancel();
				mget_code_btn.setText("重新获取验证码");
				mget_code_btn.setEnabled(true);
			}
		});
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.include_left_btn:
			finish();
			break;
		case R.id.code_btn:
			// After trimming, any phone of 11 or more characters passes here, while registration
			// needs exactly 11, so a 12-digit number can get a code but cannot register.
			String mPhoneNum=mPhoneNum_et.getText().toString().trim();
			if ("".equals(mPhoneNum)) {
				MyToast.show_middle(RegisterActivity.this, R.string.phonenum_is_notnull, Toast.LENGTH_SHORT);
				break;
			}else if (mPhoneNum.length()<11) {
				MyToast.show_middle(RegisterActivity.this, R.string.phonenum_length, Toast.LENGTH_SHORT);
				break;
			} 
			getCode();
			break;
		case R.id.service_argument:
			String agreement = "http://api.showcase.example/public/protocol/privacy_policy.html";
			WebViewActivity.launch(mContext, agreement, "用户服务协议");
			break;
		case R.id.btn_register:
			String  mPhoneNum2=mPhoneNum_et.getText().toString().trim();
			final String newpsw_str=mNewPsw_et.getText().toString().trim();
			final String codestr=mCode_et.getText().toString().trim();
			// Checks run in order (phone, then code, then password) and only the first failure is
			// shown; the password length is counted after trimming, so "  abc123  " counts as 6.
			if (!TextUtils.isEmpty(mPhoneNum2)&& mPhoneNum2.length()==11) {
				if (TextUtils.isEmpty(codestr)) {
					MyToast.show(this, R.string.code_is_notnull, Toast.LENGTH_SHORT);
					break;
				}else if (newpsw_str.length()<6 || newpsw_str.length() > 14) {
					MyToast.show_middle(this,"密码为6-14字母和数字的组合", Toast.LENGTH_SHORT);
					break;
				}else {
					// The dialog is dismissed in both callbacks, so it is closed whether the
					// request succeeds or fails.
					final DialogUtils mDialogUntil=new DialogUtils();
					mDialogUntil.show(this, "");
					new ApiRegisterNew(this, mPhoneNum2, newpsw_str ,codestr).post(
							this, new ApiListener() {
								@Override
								public void success(ApiBase api) {
									mDialogUntil.myDialog.dismiss();
									// The cast holds because the api passed back is the
									// ApiRegisterNew instance that was posted.
									ApiRegisterNew login = (ApiRegisterNew) api;
									UserTools.SavaUserInfo(RegisterActivity.this,
											login.userBean);
									RegisterActivity.this.finish();
									LoginUtils.loginOver_destoryActivity(RegisterActivity.this);
									Util.hideInput(RegisterActivity.this, mNewPsw_et);
									BindPhoneActivity.launch(RegisterActivity.this,login.userBean.getIs_liked());
								}
								@Override
								public void failure(ApiBase api) {
									mDialogUntil.myDialog.dismiss();
								}
							});
				}
			}else {
				MyToast.show_middle(this, "手机号格式不正确", Toast.LENGTH_SHORT);
				break;
			}
			break;
		default:
			break;
		}
	}

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			mc.cancel();
			mget_code_btn.setEnabled(true);
			mget_code_btn.setText("点击获取验证码");
		}
		@Override
		public void onTick(long millisUntilFinished) {
			
			// For millisUntilFinished = 59400, setTime formats the Date 59.4 s past the epoch as
			// "59".
			mget_code_btn.setText("重新发送验证码("+setTime(millisUntilFinished)+"S)");
		}

	}
	@SuppressLint("SimpleDateFormat")
	public String setTime(Long time) {
		SimpleDateFormat sdf=new SimpleDateFormat("ss");
		String str=sdf.format(new Date(time));
		return str;
	}
	/** 计算分享内容的字数，一个汉字=两个英文字母，一个中文标点=两个英文标点 注意：该函数的不适用于对单个字符进行计算，因为单个字符四舍五入后都是1 
	 * @param c 字符
	 * @return
	 */
	private long calculateLength(CharSequence c) {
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
    public Fragment getContentFragment() {
	    return null;
    }
	@Override
	protected void onPause() {
		super.onPause();
		Util.hideInput(this, mNewPsw_et);
		Util.hideInput(this, mPhoneNum_et);
		Util.hideInput(this, mCode_et);
	} 
	@Override
	public void onBackPressed() {
		finish();
	}
}
