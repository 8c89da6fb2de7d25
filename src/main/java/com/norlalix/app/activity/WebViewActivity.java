/*
 * Shows a web page in a WebView under a title bar whose share and camera buttons depend on the
 * launch overload and its extras. The static flags set by launch choose the mode: wenshenFlag 1
 * (the two longest overloads) makes MyWebViewClient intercept order links and start a payment
 * through payForAlipay or payForWechat. Those methods keep perorder_id, type and out_trade_no for
 * onEventMainThread, which queries the order when a PayResultEvent arrives and then loads the
 * order page. isCameraRace, set only by the camera overload, switches the title, buttons and back
 * handling over to judgeButton.
 */
package com.norlalix.app.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.LogUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.api.ApiWenShenOrder;
import com.norlalix.app.api.ApiWenShenQueryOrder;
import com.norlalix.app.eventbus.ActivityDetailEvent;
import com.norlalix.app.eventbus.PayResultEvent;
import com.norlalix.app.tools.pay.PayTools;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

import de.greenrobot.event.EventBus;

public class WebViewActivity extends BaseActivity implements View.OnClickListener{
	private WebView web;
	private String url,type,out_trade_no,perorder_id,order_url;
	/**
	 * Static, so it holds the mode of the most recent launch call; 1 turns on the order-link
	 * handling in MyWebViewClient, 0 turns it off.
	 */
	private static int wenshenFlag=0;
	/**
	 * Set to 1 once a payment dialog loads the order page; while it is 1, the back key and the
	 * left button reload the start url instead of going back.
	 */
	private int wenshenOK=0;
	private ImageButton include_left_btn,include_right_btn,ib_camera;
	private TextView include_mid_tv;
	private String my_order_url,buy_url;
	private String tittle,mShareUrl,mShareTittle,mShareDesc,mSharePic,mPhotoUrl;
	private RelativeLayout no_data_layout_re;
	private int mType;
	public static final String TYPE = "type";
	public static final String SHARE_TITLE = "share_title";
	public static final String SHARE_DESC = "share_desc";
	public static final String SHARE_PIC = "Share_pic";
	public static final String SHAREURL = "shareurl";
	private boolean showCamera;

	/**
	 * Static, set true only by the overload taking showCamera and false by every other overload.
	 */
	private static boolean isCameraRace = false;//用于辨别此界面为相机入口
	public static void launch(Context context, String purl, String tittle) {
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("url", purl);
		intent.putExtra("title", tittle);
		context.startActivity(intent);
		wenshenFlag =0;
		isCameraRace = false;
	};

	public static void launch(Context context, String purl, String tittle,String shareurl,String photourl,int pType) {
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("url", purl);
		intent.putExtra("title", tittle);
		intent.putExtra(TYPE, pType);
		intent.putExtra(SHAREURL, shareurl);
		intent.putExtra("photourl",  photourl);
		context.startActivity(intent);
		wenshenFlag =0;
		isCameraRace = false;
	};
	/**
	 * Carries the share texts and the buy, order and my-order URLs that MyWebViewClient and
	 * onEventMainThread build on, and sets wenshenFlag to 1 so those links are intercepted.
	 */
	public static void launch(Context context, String purl, String tittle,String shareurl,String pShare_title,String pshare_desc,
			String pShare_pic,String photourl,int pType,String buy_url,String order_url,String my_order_url) {
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("url", purl);
		intent.putExtra("title", tittle);
		intent.putExtra(TYPE, pType);
		intent.putExtra(SHAREURL, shareurl);
		intent.putExtra(SHARE_TITLE, pShare_title);
		intent.putExtra(SHARE_DESC, pshare_desc);
		intent.putExtra(SHARE_PIC, pShare_pic);
		intent.putExtra("photourl",  photourl);
		intent.putExtra("buy_url",  buy_url);
		intent.putExtra("order_url",  order_url);
		intent.putExtra("my_order_url",  my_order_url);
		context.startActivity(intent);
		wenshenFlag =1;
		isCameraRace  = false;
	};

	//带有相机的打开
	public static void launch(Context context, String purl, String tittle,String shareurl,String pShare_title,String pshare_desc,
			String pShare_pic,String photourl,int pType,String buy_url,String order_url,String my_order_url,boolean showCamera) {
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("url", purl);
		intent.putExtra("title", tittle);
		intent.putExtra(TYPE, pType);
		intent.putExtra(SHAREURL, shareurl);
		intent.putExtra(SHARE_TITLE, pShare_title);
		intent.putExtra(SHARE_DESC, pshare_desc);
		intent.putExtra(SHARE_PIC, pShare_pic);
		intent.putExtra("photourl",  photourl);
		intent.putExtra("buy_url",  buy_url);
		intent.putExtra("order_url",  order_url);
		intent.putExtra("my_order_url", my_order_url);
		intent.putExtra("show_camera", showCamera);
		context.startActivity(intent);
		wenshenFlag =1;
		// Because the flag is static, any later launch through another overload switches camera
		// mode off again, also for a page that is already open.
		isCameraRace  = true;
	};

	@Override
	public Fragment getContentFragment() {
		return null;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		EventBus.getDefault().register(this);
		wenshenOK = 0; // a paid order concerns only the page that paid it
		url = getIntent().getStringExtra("url");
		buy_url = getIntent().getStringExtra("buy_url");
		order_url = getIntent().getStringExtra("order_url");
		my_order_url = getIntent().getStringExtra("my_order_url");
		tittle = getIntent().getStringExtra("title");
		mType = getIntent().getIntExtra(TYPE, 0);
		mShareUrl = getIntent().getStringExtra(SHAREURL);	
		mShareTittle = getIntent().getStringExtra(SHARE_TITLE);
		mShareDesc = getIntent().getStringExtra(SHARE_DESC);
		mSharePic = getIntent().getStringExtra(SHARE_PIC);
		// A missing extra means false; only the camera overload puts it.
		showCamera = getIntent().hasExtra("show_camera") && getIntent().getBooleanExtra("show_camera",false);
		
		include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);
		include_mid_tv = (TextView) findViewById(R.id.include_mid_tv);
		include_right_btn = (ImageButton) findViewById(R.id.include_right_btn);
		ib_camera = (ImageButton) findViewById(R.id.webview_camera_btn);
		ib_camera.setOnClickListener(this);
		if (showCamera) {
			ib_camera.setVisibility(View.VISIBLE);
		}else {
			ib_camera.setVisibility(View.GONE);
		}
		no_data_layout_re = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		no_data_layout_re.setOnClickListener(this);
		no_data_layout_re.setVisibility(View.GONE);
		include_right_btn.setOnClickListener(this);
		include_mid_tv.setText(tittle);
		include_left_btn.setOnClickListener(this);
		web = (WebView) findViewById(R.id.web);
		web.clearCache(true);
		web.setWebChromeClient(new MyWebChromeClient());
		web.setWebViewClient(new MyWebViewClient());
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setAllowFileAccess(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAppCacheEnabled(false);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		web.loadUrl("http://api.mediaportal.example/public/protocol/privacy_policy.html");
		web.loadUrl(url);
		// mType 0 hides the share button; 1 and 2 show it and differ only in the tag passed to
		// ShareActivity in onClick; any other value leaves the layout default.
		if (mType == 0) {
			include_right_btn.setVisibility(View.GONE);
		} else if (mType == 1 || mType == 2) {//分享按钮
			include_right_btn.setVisibility(View.VISIBLE);
			include_right_btn.setImageResource(R.drawable.share_kuang);
			mPhotoUrl = getIntent().getStringExtra("photourl");
		}
		// With isBack false, judgeButton never finishes the activity from here.
		judgeButton(url, false);
	}

	/**
	 * 相机入口下切换页面并更新标题栏按钮
	 * @param url 调用的url
	 * @param isBack 是否是back键返回
	 */
	private void judgeButton(String url,boolean isBack){
		if (url!=null) {
			System.out.println(url);
		}
		// Outside camera mode the method only logs.
		if (isCameraRace) {
			System.out.println(url+">><<<<"+web.getUrl());
			// Leaving any page other than the start url returns to it and restores both buttons;
			// if the start url is already showing, a back press closes the activity. E.g. back
			// from a detail page goes to the start url, and a second back finishes.
			if (!url.equalsIgnoreCase(web.getUrl())) {
				web.loadUrl(url);
				ib_camera.setVisibility(View.VISIBLE);
				include_right_btn.setVisibility(View.VISIBLE);
				include_mid_tv.setText(web.getTitle());
			}else if (isBack) {
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
			// After a payment, the back key reloads the start url rather than stepping back
			// through the payment pages.
			if(wenshenOK == 1){
				 web.loadUrl(url);
			}else{
				web.goBack(); 
				include_mid_tv.setText(web.getTitle());
				// In camera mode judgeButton then decides between returning to the start url and
				// finishing.
				judgeButton(url,true);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webview_camera_btn://跳转相机

			LogUtil.i("Take photos");
			VideoAndPictureTabActivity.launch(this, 1, true);
			break;
		case R.id.include_left_btn:
			if(wenshenOK == 1){
				web.loadUrl(url);
			}else{
				web.goBack(); 
				// Outside camera mode the left button closes the page after going back.
				if (isCameraRace) {
					judgeButton(url,true);
				}else {
					finish();
				}
			}
			break;
		case R.id.include_right_btn://分享
			ShareBean shareBean;
			// Both share types build the same bean from the share extras; only the tag passed to
			// ShareActivity differs.
			if (mType == 2) {
				shareBean = new ShareBean.Builder(mShareTittle, mShareDesc, mShareUrl).addImage(mContext, mSharePic).build();
				ShareActivity.launch(mContext, shareBean, "dabang");
			} else if (mType == 1) {
				shareBean = new ShareBean.Builder(mShareTittle, mShareDesc, mShareUrl).addImage(mContext, mSharePic).build();
				ShareActivity.launch(mContext, shareBean, "");
			}
			
			break;
		// Tapping the error placeholder shown by onReceivedError restores the WebView and retries
		// the current page.
		case R.id.no_data_layout_re:
			web.setVisibility(View.VISIBLE);
			no_data_layout_re.setVisibility(View.GONE);
			web.reload();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (web != null) {
			web.removeAllViews();
			web.clearHistory();
			web.destroy();
		}
	}

	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onPause() {
		super.onPause();
		web.onPause();
	};
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onResume() {
		super.onResume();
		web.onResume();
	}

	/**
	 * Reacts only to feed ids prefixed the_web_tag; the rest of the id is a tag. In camera mode on
	 * an index page it replaces the cid parameter: url a/index.html?x=1&cid=5&y=2 with feed id
	 * the_web_tag9 gives urls ["a/index.html?x=1", "5&y=2"], idEnd 1, and
	 * a/index.html?x=1&cid=9&y=2. The rewritten url becomes the new start url used by judgeButton
	 * and the back key.
	 */
	public void onEvent(ActivityDetailEvent event){
		if (event.getFeedid().toString().startsWith("the_web_tag")) {
			String tag_id = event.getFeedid().toString().replaceAll("the_web_tag", "");
			// History is cleared so back navigation starts from the reloaded page.
			web.clearHistory();
			if (url.contains("index.html")&& isCameraRace) {
				String[] urls = url.split("&cid=");
				int idEnd = urls[1].indexOf('&');
				url  = urls[0]+"&cid="+tag_id+(idEnd < 0 ? "" : urls[1].substring(idEnd));
			}
			System.out.println("loading_url--->"+url);
			web.loadUrl(url);
		}
	};

	/**
	 * Delivered on the main thread by EventBus, since it shows dialogs and toasts. Flag 0 asks the
	 * server to confirm the order using the ids stored by payForAlipay or payForWechat, so one of
	 * them must have succeeded first; flag 1 shows a failure toast; any other flag is ignored.
	 */
	public void onEventMainThread(PayResultEvent event) {
		if (event.getFlag() == 0) {
			new ApiWenShenQueryOrder(SharedPreferencesUtil.getStringValue(this, "uid"), perorder_id, type, out_trade_no)
			.post(mContext, new ApiListener() {

				@Override
				public void success(ApiBase api) {
					Dialog.showRadioDialog(WebViewActivity.this, "支付成功", "确认", "", "", new Dialog.DialogClickListener() {
						@Override
						public void confirm() {
							// Both dialog buttons do the same thing: rebuild order_url for this
							// order. E.g. order_url h/o.html?time=123 gives time 123 and
							// h/o.html?order_id=42&uid=7&time=123; time is only taken when the
							// query splits into exactly two parts on '='.
							String[] temp1 = order_url.split("\\?");
							String[] temp = temp1[1].split("=");
							String time = null;
							if (temp.length == 2) {
								time = temp[1];
							}
							String ru = temp1[0]+"?order_id="+perorder_id+"&uid="+SharedPreferencesUtil.getStringValue(WebViewActivity.this, "uid")+"&time="+time;
							// Set before loading so the back key and left button go to the start
							// url from the order page.
							wenshenOK = 1;
							web.loadUrl(ru);
						}
						@Override
						public void cancel() {
							String[] temp1 = order_url.split("\\?");
							String[] temp = temp1[1].split("=");
							String time = null;
							if (temp.length == 2) {
								time = temp[1];
							}
							String ru = temp1[0]+"?order_id="+perorder_id+"&uid="+SharedPreferencesUtil.getStringValue(WebViewActivity.this, "uid")+"&time="+time;
							wenshenOK = 1;
							web.loadUrl(ru);
						}
					});
				}

				@Override
				public void failure(ApiBase api) {
					Toast.makeText(WebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
			});
		} else if (event.getFlag() == 1) {
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Requests a pre-order with pay type 2; only on success with a preOrderBean does it record
	 * perorder_id, type and out_trade_no for the later order query and pass the server's payment
	 * fields to PayTools.
	 */
	private void payForAlipay(String order_id) {
		new ApiWenShenOrder(SharedPreferencesUtil.getStringValue(this, "uid"),
				order_id, "2").post(this, new ApiListener() {
			@Override
			public void success(ApiBase api) {
				ApiWenShenOrder apiGetOrderId = (ApiWenShenOrder) api;
				if (null != apiGetOrderId.preOrderBean) {
					perorder_id = order_id;
					type = "2";
					out_trade_no = apiGetOrderId.preOrderBean.getOut_trade_no();
					PayTools.payForAlipay(WebViewActivity.this,
							apiGetOrderId.preOrderBean.getNotify_url(), apiGetOrderId.preOrderBean.getOut_trade_no(),
							apiGetOrderId.preOrderBean.getTotal_fee(), apiGetOrderId.preOrderBean.getSubject(), apiGetOrderId.preOrderBean.getBody());
				} else {
					MyToast.show_middle(mContext, "下单失败", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void failure(ApiBase api) {
				MyToast.show_middle(mContext, "下单失败,请检查网络", Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * Works like payForAlipay with pay type 1, passing only the prepay id to PayTools.
	 */
	private void payForWechat(String order_id) {
		new ApiWenShenOrder(SharedPreferencesUtil.getStringValue(this, "uid"),
				order_id, "1").post(this, new ApiListener() {
			@Override
			public void success(ApiBase api) {
				ApiWenShenOrder apiGetOrderId = (ApiWenShenOrder) api;
				if (null != apiGetOrderId.preOrderBean) {
					perorder_id = order_id;
					type = "1";
					out_trade_no = apiGetOrderId.preOrderBean.getOut_trade_no();
					PayTools.payForWechat(WebViewActivity.this, apiGetOrderId.preOrderBean.getPrepay_id());
				} else {
					MyToast.show_middle(mContext, "下单失败", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void failure(ApiBase api) {
				MyToast.show_middle(mContext, "下单失败,请检查网络", Toast.LENGTH_SHORT);
			}
		});
	}
	private class MyWebChromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
		};
	}

	private class MyWebViewClient extends WebViewClient {
		/**
		 * Every path ends by returning true, so each navigation is loaded by this method itself,
		 * which lets the camera and order branches rewrite or swallow it.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println(url);
			if (isCameraRace) {//相机
				if (url.contains("index.html")) {
					include_right_btn.setVisibility(View.VISIBLE);
					ib_camera.setVisibility(View.VISIBLE);
					include_mid_tv.setText("首页");
				} else if (url.contains("share.html")) {
					String[] us = url.split("avatar=");
					us[us.length-1] = us[us.length-1].replaceAll("%3A", ":").replaceAll("%2F", "/");
					System.out.println(us[0]+">>>>>>"+us[us.length-1]);
					ShareBean shareBean = new ShareBean.Builder("我在时尚星秀纹身艺术大师杯冲榜，一起来帮我冲榜", 
							"来时尚星秀，为自己喜爱的明星冲榜，赢取偶像派送的限量好礼。", us[0]).addImage(mContext, us[us.length-1]).build();
					ShareActivity.launch(mContext, shareBean, "");
					return true;
				} else {
					include_right_btn.setVisibility(View.GONE);
					ib_camera.setVisibility(View.GONE);
					if (url.contains("profile.html")) {
						include_mid_tv.setText("活动简介");
					}else if (url.contains("detail.html")) {
						include_mid_tv.setText("比赛者详情");
					}
				}
				// Camera mode loads here and then still falls through to the wenshenFlag checks
				// below.
				view.loadUrl(url);
			}
			if (wenshenFlag == 1) {
				if (url.contains("joinImmediately")) {
					// The page's own link is replaced by the buy_url extra with the stored uid
					// appended, so buy_url must already contain a query for the '&' to fit.
					view.loadUrl(buy_url + "&uid="+SharedPreferencesUtil.getStringValue(WebViewActivity.this, "uid"));
				} else if (url.contains("myOrder")) {
					view.loadUrl(my_order_url + "&uid="+SharedPreferencesUtil.getStringValue(WebViewActivity.this, "uid"));
				} else if (url.contains("orderConfirm") || url.contains("orderCancel")) {
					if (url.contains("action")) {
						// Everything after the first '?' is split into pairs; orderId is matched
						// before type, and a pair that does not split into exactly two parts on
						// '=' is ignored. E.g. ...orderConfirm?action=1&orderId=42&type=wechatpay
						// gives order 42 and type wechatpay.
						String[] arr = url.substring(url.indexOf("?")+1).split("&");
						String order_id = null;
						String type = null;
						String[] temp;
						for (int i = 0; i < arr.length; i++) {
							if (arr[i].contains("orderId")) {
								temp = arr[i].split("=");
								if (temp.length == 2) {
									order_id = temp[1];
								}
							} else if (arr[i].contains("type")) {
								temp = arr[i].split("=");
								if (temp.length == 2) {
									type = temp[1];
								}
							}
						}
						// Any type other than wechatpay, including a missing one, goes to
						// payForAlipay; the payment link itself is not loaded.
						if ("wechatpay".equals(type)) {
							payForWechat(order_id);
						} else {
							payForAlipay(order_id);
						}
					} else {
						view.loadUrl(url);
					}
				} else {
					view.loadUrl(url);
				}
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			// Returning true keeps the WebView from consuming back while it has history, so the
			// key reaches onKeyDown.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && view.canGoBack()) {
				return true;
			}
			return super.shouldOverrideKeyEvent(view, event);
		}
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			// Replaces the page with the tappable placeholder; onClick on it undoes this and
			// reloads.
			view.stopLoading();
			view.clearView();
			no_data_layout_re.setVisibility(View.VISIBLE);
			web.setVisibility(View.GONE);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request and result pair reloads the start url; other results are left to the
		// superclass.
		if (requestCode == 999 && resultCode == 966) {
			System.out.println("refresh<--------------------------");
			web.loadUrl(url);
		}
	}

}
