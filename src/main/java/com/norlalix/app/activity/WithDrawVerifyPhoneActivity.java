/*
 * Verifies a phone number by SMS before a withdrawal: the user types a number, asks for a code,
 * then confirms. Asking for a code disables its button and starts a 60-second MyCount countdown.
 * The countdown relabels the button each second and restores it when it ends or when the send
 * request fails. Confirming checks the inputs locally, then posts the user id, number and code. On
 * success this screen is replaced by WithdrawActivity, which receives the verified number. The
 * countdown is held in mc and cancelled in onDestroy.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.api.ApiRechargeSendCode;
import com.norlalix.app.api.ApiRechargeValidate;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WithDrawVerifyPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * User id read from shared preferences in onCreate and sent with the validation request.
	 */
	private String uid;
	// 手机号码
	private EditText mEt_phone;
	private EditText mEt_code;
	// 验证码按钮
	private Button mget_code_btn;
	// 确定按钮
	private Button button_comfirm_bind;
	// 获取验证码时效控制
	private MyCount mc;
	// 倒计时是否已结束
	private boolean isClock = true;
	private long exitTime;
	private FrameLayout top_layout;
	private ImageButton back_btn;
	private TextView mid_tv;

	/**
	 * Starts this screen with no extras; everything it needs comes from the user's input and from
	 * stored preferences.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, WithDrawVerifyPhoneActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawverifyphone);
		uid = SharedPreferencesUtil.getStringValue(WithDrawVerifyPhoneActivity.this, "uid");
		mEt_phone = (EditText) findViewById(R.id.et_phone);
		mEt_code = (EditText) findViewById(R.id.et_code);
		mget_code_btn = (Button) findViewById(R.id.btn_get_code);
		mget_code_btn.setOnClickListener(this);
		button_comfirm_bind = (Button) findViewById(R.id.btn_comfirm_bind);
		button_comfirm_bind.setOnClickListener(this);
		top_layout = (FrameLayout) findViewById(R.id.top_layout_re);
		back_btn = (ImageButton) findViewById(R.id.include_left_btn);
		back_btn.setOnClickListener(this);
		mid_tv = (TextView) findViewById(R.id.include_mid_tv);
		mid_tv.setText("短信验证");
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.include_left_btn:
			finish();// 返回键
			break;
		case R.id.btn_get_code: // 获取验证码
			// Requesting a code only needs a non-empty number; the 11-character length check is
			// applied only on confirm.
			String phonenum = mEt_phone.getText().toString().trim();
			if (!"".equalsIgnoreCase(phonenum)) {
				getCode(phonenum);
			} else {
				MyToast.show_middle(WithDrawVerifyPhoneActivity.this, "请输入手机号码", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.btn_comfirm_bind:
			final String telphone = mEt_phone.getText().toString().trim();
			final String code = mEt_code.getText().toString().trim();
			// Checks run in this order and stop at the first failure: empty number, number not
			// exactly 11 characters, empty code. The request is posted only when all three pass.
			if ("".equalsIgnoreCase(telphone)) {
				MyToast.show_middle(this, "请输入手机号码", Toast.LENGTH_SHORT);
			} else if (telphone.length() != 11) {
				MyToast.show_middle(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
			} else if ("".equalsIgnoreCase(code)) {
				MyToast.show_middle(this, "请输入验证码", Toast.LENGTH_SHORT);
			} else {
				new ApiRechargeValidate(uid, telphone,code)
						.post(this, new ApiListener() {
							@Override
							public void success(ApiBase api) {
								// Finishing first removes this screen from the back stack, so
								// going back from the withdraw screen skips verification; the
								// launch below still runs, because finish only schedules the
								// close.
								finish();
								WithdrawActivity.launch(WithDrawVerifyPhoneActivity.this, telphone);
								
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

	/**
	 * 获取验证码
	 * @param phonenum 手机号码
	 */
	private void getCode(String phonenum) {
		// 初始化验证码按钮
		mget_code_btn.setEnabled(false);
		isClock = false;
		// 60秒
		mc = new MyCount(60000, 1000);
		mc.start();
		
		ApiRechargeSendCode api=new ApiRechargeSendCode(phonenum);
		api.post(mContext, new ApiListener() {
			
			@Override
			public void success(ApiBase api) {
				MyToast.show(WithDrawVerifyPhoneActivity.this, "验证码已发送到您的手机", Toast.LENGTH_SHORT);
			}
			
			@Override
			public void failure(ApiBase api) {
				// On a failed send the countdown is stopped and the button restored at once, so
				// the user can retry without waiting out the 60 seconds.
				mc.cancel();
				isClock = true;
				mget_code_btn.setText("立即获取");
				mget_code_btn.setEnabled(true);
			}
		});
	}


	/*
	 * 根据一个时间戳，返回秒数
	 */
	public String setTime(Long time) {
		// Formats the seconds-within-minute field of that instant, so 45000 ms yields "45".
		SimpleDateFormat sdf = new SimpleDateFormat("ss");
		String nowtime = sdf.format(new Date(time));
		return nowtime;
	}

	/**
	 * Countdown that drives the code button's label; it reads and writes the activity's fields
	 * directly.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mc.cancel();
			mget_code_btn.setEnabled(true);
			mget_code_btn.setText("立即获取");
			isClock = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Shows the remaining seconds in parentheses; for example, 45000 ms left becomes
			// (45S).
			mget_code_btn.setText("(" + setTime(millisUntilFinished) + "S)");
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling here stops pending ticks from touching this screen's views after it is
		// destroyed; mc is null if no code was ever requested.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}

	@Override
	public Fragment getContentFragment() {
		// This screen hosts no content fragment.
		return null;
	}

}
