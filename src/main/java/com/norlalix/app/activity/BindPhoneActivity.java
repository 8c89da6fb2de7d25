/*
 * Binds a phone number to the stored user id in two steps: request a code for the entered number,
 * then post the number and code. Sending a code disables the button and starts a sixty-second
 * MyCount countdown that shows the remaining seconds on it and re-enables it at the end or when
 * the send request fails. The "type" extra picks the mode: "1" shows a top bar whose back button
 * closes the screen, while any other value hides it, shows a skip option, and makes back presses
 * need a second press within two seconds. After a bind or a skip, is_liked decides between
 * InterestingActivity and MainTabActivity.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.api.ApiBindingTel;
import com.norlalix.app.api.ApiSendCode;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
绑定手机
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * 是否可设置
	 */
	private boolean isClock = true;
	/**
	 * 倒计时
	 */
	private MyCount mc;
	/**
	 * 手机号
	 */
	private EditText mEt_phone;
	/**
	 * 验证码
	 */
	private EditText mEt_code;

	/**
	 * 获取保存在SharedPreferencesitil里的uid
	 */
	private String uid;

	private Button mget_code_btn;
	private Button button_comfirm_bind;
	private RelativeLayout jump_over_layout;

	private FrameLayout top_layout;
	private ImageButton back_btn;
	private TextView mid_tv;
	/**
	 * Overwritten in onCreate with the "type" extra, which is null when launched without it; null
	 * and any value other than "1" select the skip mode.
	 */
	private String mType = "0";

	/**
	 * Puts three int extras; onCreate reads "issina" and "is_adress" but never reads
	 * "is_usergroup".
	 */
	public static void launch(Context context, int pIsUserGroup, int pIs_Sina,
			int pIs_address)
	{
		Intent intent = new Intent(context, BindPhoneActivity.class);
		intent.putExtra("is_usergroup", pIsUserGroup);
		intent.putExtra("issina", pIs_Sina);

		intent.putExtra("is_adress", pIs_address);

		context.startActivity(intent);
	}
	
	/**
	 * @param pIs_liked
	 * 0 绑定后进入兴趣选择页，其它值进入主页
	 */
	public static void launch(Context context, int pIs_liked)
	{
		Intent intent = new Intent(context, BindPhoneActivity.class);
		intent.putExtra("is_liked", pIs_liked);

		context.startActivity(intent);
	}
	/**
	 * Used by the verification screen with "1" so this screen opens with a back bar and no skip.
	 */
	public static void launch(Context context, String pType)
	{
		Intent intent = new Intent(context, BindPhoneActivity.class);
		intent.putExtra("type", pType);

		context.startActivity(intent);
	}


	private int is_usergroup;
	private int is_Sina;
	private int is_address;
	private int is_liked;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindphone2);

		uid = SharedPreferencesUtil.getStringValue(BindPhoneActivity.this, "uid");
		mEt_phone = (EditText) findViewById(R.id.et_phone);
		mEt_code = (EditText) findViewById(R.id.et_code);
		mget_code_btn = (Button) findViewById(R.id.btn_get_code);
		mget_code_btn.setOnClickListener(this);
		button_comfirm_bind = (Button) findViewById(R.id.btn_comfirm_bind);
		jump_over_layout = (RelativeLayout) findViewById(R.id.jump_over_layout);
		button_comfirm_bind.setOnClickListener(this);
		jump_over_layout.setOnClickListener(this);

		is_Sina = getIntent().getIntExtra("issina", 0);
		is_address = getIntent().getIntExtra("is_adress", 0);
		// When the extra is missing, as with the String launch, is_liked defaults to 0, so a bind
		// or skip then opens InterestingActivity.
		is_liked = getIntent().getIntExtra("is_liked", 0);
		
		top_layout = (FrameLayout) findViewById(R.id.top_layout_re);
		back_btn = (ImageButton) findViewById(R.id.include_left_btn);
		back_btn.setOnClickListener(this);
		mid_tv = (TextView) findViewById(R.id.include_mid_tv);
		mid_tv.setText("绑定手机");

		mType = getIntent().getStringExtra("type");
		if("1".equals(mType))
		{
			top_layout.setVisibility(View.VISIBLE);
			jump_over_layout.setVisibility(View.INVISIBLE);
			
		}
		else
		{
			top_layout.setVisibility(View.INVISIBLE);
			jump_over_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.include_left_btn:
			finish();
			break;
		case R.id.btn_get_code:
			String phonenum = mEt_phone.getText().toString().trim();
			// Only emptiness is checked before sending a code; the eleven-digit minimum is
			// enforced only on confirm.
			if (!"".equalsIgnoreCase(phonenum))
			{
				getCode(phonenum);
			}
			else
			{
				MyToast.show_middle(this, "请输入手机号码", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.btn_comfirm_bind:
			String telphone = mEt_phone.getText().toString().trim();
			String code = mEt_code.getText().toString().trim();

			if ("".equalsIgnoreCase(telphone))
			{
				MyToast.show_middle(this, "请输入手机号码", Toast.LENGTH_SHORT);
			}
			else if (telphone.length() < 11)
			{
				MyToast.show_middle(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
			}
			else if ("".equalsIgnoreCase(code))
			{
				MyToast.show_middle(this, "请输入验证码", Toast.LENGTH_SHORT);
			}

			else
			{
				new ApiBindingTel(uid, code,telphone).post(this,new ApiListener()
				{
					@Override
					public void success(ApiBase api)
					{
						// The screen is finished first and then the next screen is started from
						// this context.
						finish();
						if (is_liked == 0) 
						{
							InterestingActivity.launchHasBack(BindPhoneActivity.this, false);
						}
						else
						{
							MainTabActivity.launch(BindPhoneActivity.this);
						}
					}
					@Override
					public void failure(ApiBase api)
					{

					}
				});
			}
			break;
		// Skipping takes the same route as a successful bind, without posting anything.
		case R.id.jump_over_layout:
			finish();
			if (is_liked == 0) 
			{
				InterestingActivity.launchHasBack(BindPhoneActivity.this, false);
			}
			else
			{
				MainTabActivity.launch(BindPhoneActivity.this);
			}
			break;
		}
	}

	private void getCode(String phonenum)
	{
		// The button is disabled and the countdown started before the request returns, so repeated
		// taps cannot send a second code while the first is pending.
		mget_code_btn.setEnabled(false);
		isClock = false;
		mc = new MyCount(60000, 1000);
		mc.start();
		new ApiSendCode(phonenum).post(mContext,new ApiListener()
		{
			@Override
			public void success(ApiBase api)
			{
				MyToast.show(BindPhoneActivity.this, "验证码已发送到您的手机", Toast.LENGTH_SHORT);

				mget_code_btn.setText("立即获取");
			}
			// A failed send stops the countdown and restores the button so the user can retry at
			// once.
			@Override
			public void failure(ApiBase api)
			{
				mc.cancel();
				isClock = true;
				mget_code_btn.setText("立即获取");
				mget_code_btn.setEnabled(true);
			}
		});
	}

	/**
	 * 描述：定时器的辅助类.
	 */
	class MyCount extends CountDownTimer
	{

		public MyCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			// Cancelling here is harmless because the timer has already run out; the button is
			// enabled again for a new code.
			mc.cancel();
			mget_code_btn.setEnabled(true);
			mget_code_btn.setText("立即获取");
			isClock = true;
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// The first tick arrives just under 60000 ms, which setTime turns into "59", giving
			// "(59S)".
			mget_code_btn.setText("(" + setTime(millisUntilFinished) + "S)");
		}

	}

	/**
	 * 描述：时间格式转换.
	 * @param time
	 *            毫秒
	 * @return string 秒
	 */
	public String setTime(Long time)
	{
		String str;
		Date date;
		// The "ss" pattern returns only the two-digit seconds within a minute, for example 5000 ms
		// gives "05", which matches the countdown because it never exceeds sixty seconds.
		SimpleDateFormat sdf = new SimpleDateFormat("ss");
		date = new Date(time);
		str = sdf.format(date);
		return str;
	}

	@Override
	public Fragment getContentFragment()
	{
		return null;
	}

	@Override
	protected void onDestroy()
	{
		// Cancels a running countdown so its callbacks stop touching the button after the screen
		// is gone.
		if (mc != null)
		{
			mc.cancel();
		}
		super.onDestroy();
	}

	private long exitTime;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!"1".equals(mType)) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (event.getRepeatCount() == 0)) {
					// A first press, or one more than 2000 ms after the last toast, only shows the
					// toast and records the time; a second press within that window sends the user
					// to the home screen and finishes.
					if ((System.currentTimeMillis() - exitTime) > 2000) {
						Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT)
								.show();
						exitTime = System.currentTimeMillis();
					} else {
						Intent i = new Intent(Intent.ACTION_MAIN);
						i.addCategory(Intent.CATEGORY_HOME);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						finish();
					}
				}
				// The back key is consumed here in skip mode, so the default handling never closes
				// the screen.
				return true;
			} else {
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

}
