/*
 * Shows a phone-number-and-password login screen plus three third-party sign-in buttons, and all
 * taps go through one onClick switch. Password login checks both fields, shows a progress dialog
 * and posts ApiLogin. On success it saves the returned user, closes the login-related screens
 * through LoginUtils, then opens either the interest picker or the main tabs. Each third-party
 * button asks the login helper for user info and hands it to LoginUtils tagged with its
 * SHARE_MEDIA platform. The activity is registered on EventBus from onCreate to onDestroy, so an
 * OldUserLoginActivityEvent with status 0 can close it.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.Util;
import com.library.umenglibray.LoginHelper;
import com.library.umenglibray.model.UserInfo;
import com.norlalix.app.api.ApiLogin;
import com.norlalix.app.eventbus.OldUserLoginActivityEvent;
import com.norlalix.app.tools.UserTools;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.LoginUtils;
import com.norlalix.app.view.MyToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.util.ToastUtil;
import com.rennevan.soft.norlalix.R;

import de.greenrobot.event.EventBus;

/**
 * 用户登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText mEd_name;
	private EditText mEd_password;
	private Button button_login;
	private Button register_tv;
	private TextView forgetpsw_layout;
	private ImageView back_btn;
	private RelativeLayout login_top_layout;
	/**
	 * Filled from the "type" intent extra in onCreate and defaults to 0; only the value 1 makes
	 * the top layout visible.
	 */
	private int type = 0;
	private TextView privacypolicy;
	/**
	 * Passing ptype 1 shows the top layout; any other value leaves it invisible.
	 */
	public static void launch(Context context,int ptype) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("type", ptype);
		context.startActivity(intent);
	}

	/**
	 * With no extra, type reads as 0, so the top layout stays hidden.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		type = getIntent().getIntExtra("type", 0);
		mEd_name = (EditText) findViewById(R.id.username);
		mEd_password = (EditText) findViewById(R.id.psw);
		button_login = (Button) findViewById(R.id.btn_login);
		final Button ib_sin = (Button) findViewById(R.id.weibo2_login);
		final Button ib_qq = (Button) findViewById(R.id.qq2_login);
		final Button ib_weixin = (Button) findViewById(R.id.winxin2_login);
		forgetpsw_layout = (TextView) findViewById(R.id.frogetpsw_btn);
		button_login.setOnClickListener(this);
		ib_sin.setOnClickListener(this);
		ib_qq.setOnClickListener(this);
		ib_weixin.setOnClickListener(this);
		forgetpsw_layout.setOnClickListener(this);
		back_btn = (ImageView) findViewById(R.id.include_left_btn);
		back_btn.setOnClickListener(this);
		login_top_layout = (RelativeLayout) findViewById(R.id.login_top_layout);
		if (type==1) {
			login_top_layout.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE, so the hidden bar still keeps its space in the layout.
			login_top_layout.setVisibility(View.INVISIBLE);
		}
		
		privacypolicy = (TextView)findViewById(R.id.privacypolicy);
		privacypolicy.setOnClickListener(this);
		SpannableString content = new SpannableString("隐私策略");  
		// The span runs over characters 0 to 4, which is the whole four-character label; a shorter
		// label would make setSpan throw because the end index would pass the text length.
		content.setSpan(new UnderlineSpan(), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);  
		privacypolicy.setText(content); 
		
		register_tv  = (Button) findViewById(R.id.register_tv);
		register_tv.setOnClickListener(this);
		mEd_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// The keyboard's Done key reuses the login button's click path, so validation and
				// the request stay in one place; returning true consumes the action and false lets
				// other actions run normally.
				if (EditorInfo.IME_ACTION_DONE == actionId) {
					button_login.performClick();
					return true;
				}
				return false;
			}
		});

		// Needed for onEventMainThread to receive events; it is paired with the unregister in
		// onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideInputSoft();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.include_left_btn:
			finish();
			break;
		case R.id.frogetpsw_btn:			//忘记密码
			FindPasswordEndActivity.launch(mContext);
			break;
		case R.id.btn_login:
			// Declared per click so the success and failure callbacks below can both dismiss this
			// same dialog.
			DialogUtils dialogUntil;
			if (TextUtils.isEmpty(mEd_name.getText().toString())) {

				MyToast.show_middle(mContext, "请输入手机号", Toast.LENGTH_SHORT);
				return;
			}

			if (TextUtils.isEmpty(mEd_password.getText().toString())) {
				MyToast.show_middle(mContext, "请输入密码", Toast.LENGTH_SHORT);
				return;
			}
			// Logs only the user name, never the password.
			Clog.e("用户名密码", mEd_name.getText().toString());
			hideInputSoft();
			dialogUntil = new DialogUtils();
			dialogUntil.show(mContext, "");
			new ApiLogin(this, mEd_name.getText().toString(), mEd_password
					.getText().toString()).post(mContext, new ApiListener() {

				@Override
				public void success(ApiBase api) {
					final ApiLogin login = (ApiLogin) api;
					// The user is saved before any screen is closed or opened, so the next screen
					// can already read it.
					UserTools.SavaUserInfo(mContext, login.userBean);
					LoginUtils.loginOver_destoryActivity(LoginActivity.this);
					finish();
					// An is_liked of 0 sends the user to the interest picker without a back
					// option; any other value goes straight to the main tabs.
					if (login.userBean.getIs_liked()==0) {
						InterestingActivity.launchHasBack(LoginActivity.this, false);
					}else{
						MainTabActivity.launch(LoginActivity.this.mContext);
					}
					dialogUntil.dismiss();
				}

				@Override
				public void failure(ApiBase api) {
					// Failure only closes the dialog; this callback shows no message.
					dialogUntil.dismiss();
				}
			});
			break;

		case R.id.register_tv:
			Intent mIntent = new Intent(this, RegisterActivity.class);
			startActivity(mIntent);
			// Adds a slide-in animation while the current screen stays in place.
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);

			break;

		case R.id.winxin2_login:

			getLoginHelper().wXLoginOrGetInfo(new LoginHelper.LoginCallBackAdapter() {
				@Override
				public void info(boolean getInfoSuccess, UserInfo userInfo) {
					super.info(getInfoSuccess, userInfo);
					// Only a successful info fetch reaches LoginUtils with the WEIXIN tag; a
					// failed authorization shows a toast instead.
					if (getInfoSuccess)
						LoginUtils.thirdLoginOncomplete(LoginActivity.this,
								SHARE_MEDIA.WEIXIN, userInfo);
				}

				@Override
				public void failed() {
					super.failed();
					ToastUtil.showToast(mContext, "授权失败");
				}
			});
			break;
		case R.id.weibo2_login:
			getLoginHelper().sinaLoginOrGetInfo(new LoginHelper.LoginCallBackAdapter() {
				@Override
				public void info(boolean getInfoSuccess, UserInfo userInfo) {
					super.info(getInfoSuccess, userInfo);
					if (getInfoSuccess)
						LoginUtils.thirdLoginOncomplete(LoginActivity.this,
								SHARE_MEDIA.SINA, userInfo);
				}

				@Override
				public void failed() {
					super.failed();
					// Unlike the other two platforms, a Weibo failure also hides the keyboard
					// before the toast.
					hideInputSoft();
					ToastUtil.showToast(mContext, "授权失败");
				}
			});
			break;
		case R.id.qq2_login:
			getLoginHelper().qqLoginOrGetInfo(new LoginHelper.LoginCallBackAdapter() {
				@Override
				public void info(boolean getInfoSuccess, UserInfo userInfo) {
					super.info(getInfoSuccess, userInfo);
					if (getInfoSuccess)
						LoginUtils.thirdLoginOncomplete(LoginActivity.this,
								SHARE_MEDIA.QQ, userInfo);
				}

				@Override
				public void failed() {
					super.failed();
					ToastUtil.showToast(mContext, "授权失败");
				}
			});
			break;
		case R.id.privacypolicy:
			String agreement = "http://api.appsite.example/public/protocol/privacy_policy.html";
			WebViewActivity.launch(mContext,agreement,"隐私策略");
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the keyboard for both fields; onResume and the login path call this.
	 */
	public void hideInputSoft() {
		Util.hideInput(this, mEd_password);
		Util.hideInput(this, mEd_name);
	}

	@Override
	public Fragment getContentFragment() {
		// No fragment holds this screen's content, because onCreate sets the layout directly.
		return null;
	}

	/**
	 * EventBus delivers this on the main thread; status 0 closes the login screen and any other
	 * status is ignored.
	 */
	public void onEventMainThread(OldUserLoginActivityEvent event) {
		if(event.getStatus() == 0) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
