/*
 * Shows the user's earnings screen. On every resume it reads stored totals for profit, star coins
 * and available cash from shared preferences and writes them into three text views. Buttons lead
 * to the coin-exchange, recharge, withdraw and withdraw-history screens, and the stored
 * "iswithdraw" flag decides whether the withdraw controls appear. A help button opens a
 * full-screen popup that is built once and then reused. The view fields set in initView are also
 * used by initData, initListener and onResume, so initView has to run before them.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.LoginHelper;
import com.norlalix.app.view.Dialog;
import com.meltavo.app.alipay.PayDemoActivity;
import com.rennevan.soft.norlalix.R;

/**
 * 收益
 */
public class ProfitActivity extends CommonActivity implements View.OnClickListener {

	private LoginHelper mLoginHelper;
	private String star_coins;
	private String available_cash;
	private TextView all_profit, start_money, exchange_money;
	private String profit_total;
	private ImageButton back_btn;
	private Button mStartExchange, mExchange, mWithdraw;
	private ImageButton ibtn_how_earn_money;
	private Button withdraw_btn;
	/**
	 * Holds the help popup per thread, so the popup and its dismiss handler are created only on
	 * the first showPopwindow call from a given thread and reused after that.
	 */
	final ThreadLocal<PopupWindow> popupWindow = new ThreadLocal<PopupWindow>();

	/**
	 * Starts this screen from any Context with no extras, since every value it shows is read from
	 * preferences.
	 */
	public static void lanuch(Context pCotext) {
		Intent mIntent = new Intent(pCotext, ProfitActivity.class);
		pCotext.startActivity(mIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profit);
	}

	@Override
	protected void initView() {
		mLoginHelper = new LoginHelper(this);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		all_profit = (TextView) findViewById(R.id.all_profit);
		start_money = (TextView) findViewById(R.id.start_money);
		exchange_money = (TextView) findViewById(R.id.exchange_money);
		mStartExchange = (Button) findViewById(R.id.start_exchange_btn);
		mExchange = (Button) findViewById(R.id.exchange_btn);
		mWithdraw = (Button) findViewById(R.id.tixian_btn);
		ibtn_how_earn_money = (ImageButton) findViewById(R.id.ibtn_how_earn_money);
		withdraw_btn = (Button) findViewById(R.id.withdraw_btn);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These are read again on each resume rather than once in initView, so the text matches
		// whatever the preferences hold when the user comes back to this screen.
		profit_total = SharedPreferencesUtil.getStringValue(
				ProfitActivity.this, "profit_total");
		star_coins = SharedPreferencesUtil.getStringValue(ProfitActivity.this,
				"star_coins");
		available_cash = SharedPreferencesUtil.getStringValue(
				ProfitActivity.this, "available_cash");

		// Only total profit falls back to "0" when its value is null or empty; star coins and cash
		// are shown exactly as read, so an empty stored value appears blank.
		if (profit_total == null || "".equals(profit_total)) {
			all_profit.setText("0");
		} else {
			all_profit.setText(profit_total);
		}

		start_money.setText(star_coins);
		exchange_money.setText(available_cash);
	}

	@Override
	protected void initData() {
		// A flag of 1 hides both the withdraw button and the withdraw-history button, and 0 shows
		// both. Any other value keeps the visibility set in the layout.
		int isWithDraw = SharedPreferencesUtil.getIntValue(ProfitActivity.this,
				"iswithdraw");
		if (isWithDraw == 1) {
			mWithdraw.setVisibility(View.GONE);
			withdraw_btn.setVisibility(View.GONE);
		} else if (isWithDraw == 0) {
			mWithdraw.setVisibility(View.VISIBLE);
			withdraw_btn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initListener() {
		back_btn.setOnClickListener(this);
		mStartExchange.setOnClickListener(this);
		mExchange.setOnClickListener(this);
		mWithdraw.setOnClickListener(this);
		ibtn_how_earn_money.setOnClickListener(this);
		withdraw_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.withdraw_btn:// 提现记录
			WithDrawHistoryListActivity.launch(mContext);
			break;
		case R.id.start_exchange_btn:// 星币兑换钻石
			Profit_Start_Exchange_Activity.lanuch(ProfitActivity.this);
			break;
		case R.id.tixian_btn:// 提现
			WithDrawBindWechatActivity.launch(ProfitActivity.this);
			break;
		case R.id.exchange_btn:// 充值
			Profit_Exchange_Activity.launch(ProfitActivity.this);
			break;
		case R.id.ibtn_how_earn_money:
			showPopwindow();
			break;
		}
	}

	/**
	 * 显示对话框
	 */
	public void showDialog2(final int pMoney) {

		// The chosen label is compared against these same strings below, so renaming an item means
		// changing the matching check as well.
		String[] item = { "微信支付", "支付宝支付" };

		Dialog.showListDialog(ProfitActivity.this, "", item,
				new Dialog.DialogItemClickListener() {

					@Override
					public void confirm(String result) {
						if (result.equalsIgnoreCase("微信支付")) {

						} else if (result.equalsIgnoreCase("支付宝支付")) {
							PayDemoActivity.launch(ProfitActivity.this);
						}
					}
				});

	}

	public void showPopwindow() {

		// The popup is built on first use. MATCH_PARENT in both directions makes it cover the
		// screen, and a tap anywhere on its root view closes it.
		if (popupWindow.get() == null) {
			popupWindow.set(new PopupWindow(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));

			View root = View.inflate(mContext, R.layout.share_layout_pop, null);
			popupWindow.get().setContentView(root);
			popupWindow.get().setOutsideTouchable(true);

			root.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.get().dismiss();
				}
			});
		}

		// Skips showing a window that is already visible. back_btn only supplies the window to
		// attach to, and CENTER gravity with zero offsets puts the popup in the middle.
		if (!popupWindow.get().isShowing()) {
			popupWindow.get().showAtLocation(back_btn, Gravity.CENTER, 0, 0);
		}
	}
}
