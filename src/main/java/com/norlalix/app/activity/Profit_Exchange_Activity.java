/*
 * Lets the user buy diamonds. Each of six buttons picks a product id, which is the MD5 of a fixed
 * string, and opens a choice between WeChat and Alipay. The chosen channel first asks the server
 * for an order, keeps its out_trade_no, and then passes control to PayTools. The payment result
 * comes back as a PayResultEvent through EventBus, which is registered in onCreate and
 * unregistered in onDestroy. A success flag triggers an order query and then a success dialog, and
 * closing that dialog fetches the diamond count again. The same fetch also runs from initData and
 * broadcasts an UpdateDiamondEvent, while onResume shows the cached "diamonds" preference until a
 * fetch returns.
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

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.api.ApiAlipay;
import com.norlalix.app.api.ApiGetDiamonds;
import com.norlalix.app.api.ApiGetOrderId;
import com.norlalix.app.api.ApiQueryOrder;
import com.norlalix.app.eventbus.PayResultEvent;
import com.norlalix.app.eventbus.UpdateDiamondEvent;
import com.norlalix.app.tools.pay.PayTools;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.meltavo.app.video.MD5Util;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.util.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * 充值
 */
public class Profit_Exchange_Activity extends CommonActivity implements
		View.OnClickListener {

	private ImageButton back_btn;
	private TextView mid_tv, diagmond_tv;
	private String uid;
	private Button btn1, btn2, btn3, btn4, btn5, btn6;
	private String mDiamonds;
	/**
	 * Stays null until a price button is clicked, and each later click overwrites it. The WeChat
	 * branch only goes ahead when it is non-empty.
	 */
	private String productId;
	/**
	 * Order number from the latest order request, shared between the order callbacks and
	 * onEventMainThread. It stays null if no order has come back yet.
	 */
	private String out_trade_no;

	public static void launch(Context pCotext) {
		Intent mIntent = new Intent(pCotext, Profit_Exchange_Activity.class);
		pCotext.startActivity(mIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profit_exchange);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initView() {
		uid = SharedPreferencesUtil.getStringValue(
				Profit_Exchange_Activity.this, "uid");
		back_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mid_tv = (TextView) findViewById(R.id.include_mid_tv);
		mid_tv.setText("充值");
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		btn3 = (Button) findViewById(R.id.btn3);
		btn4 = (Button) findViewById(R.id.btn4);
		btn5 = (Button) findViewById(R.id.btn5);
		btn6 = (Button) findViewById(R.id.btn6);
		diagmond_tv = (TextView) findViewById(R.id.diagmond_tv);
	}

	@Override
	protected void onResume() {
		super.onResume();

		mDiamonds = SharedPreferencesUtil.getStringValue(
				Profit_Exchange_Activity.this, "diamonds");
		// Guards against the text view not having been found yet when this runs.
		if (diagmond_tv != null) {
			diagmond_tv.setText(mDiamonds);
		}
	}

	@Override
	protected void initData() {
		refreshDiamondsCount();
	}

	@Override
	protected void initListener() {
		back_btn.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn6.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_left_btn:
			finish();
			break;
		// The dialog only waits for a choice, and productId is read later in its callback, so
		// setting it after showDialog2 still takes effect. Each button hashes "norlalix" plus its
		// own suffix, e.g. btn1 hashes "norlalix6".
		case R.id.btn1:
			showDialog2();
			productId = MD5Util.getMd5("norlalix6");
			break;
		case R.id.btn2:
			showDialog2();
			productId = MD5Util.getMd5("norlalix30");
			break;
		case R.id.btn3:
			showDialog2();
			productId = MD5Util.getMd5("norlalix98");
			break;
		case R.id.btn4:
			showDialog2();
			productId = MD5Util.getMd5("norlalix298");
			break;
		case R.id.btn5:
			showDialog2();
			productId = MD5Util.getMd5("norlalix588");
			break;
		case R.id.btn6:
			showDialog2();
			productId = MD5Util.getMd5("norlalix1598");
			break;
		}
	}

	/**
	 * 返回
	 * 
	 */
	@Override
	public void onBackPressed() {
		// Closes the screen directly, the same way the top-left back button does.
		finish();
	}

	/**
	 * 显示对话框
	 */
	public void showDialog2() {

		String[] item = { "微信支付", "支付宝支付" };

		Dialog.showListDialog(Profit_Exchange_Activity.this, "", item,
				new Dialog.DialogItemClickListener() {

					@Override
					public void confirm(String result) {
						// WeChat needs both a product id and an installed WeChat app, checked
						// through getUmShareAPI for SHARE_MEDIA.WEIXIN, before any order is
						// requested.
						if (result.equalsIgnoreCase("微信支付")
								&& StringUtils.isNotEmpty(productId)) {
							if (getUmShareAPI().isInstall(mContext,
									SHARE_MEDIA.WEIXIN)) {
								new ApiGetOrderId(uid, productId)
										.post(mContext, new ApiListener() {

											@Override
											public void success(ApiBase pApi) {
												ApiGetOrderId apiGetOrderId = ((ApiGetOrderId) pApi);
												// A successful call that returns no preOrderBean is
												// still treated as a failed order.
												if (apiGetOrderId.preOrderBean != null) {
													// onEventMainThread later queries the order with it.
													out_trade_no = apiGetOrderId.preOrderBean.out_trade_no;
													// prepay_id is the value the WeChat client needs to
													// open payment for this server-created order.
													PayTools.payForWechat(
															Profit_Exchange_Activity.this,
															apiGetOrderId.preOrderBean.prepay_id);
												} else {
													MyToast.show_middle(
															mContext, "下单失败",
															Toast.LENGTH_SHORT);
												}
											}

											@Override
											public void failure(ApiBase pApi) {
												MyToast.show_middle(mContext,
														"下单失败,请检查网络",
														Toast.LENGTH_SHORT);
											}
										});
							} else {
								MyToast.show_middle(mContext, "请安装微信客户端",
										Toast.LENGTH_SHORT);
							}
						} else if (result.equalsIgnoreCase("支付宝支付")) {
							// The server builds the Alipay order before the client is opened. If
							// this request fails, nothing is shown to the user.
							new ApiAlipay(uid, productId).post(
									Profit_Exchange_Activity.this,
									new ApiListener() {

										@Override
										public void success(ApiBase pApi) {

											ApiAlipay alipay = ((ApiAlipay) pApi);
											// These values are read from ApiAlipay's static
											// fields, not from the alipay instance.
											String notify_url = ApiAlipay.mnotify_url;
											// Saved here as well, so the later order query in
											// onEventMainThread works whichever channel was used.
											out_trade_no = ApiAlipay.mout_trade_no;
											String total_free = ApiAlipay.mTotal_free;
											String subject = ApiAlipay.mSubject;
											String body = ApiAlipay.mBody;
											PayTools.payForAlipay(
													Profit_Exchange_Activity.this,
													notify_url, out_trade_no,
													total_free, subject, body);

										}

										@Override
										public void failure(ApiBase pApi) {

										}
									});
						}
					}
				});
	}

	/**
	 * Fetches the current count from the server, puts it in the text view and posts it as an
	 * UpdateDiamondEvent so other subscribers can update. If the request fails, the cached
	 * preference value stays on screen.
	 */
	private void refreshDiamondsCount() {
		new ApiGetDiamonds(uid).get(mContext, new ApiListener() {

			@Override
			public void success(ApiBase pApi) {
				final ApiGetDiamonds apiGetDiamonds = (ApiGetDiamonds) pApi;
				// Appending "" turns the value into text whatever its type, so for example 120
				// becomes "120".
				diagmond_tv.setText(apiGetDiamonds.diamonds + "");
				EventBus.getDefault().post(
						new UpdateDiamondEvent(apiGetDiamonds.diamonds + ""));
			}

			@Override
			public void failure(ApiBase pApi) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate. Without it, the bus would keep delivering
		// PayResultEvent to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 支付结果回调
	 * 
	 * @param pPayResultEvent
	 */
	public void onEventMainThread(PayResultEvent pPayResultEvent) {
		// Flag 0 is treated as success, but the order is still checked with ApiQueryOrder before
		// success is shown. Flag 1 shows a failure toast, and any other flag is ignored.
		if (pPayResultEvent.getFlag() == 0) {
			new ApiQueryOrder(uid, out_trade_no).post(mContext,
					new ApiListener() {

						@Override
						public void success(ApiBase pApi) {
							// The confirm and cancel handlers both refresh the count, so closing
							// the dialog either way updates the balance.
							Dialog.showRadioDialog(
									Profit_Exchange_Activity.this, "支付成功",
									"确认", "", "", new Dialog.DialogClickListener() {

										@Override
										public void confirm() {
											refreshDiamondsCount();
										}

										@Override
										public void cancel() {
											refreshDiamondsCount();
										}
									});
						}

						@Override
						public void failure(ApiBase pApi) {
							Toast.makeText(Profit_Exchange_Activity.this,
									"支付失败", Toast.LENGTH_SHORT).show();
						}
					});

		} else if (pPayResultEvent.getFlag() == 1) {
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}

}
