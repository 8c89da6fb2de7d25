/*
 * Runs the WeChat binding step of a withdrawal. A tap on the bind button first clears any existing
 * WeChat authorisation, then starts a fresh login and info request. The returned user info is
 * saved in shared preferences, and the phone-verification screen opens next. The CommonActivity
 * hooks initView, initData and initListener find the views, set the title and attach listeners.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.library.umenglibray.LoginHelper;
import com.library.umenglibray.model.UserInfo;
import com.norlalix.app.view.MyToast;
import com.meltavo.app.video.NetWorkUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.util.ToastUtil;
import com.rennevan.soft.norlalix.R;

public class WithDrawBindWechatActivity extends CommonActivity implements View.OnClickListener {
	private Button mBindWeChatBtn;
	private ImageButton mBackIbtn;
	private TextView mTittle;

	public static void launch(Context pContext) {
		Intent mIntent = new Intent(pContext, WithDrawBindWechatActivity.class);
		pContext.startActivity(mIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawbindwechat);

	}

	@Override
	protected void initView() {
		mBindWeChatBtn = (Button) findViewById(R.id.bind_btn);
		mBackIbtn = (ImageButton) findViewById(R.id.include_left_btn);
		mTittle = (TextView) findViewById(R.id.include_mid_tv);

	}

	@Override
	protected void initData() {
		// Relies on mTittle having been found in initView.
		mTittle.setText("绑定微信");
	}

	@Override
	protected void initListener() {
		mBindWeChatBtn.setOnClickListener(this);
		mBackIbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_left_btn:
			finish();
			break;
		case R.id.bind_btn:
			// Without a network connection the tap is ignored, and no message is shown here.
			if (!NetWorkUtil.hasNetwork(WithDrawBindWechatActivity.this))
				break;
			// An existing authorisation is cleared first so the user always goes through a fresh
			// WeChat login; doWechatAuth runs only after the clear succeeds.
			if (getLoginHelper().isAuthorize(SHARE_MEDIA.WEIXIN)) {
				getLoginHelper().clearAuthCache(SHARE_MEDIA.WEIXIN,
						new LoginHelper.LoginCallBackAdapter() {
							@Override
							public void success() {
								super.success();
								doWechatAuth();
							}

							@Override
							public void failed() {
								super.failed();
								MyToast.show_middle(mContext, "您的账号已授权过，删除授权失败", Toast.LENGTH_SHORT);
							}
						});
			} else {
				doWechatAuth();
			}

			break;
		default:
			break;
		}
	}

	private void doWechatAuth() {
		getLoginHelper().wXLoginOrGetInfo(
				new LoginHelper.LoginCallBackAdapter() {

					@Override
					public void info(boolean getInfoSuccess, UserInfo userInfo) {
						super.info(getInfoSuccess, userInfo);
						// Only a successful info request closes this screen, but the preferences
						// are written and the next screen opened in either case.
						if (getInfoSuccess) {
							finish();
						}
						Gson mGson = new Gson();
						String wechat = mGson.toJson(userInfo);

						// Later screens read these keys; WithDrawSuccessedActiviy shows
						// "wechat_unma" as the account the money went to.
						SharedPreferencesUtil.setValue(
								WithDrawBindWechatActivity.this,
								"wechat_platformid",
								userInfo.getPlatformId());
						SharedPreferencesUtil.setValue(
								WithDrawBindWechatActivity.this,
								"wechat_userinfo", wechat);
						SharedPreferencesUtil.setValue(
								WithDrawBindWechatActivity.this,
								"wechat_unma", userInfo.getName());

						WithDrawVerifyPhoneActivity
								.launch(WithDrawBindWechatActivity.this);

					}

					@Override
					public void failed() {
						super.failed();
						ToastUtil.showToast(WithDrawBindWechatActivity.this.mContext, "授权失败");
					}
				});

	}

}
