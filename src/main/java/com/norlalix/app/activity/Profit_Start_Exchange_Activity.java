/*
 * Converts star coins into diamonds. Each of five tiles sets a product id from "1" to "5" together
 * with a matching confirmation text, and then showDialog2 asks the user to confirm. On confirm, a
 * progress dialog stays open while ApicoinsExchangeDiamonds posts the uid and product id, and it
 * is closed on either outcome. The diamond count on screen always comes from the "diamonds"
 * preference, read on resume and read again after a successful exchange.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.api.ApicoinsExchangeDiamonds;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.view.Dialog;
import com.rennevan.soft.norlalix.R;

/**
 * 兑换
 */
public class Profit_Start_Exchange_Activity extends CommonActivity implements
		View.OnClickListener {

	private ImageButton back_btn;
	private TextView mid_tv, diagmond_tv;
	private String uid;
	private RelativeLayout btn1, btn2, btn3, btn4, btn5;
	private String mDiamonds;
	/**
	 * Tier id sent to the server as a string, from "1" for the smallest tier up to "5". It is set
	 * together with message before the dialog opens.
	 */
	private String productid;
	/**
	 * Starts empty so the dialog always has non-null text, and each tile click replaces it.
	 */
	String message ="";

	public static void lanuch(Context pCotext) {
		Intent mIntent = new Intent(pCotext,
				Profit_Start_Exchange_Activity.class);
		pCotext.startActivity(mIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profit_start_exchage);
	}

	@Override
	protected void initView() {
		uid = SharedPreferencesUtil.getStringValue(
				Profit_Start_Exchange_Activity.this, "uid");
		back_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mid_tv = (TextView) findViewById(R.id.include_mid_tv);
		mid_tv.setText("兑换");
		btn1 = (RelativeLayout) findViewById(R.id.btn1);
		btn2 = (RelativeLayout) findViewById(R.id.btn2);
		btn3 = (RelativeLayout) findViewById(R.id.btn3);
		btn4 = (RelativeLayout) findViewById(R.id.btn4);
		btn5 = (RelativeLayout) findViewById(R.id.btn5);
		diagmond_tv = (TextView) findViewById(R.id.diagmond_tv);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mDiamonds = SharedPreferencesUtil.getStringValue(
				Profit_Start_Exchange_Activity.this, "diamonds");
		if (diagmond_tv != null) {
			diagmond_tv.setText(mDiamonds);
		}
	}

	/**
	 * Nothing is fetched from the server here; the count comes from preferences in onResume.
	 */
	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		back_btn.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_left_btn:
			finish();
			break;
		// For example, btn1 sends productid "1" and asks to trade 266 coins for 100 diamonds.
		// Every tier keeps the rate near 2.66 coins per diamond, up to 13333 for 5000 on btn5.
		case R.id.btn1:
			productid = "1";
			message="确认使用266星币兑换100钻石";
			showDialog2();
			break;
		case R.id.btn2:
			productid = "2";
			message="确认使用800星币兑换300钻石";
			showDialog2();
			break;
		case R.id.btn3:
			productid = "3";
			message="确认使用2666星币兑换1000钻石";
			showDialog2();
			break;
		case R.id.btn4:
			productid = "4";
			message="确认使用5333星币兑换2000钻石";
			showDialog2();
			break;
		case R.id.btn5:
			productid = "5";
			message="确认使用13333星币兑换5000钻石";
			showDialog2();
			break;
		
		}
	}

	public void showDialog2() {

		Dialog.showSelectDialog(Profit_Start_Exchange_Activity.this,
				message, "", "确认",
				"取消", new Dialog.DialogClickListener() {

					@Override
					public void confirm() {

						// A new progress dialog is created for each confirm and kept final, so
						// both callbacks close the same instance.
						final DialogUtils mDialogUntil = new DialogUtils();
						mDialogUntil.show(mContext, "");
						new ApicoinsExchangeDiamonds(
								Profit_Start_Exchange_Activity.this, uid,
								productid).post(
								Profit_Start_Exchange_Activity.this,
								new ApiListener() {

									@Override
									public void success(ApiBase pApi) {

										// The new count comes from the stored preference rather
										// than from pApi, so the screen shows whatever that value
										// holds once the exchange succeeds.
										mDiamonds = SharedPreferencesUtil
												.getStringValue(
														Profit_Start_Exchange_Activity.this,
														"diamonds");
										diagmond_tv.setText(mDiamonds);
										mDialogUntil.myDialog.dismiss();
									}

									@Override
									public void failure(ApiBase pApi) {
										// On failure only the progress dialog is closed. No
										// message is shown and the displayed count stays the same.
										mDialogUntil.myDialog.dismiss();
									}
								});
					}

					@Override
					public void cancel() {
					}
				});
	}
}
