/*
 * Shows the withdrawal-complete screen, with the amount passed in through launch() and the WeChat
 * account name that the binding flow saved under "wechat_unma". Both the back button and the
 * finish button just close the screen.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.rennevan.soft.norlalix.R;

public class WithDrawSuccessedActiviy extends CommonActivity implements
		View.OnClickListener {

	private Button finish_btn;
	private ImageButton include_left_btn;
	private TextView include_mid_tv;
	private TextView tv_money;
	private String mMoney;
	private String weChatName;
	private TextView wechat_name_tv;
	public static final String MONEY = "money";

	public static void launch(Context pContext, String pMoney) {
		Intent mIntent = new Intent(pContext, WithDrawSuccessedActiviy.class);
		mIntent.putExtra(MONEY, pMoney);
		pContext.startActivity(mIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawsuccessed);

	}

	@Override
	protected void initView() {
		// The amount arrives as display text and is shown unchanged.
		mMoney = getIntent().getStringExtra(MONEY);
		// Read from the same preference key that WithDrawBindWechatActivity writes after WeChat
		// login.
		weChatName = SharedPreferencesUtil.getStringValue(mContext,
				"wechat_unma");
		include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);
		include_mid_tv = (TextView) findViewById(R.id.include_mid_tv);
		finish_btn = (Button) findViewById(R.id.finish_btn);
		tv_money = (TextView) findViewById(R.id.tv_money);
		wechat_name_tv = (TextView) findViewById(R.id.wechat_name_tv);
	}

	@Override
	protected void initData() {
		tv_money.setText(mMoney);
		include_mid_tv.setText("提现完成");
		wechat_name_tv.setText("提现至微信：" + weChatName);
	}

	@Override
	protected void initListener() {
		finish_btn.setOnClickListener(this);
		include_left_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_left_btn:
			finish();
			break;
		// The finish button closes the screen just as back does; no other screen is opened.
		case R.id.finish_btn:
			finish();
			break;
		default:
			break;
		}
	}
}
