/*
 * Takes a whole-number withdrawal amount and checks it against the balance and daily limit cached
 * in shared preferences. It then posts a WeChat withdrawal request with the user id, the verified
 * phone number from the launch intent, the amount, and the stored WeChat platform id and user
 * info. initView binds the views, initData reads the cached values and fills the labels, and
 * initListener wires the clicks; initData depends on views bound in initView. During setup,
 * getData fetches the withdrawal rule text and shows it with its last eight characters
 * highlighted. A progress dialog covers the withdrawal request and is dismissed on either outcome.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.Util;
import com.norlalix.app.api.ApiRechargeWeChat;
import com.norlalix.app.api.ApiWithDrawRule;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.Utils;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

public class WithdrawActivity extends CommonActivity implements View.OnClickListener {
	/**
	 * Intent extra key shared by launch and initData for the phone number verified on the previous
	 * screen.
	 */
	public static final String TEL = "tel";

	public static void launch(Context pContext, String pTel) {
		Intent mIntent = new Intent(pContext, WithdrawActivity.class);

		mIntent.putExtra(TEL, pTel);

		pContext.startActivity(mIntent);

	}

	private ImageButton include_left_btn;
	private TextView include_mid_tv;
	private Button next_step_btn;
	private EditText mMoney_et;
	private TextView mAvaiableCashTv;
	private TextView mAvaiableCashDayTv;
	private TextView withdraw_rule_tv;
	// 用户的id
	private String uid;
	/**
	 * Balance and daily limit as cached strings; AVILABLE_CASH is compared as a float and
	 * AVILABLE_CASH_DAY as an int.
	 */
	private String AVILABLE_CASH;
	private String AVILABLE_CASH_DAY;
	// 绑定的手机号，发送提现申请时要带上该参数
	private String tel;
	private String platformid;
	private String wechatJson;
	/**
	 * Amount from the last confirm tap; it is a field because the success callback reads it after
	 * onClick has returned.
	 */
	float money = 0;

	DialogUtils mDialgUtils = new DialogUtils();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_widthdraw);

	}

	@Override
	protected void initView() {
		include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);
		include_mid_tv = (TextView) findViewById(R.id.include_mid_tv);
		next_step_btn = (Button) findViewById(R.id.next_step_btn);
		mMoney_et = (EditText) findViewById(R.id.money_et);

		mMoney_et.setFilters(Utils.emojiFilers);

		mAvaiableCashTv = (TextView) findViewById(R.id.avaiable_cash_tv);
		mAvaiableCashDayTv = (TextView) findViewById(R.id.avaiable_cash_day_tv);
		withdraw_rule_tv = (TextView) findViewById(R.id.withdraw_rule_tv);

	}

	@Override
	protected void initData() {
		// Cached values are strings; they are shown as they are and parsed only when an amount is
		// checked.
		tel = getIntent().getStringExtra(TEL);
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
		AVILABLE_CASH = SharedPreferencesUtil.getStringValue(mContext,
				"available_cash");
		AVILABLE_CASH_DAY = SharedPreferencesUtil.getStringValue(mContext,
				"avvilable_cash_day");
		platformid = SharedPreferencesUtil.getStringValue(mContext,
				"wechat_platformid");
		wechatJson = SharedPreferencesUtil.getStringValue(mContext,
				"wechat_userinfo");

		include_mid_tv.setText("提现");
		mAvaiableCashTv.setText(AVILABLE_CASH);
		mAvaiableCashDayTv.setText(AVILABLE_CASH_DAY);

		getData();
	}

	@Override
	protected void initListener() {
		next_step_btn.setOnClickListener(this);
		include_left_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.include_left_btn:
			finish();
			break;

		case R.id.next_step_btn:
			Util.hideInput(this, mMoney_et);
			String mMoney_str = mMoney_et.getText().toString().trim();
			if (!"".equals(mMoney_str)) {
				// Only whole numbers parse here. A decimal such as 12.5, or any non-digit text,
				// is rejected with a message.
				try {
					money = Integer.parseInt(mMoney_str);
				} catch (NumberFormatException e) {
					MyToast.show_middle(this, "请输入整数金额", Toast.LENGTH_SHORT);
					return;
				}
				// Checks run in this order and stop at the first failure: above balance, zero,
				// above today's limit. For example, with balance 100.5, daily limit 50 and input
				// 80: 80 is within 100.5 and is not zero, but 80 > 50, so the daily-limit message
				// shows.
				if (money > Float.parseFloat(AVILABLE_CASH)) {
					MyToast.show_middle(this, "账户余额不足", Toast.LENGTH_SHORT);
					return;
				}
				if(money == 0){
					MyToast.show_middle(this, "提现金额不能为0", Toast.LENGTH_SHORT);
					return;
				}
				if(money>Integer.parseInt(AVILABLE_CASH_DAY)){
					MyToast.show_middle(this, "提现金额大于今日可提现金额", Toast.LENGTH_SHORT);
					return;
				}

				mDialgUtils.show(mContext, "正在申请，请稍等");
				// money is a float, so an input of 80 is sent as "80.0" and shown on the success
				// screen as "80.0元".
				new ApiRechargeWeChat(mContext, uid, tel, money + "", platformid,
						wechatJson).post(mContext, new ApiListener() {

					@Override
					public void success(ApiBase api) {
						// Finishing before the launch means the user cannot navigate back to this
						// form after a successful request.
						finish();
						WithDrawSuccessedActiviy.launch(WithdrawActivity.this,
								money + "元");
						mDialgUtils.dismiss();
					}

					@Override
					public void failure(ApiBase api) {
						// Only the dialog is dismissed; the entered amount stays in the field so
						// the user can retry.
						mDialgUtils.dismiss();
					}
				});
			} else {
				MyToast.show_middle(this, "提现金额不能为空", Toast.LENGTH_SHORT);
			}

			break;

		default:
			break;
		}

	}

	public void getData() {
		// Called from initData; the rule text arrives asynchronously and fills withdraw_rule_tv
		// only on success.
		new ApiWithDrawRule(uid).get(mContext, new ApiListener() {

			@Override
			public void success(ApiBase api) {
				ApiWithDrawRule mRule = (ApiWithDrawRule) api;

				// With a 30-character info string, the colored span covers indices 22 to 30;
				// SPAN_EXCLUSIVE_INCLUSIVE means text appended at the end would also take the
				// color.
				SpannableStringBuilder style = new SpannableStringBuilder(
						mRule.info);

				// 规则文字的最后8个字符标为强调色
				style.setSpan(new ForegroundColorSpan(getResources().getColor(
						com.bazzarstar.apps.R.color.color_eb6877)), mRule.info.length() - 8,
						mRule.info.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				withdraw_rule_tv.setText(style);
			}

			@Override
			public void failure(ApiBase api) {

			}
		});

	}
}
