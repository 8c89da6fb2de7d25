/*
 * Runs a compose-and-publish screen for a post made of text plus either picked image paths or one
 * video thumbnail, with optional location, @-mentions and a topic tag. Send checks the text and
 * that at least one path exists, and shows the earn-coins popup instead on the very first send. It
 * then either posts at once (type 2) or fetches the tag list into a picker popup whose publish
 * button posts (type 3) or hands the draft to static fields in Contanst and finishes. post(n)
 * uploads mStringUrl one entry at a time through UploadTask, each finished upload calling post
 * again with the next index, and submits ApiPostTopic after the last one. Contanst.tag and
 * Contanst.tag_id are shared static state: getData clears them, a picker click or type 2 sets
 * them, and post reads the tag.
 */
package com.norlalix.app.biz.topic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.LogUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.bazzarstar.apps.util.Util;
import com.library.umenglibray.LoginHelper;
import com.norlalix.app.activity.AtFriendsActivity;
import com.norlalix.app.activity.CommonActivity;
import com.norlalix.app.activity.CustomLocationActivity;
import com.norlalix.app.activity.HotVideoPlayActivity;
import com.norlalix.app.adapter.AddTopLabelListAdapter;
import com.norlalix.app.adapter.PostTopicGridAdapter;
import com.norlalix.app.api.ApiPostTopic;
import com.norlalix.app.model.Tags;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.HomeHttp;
import com.norlalix.app.tools.upyun.ResultInfo;
import com.norlalix.app.tools.upyun.UpYunKeyUtils;
import com.norlalix.app.utils.Contanst;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.ZishiyingHeightGridview;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements both listener interfaces so one onClick switch serves this screen's views and the tag
 * popup's two buttons, which initShareListener wires to this activity.
 */
public class PublishDetailsActivity extends CommonActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	private RelativeLayout mAt_friend;
	private EditText mTxtContent;//输入框
	private TextView back;//返回
	private TextView mTvlocation;//默认地址位置
	private ImageView sendPic;//发图
	private ImageView earnMoney;//说感想也可以赚钱
	private ImageView bottomQa;//底部问答
	private ZishiyingHeightGridview mPhotoGrid;//图片容器
	private ImageView videoThumb;//视频容器
	private PostTopicGridAdapter mGridAdapter;//图片适配器
	/**
	 * Local paths to upload, in order; post(n) indexes into it and the grid adapter shows it. In
	 * video mode it holds only the thumbnail path, and result code 555 replaces the whole list.
	 */
	private ArrayList<String> mStringUrl = new ArrayList<String>();//上传的url

	private TextView send;//发送
	private CheckBox sina;// 分享 微博平台
	private CheckBox weixin;// 分享 微信平台
	private ViewGroup locationContainer;
	/**
	 * Sent with CustomLocationActivity.launchForResult and matched in onActivityResult.
	 */
	public static final int LOCATION_REQUEST_CODE = 0x1;

	public static final String URL = "url";
	public static final String THUMB_URI = "thumb_uri";
	public static final String FIRST_EARN_COINS = "firstEarnCoins";
	public static final String VIDEO_URI = "video_uri";
	/**
	 * Same key string as URL, so both name the same extra.
	 */
	public static final String URLArray = "url";
	public static final String ID = "id";
	public static final String IS_ONLY_PIC = "isOnlyPic";
	private String thumb_uri;
	private String video_uri;
	/**
	 * Starts from the "user_location" preference, is replaced by an address picked in
	 * CustomLocationActivity, and is sent with the post.
	 */
	private String location = "";
	private LinearLayout roo_liner;

	public static final String TYPE = "type";//类型
	public static final String TAG = "tag";//活动名
	public static final String ACTIVITY_ID = "activity_id";//唯一标示 

	/**
	 * 0 when the TYPE extra is absent; 2 posts straight from Send using the tag from the intent,
	 * and 3 makes the picker's publish button upload and post instead of handing off.
	 */
	public int mType;

	public String tag;//活动名字
	
	public String activity_id;
	

	List<Tags> labelList = new ArrayList<Tags>();
	private AddTopLabelListAdapter mAdapter;
	/**
	 * Upload result strings in upload order; post(0) clears it and post joins it with "|" into
	 * picinfo.
	 */
	public List<String> postUrl = new ArrayList<String>();

	private String uid;

	/**
	 * Two-state choice flipped by the send_pic and earn_money buttons; saved under IS_ONLY_PIC
	 * when the picker's publish button is pressed.
	 */
	boolean isOnlyPic = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_layout);
	}

	/**
	 * 带话题进入
	 * 
	 * @param context
	 */
	public static void launch(Activity context, int pType,String tags,String activity_id) {
		// Only this launcher sets TYPE, TAG and ACTIVITY_ID; the other two leave mType at 0 and
		// tag and activity_id null.
		Intent intent = new Intent();
		intent.setClass(context, PublishDetailsActivity.class);
		intent.putExtra(TYPE, pType);
		intent.putExtra(TAG,tags);
		intent.putExtra(ACTIVITY_ID, activity_id);
		context.startActivity(intent);
	}

	/**
	 * True unless a non-empty VIDEO_URI extra arrived; picks grid or thumbnail display and which
	 * Contanst finish flag the publish button sets.
	 */
	private boolean isPics = true;

	/**
	 * 图片
	 * @param context
	 * @param url
	 */
	public static void launch(Context context, ArrayList<String> url) {
		Intent intent = new Intent();
		intent.putExtra(URL, url);
		intent.setClass(context, PublishDetailsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 启动小视频进入
	 * @param context
	 * @param pic
	 * @param video_url
	 */
	public static void launch(Context context, String pic,String video_url) {
		Intent intent = new Intent();
		intent.putExtra(THUMB_URI, pic);
		intent.putExtra(VIDEO_URI,video_url);
		intent.setClass(context, PublishDetailsActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		
		// Sent with every tag-list request; post reads "uid" again on its own.
		uid = SharedPreferencesUtil.getStringValue(this, "uid");

		 mType = getIntent().getIntExtra(TYPE, 0);
		 
		 tag= getIntent().getStringExtra(TAG);
		 
		 activity_id = getIntent().getStringExtra(ACTIVITY_ID);

		roo_liner = (LinearLayout) findViewById(R.id.roo_liner);
		mPhotoGrid = (ZishiyingHeightGridview) findViewById(R.id.photo_grid);
		mGridAdapter = new PostTopicGridAdapter(mContext);
		mPhotoGrid.setAdapter(mGridAdapter);

		videoThumb = (ImageView) findViewById(R.id.video_thumb);

		mAt_friend = (RelativeLayout) findViewById(R.id.re_at_friend);
		mAt_friend.setOnClickListener(this);

		mTxtContent = (EditText) findViewById(R.id.edittext_content);
		mTxtContent.setOnClickListener(this);

		mTvlocation = (TextView) findViewById(R.id.location);
		sendPic = (ImageView) findViewById(R.id.send_pic);
		earnMoney = (ImageView) findViewById(R.id.earn_money);
		bottomQa = (ImageView) findViewById(R.id.bottom_qa);

		back = (TextView) findViewById(R.id.back);
		send = (TextView) findViewById(R.id.send);
		sina = (CheckBox) findViewById(R.id.sina);
		weixin = (CheckBox) findViewById(R.id.weixin);
		locationContainer = (ViewGroup) findViewById(R.id.location_container);
		
		if(mType == 2){
			send.setText("发布");
		}
		
	}

	@Override
	protected void initData() {
		thumb_uri = getIntent().getStringExtra(THUMB_URI);
		video_uri = getIntent().getStringExtra(VIDEO_URI);
		// A missing or empty VIDEO_URI means picture mode.
		if (TextUtils.isEmpty(video_uri)) {
			isPics = true;
		} else {
			isPics = false;
		}
		location = SharedPreferencesUtil.getStringValue(mContext,
				"user_location", "");
		// With no saved location the label is hidden, and location stays "" for the post.
		if (!TextUtils.isEmpty(location)) {
			mTvlocation.setText(location);
		} else {
			mTvlocation.setVisibility(View.GONE);
		}

		if (isPics) {
			// Registered only in picture mode; each photo-success broadcast appends its temp path
			// to the grid.
			BZBroadcast.registerReceiver(mContext, broadcastReceiver,
					"com.bazzarstar.apps.ui.photo.SUCCESS");
			try {
				// Copies the URL extra into mStringUrl; a missing extra leaves the list empty, so
				// Send will ask for a picture.
				ArrayList<String> url = mContext
						.getIntent().getStringArrayListExtra(URL);
				if (url != null && url.size() > 0) {
					for (int i = 0; i < url.size(); i++) {
						mStringUrl.add(url.get(i));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mPhotoGrid.setVisibility(View.VISIBLE);
			mGridAdapter.changeData(mStringUrl);
			videoThumb.setVisibility(View.GONE);
		} else {
			// The thumbnail path counts as the one required picture, so the Send check passes and
			// post uploads the thumbnail; video_uri itself goes only to Contanst.mVideoUrl.
			mStringUrl.add(thumb_uri);
			ImageUtil.displayImage("file://" + thumb_uri, videoThumb);
			mPhotoGrid.setVisibility(View.GONE);
			videoThumb.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		send.setOnClickListener(this);
		bottomQa.setOnClickListener(this);
		sendPic.setOnClickListener(this);
		earnMoney.setOnClickListener(this);
		sina.setOnCheckedChangeListener(this);
		weixin.setOnCheckedChangeListener(this);
		locationContainer.setOnClickListener(this);
		videoThumb.setOnClickListener(this);
	}

	/**
	 * 授权登陆相关
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checking reacts; the setChecked(false) calls below re-enter with isChecked false,
		// so they cause no loop.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.weixin:
				// WeChat sharing stays checked only when the app is installed.
				if (!getUmShareAPI().isInstall(mContext, SHARE_MEDIA.WEIXIN)) {
					weixin.setChecked(false);
				}
				break;

			case R.id.sina:
				// Checking Sina starts a login; a failed login unchecks the box again, and success
				// only shows a toast.
				getLoginHelper().sinaLoginOrGetInfo(
						new LoginHelper.LoginCallBackAdapter() {
							@Override
							public void success() {
								super.success();
								ToastUtil.show(mContext, "授权成功");
							}

							@Override
							public void failed() {
								super.failed();
								sina.setChecked(false);
							}

						});
				break;
			default:
				break;
			}
		}
	}
	
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.e("onReceive:" + intent.getAction());
			if (intent.getAction().equals("com.bazzarstar.apps.ui.photo.SUCCESS")) {
				String tempFilePath = intent.getStringExtra("extra_temp_photo_path");
				
				// The new path is appended and the adapter is reattached before being given the
				// updated list.
				mStringUrl.add(tempFilePath);
				mPhotoGrid.setAdapter(mGridAdapter);
				mGridAdapter.changeData(mStringUrl);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		BZBroadcast.unregisterReceiver(mContext, broadcastReceiver);// 反注册图片广播
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Util.hideInput(this, mTxtContent);//隐藏输入框
			finish();
			break;
		case R.id.video_thumb:
			HotVideoPlayActivity.launch(mContext,3, video_uri);
			break;
		case R.id.send:
			/**
			 * 如果少于1字提示发表内容少于1 如果没有图片提示添加图片
			 */
			if(mTxtContent.getText().toString().trim().length()<1){
				MyToast.show(mContext, "发表内容至少大于一个字",Toast.LENGTH_SHORT);
				break;
			}else if(mStringUrl.size()<1){
				MyToast.show_middle(mContext, "请添加图片", Toast.LENGTH_SHORT);
				break;
			}

			// The flag defaults to true, so the first Send ever only clears it and opens the
			// earn-coins popup; tapping that popup repeats the checks and sends. Later Sends skip
			// this.
			if (SharedPreferencesUtil.getBooleanValue(mContext,FIRST_EARN_COINS, true)) {
				SharedPreferencesUtil.setValue(mContext, FIRST_EARN_COINS,false);
				showEarnStarMoneyPopwindow();
				return;
			}
			
			// Type 2 copies the launch tag and id into Contanst so post appends "#tag", and it
			// skips the tag picker.
			if(mType == 2){
			     Contanst.tag = tag;
			     Contanst.tag_id = activity_id;
				 post(0);
				break;
			}
			// Clears any chosen tag, fetches every tag and opens the picker; publishing then
			// happens from the picker's publish button.
			getData("");

			break;
		case R.id.send_pic:// 发图按钮触发
			// Tapping the option already selected does nothing; tapping the other swaps both icons
			// and isOnlyPic.
			if (isOnlyPic) {
				return;
			}
			isOnlyPic = true;
			sendPic.setImageResource(R.drawable.sendpic_on);// 选中发图
			earnMoney.setImageResource(R.drawable.gold_off);// 未选赚钱
			break;

		case R.id.earn_money:// 赚钱按钮触发
			if (!isOnlyPic) {
				return;
			}
			isOnlyPic = false;
			sendPic.setImageResource(R.drawable.sendpic_off); // 未选发图
			earnMoney.setImageResource(R.drawable.gold_on);// 选中赚钱
			break;

		case R.id.location_container:
			CustomLocationActivity.launchForResult(mContext, LOCATION_REQUEST_CODE);
			break;
		case R.id.re_at_friend:
			AtFriendsActivity.launch(mContext);
			break;
		case R.id.bottom_qa:
			showEarnStarMoneyPopwindow();
			break;
		// These two ids live in the tag popup, which exists by now because its buttons are only
		// reachable once getData has built and shown it.
		case R.id.pop_tag_back_btn:
			tagPopWindow.dismiss();
			break;
		case R.id.publish_btn:
			tagPopWindow.dismiss();
			/**
			 * 类型3直接上传发布
			 */
			if (mType == 3) {
				// Type 3 uploads and posts from here, and finishes only after the post succeeds.
				post(0);
				return;
			}

			// The same list object is handed over, not a copy, together with the current text.
			Contanst.mStringUrl = mStringUrl;
			Contanst.upload_content = mTxtContent.getText().toString();

			// Sets the picture or video finish flag to match isPics and finishes without calling
			// post.
			if (isPics) {
				Util.hideInput(mContext, mTxtContent);  
				Contanst.isPostIMGFinish = true;
			} else {
				Contanst.mVideoUrl = video_uri;
				Contanst.isPostVideoFinish = true;
			}
			mContext.finish();

			
			// finish() only schedules the close, so these three preferences are still written.
			SharedPreferencesUtil.setValue(mContext, IS_ONLY_PIC,isOnlyPic);
			SharedPreferencesUtil.setValue(mContext, "sharesina", sina.isChecked());
			SharedPreferencesUtil.setValue(mContext, "shareweixin", weixin.isChecked());
		break;

		default:
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The label, the "custom_location" preference and the location sent by post() all change
		// here.
		if (requestCode == LOCATION_REQUEST_CODE && resultCode == RESULT_OK) {
			// An empty address is stored as is and clears location, while the label shows a
			// placeholder.
			String address = data.getStringExtra("address");
			SharedPreferencesUtil.setValue(mContext, "custom_location", address);
			location = address;
			if (StringUtils.isEmpty(address)) {
				mTvlocation.setText("无地址");
			} else {
				mTvlocation.setText(address);
			}

		} else {
			// Request 999 carries three result codes. RESULT_OK brings mention names, each
			// appended as "@name ", so ["a","b"] adds "@a @b ". 666 appends picture paths and 555
			// replaces the list.
			if (requestCode == 999 && resultCode == RESULT_OK) {
				ArrayList<String> mname = data.getStringArrayListExtra("key");
				String nam = "";
				for (int i = 0; i < mname.size(); i++) {
					nam += "@" + mname.get(i) + " ";
				}

				mTxtContent.append(nam);
			}
			
			if (requestCode == 999 && resultCode == 666) {
				ArrayList<String> mpic = data.getStringArrayListExtra("picture_url");
				 Log.e("获取到的图片", ""+mpic.size()+"获取到的图");
				 mStringUrl.addAll(mpic);
					mPhotoGrid.setAdapter(mGridAdapter);
					mGridAdapter.changeData(mStringUrl);
			}
			
			if (requestCode == 999 && resultCode == 555) {
				ArrayList<String> mpic = data.getStringArrayListExtra("picture_url");
				 Log.e("获取到的图片", ""+mpic.size()+"获取到的图");
				 // mStringUrl now points at the returned list, and the adapter and later uploads
				 // use that list.
				 mStringUrl = mpic;
				 mPhotoGrid.setAdapter(mGridAdapter);
				 mGridAdapter.changeData(mStringUrl);
			}
		}

	}

	@Override
	public void onBackPressed() {

		// Back only closes after confirmation; confirm hides the keyboard first, and cancel leaves
		// the draft open.
		Dialog.showSelectDialog(mContext, "还没有发布，是否关闭页面", "", "是", "否",
				new Dialog.DialogClickListener() {

					@Override
					public void confirm() {

						Util.hideInput(PublishDetailsActivity.this, mTxtContent);
						mContext.finish();
					}

					@Override
					public void cancel() {

					}
				});
	}

	/**
	 * 显示如何赚星币的弹窗
	 */
	PopupWindow howearnstarmoneyPopWindow;

	public void showEarnStarMoneyPopwindow() {
		// Built once and reused. Tapping anywhere on its root dismisses it, reruns Send's checks
		// and sends, skipping the first-send flag, so bottom_qa can also lead to a send.
		if (howearnstarmoneyPopWindow == null) {
			howearnstarmoneyPopWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			View root = View.inflate(mContext, R.layout.share_layout_pop, null);
			howearnstarmoneyPopWindow.setContentView(root);
			howearnstarmoneyPopWindow.setOutsideTouchable(true);
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					howearnstarmoneyPopWindow.dismiss();
					if (mTxtContent.getText().toString().trim().length() < 1) {
						MyToast.show(mContext, "发表内容至少大于一个字", Toast.LENGTH_SHORT);
						return;
					} else if (mStringUrl.size() < 1) {
						MyToast.show_middle(mContext, "请添加图片", Toast.LENGTH_SHORT);
						return;
					}
					
					 if(mType == 2){
					     Contanst.tag = tag;
					     Contanst.tag_id = activity_id;
						 post(0);
					}else{
						getData("");
					}
					
				}
			});
		}
		// The guard keeps a second show call from stacking on a visible popup.
		if (!howearnstarmoneyPopWindow.isShowing()) {
			howearnstarmoneyPopWindow.showAtLocation(back, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 显示标签选择窗口
	 */
	private PopupWindow tagPopWindow;// 标签选择窗口

	/**
	 * Called once, from the first successful tag fetch, after which tagPopWindow and mAdapter are
	 * reused.
	 */
	public void initSharePopupWindow() {

		View root = View.inflate(mContext, R.layout.tag_your_broadcast, null);
		tagPopWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		tagPopWindow.setAnimationStyle(R.style.dialogAnim);
		initShareListener(root);
		tagPopWindow.setFocusable(true);// 获取焦点，这样点击弹出窗口以外的区域才会响应，否则整个程序都不会有响应了
		ColorDrawable dw = new ColorDrawable(0x80000000);
		tagPopWindow.setBackgroundDrawable(dw);// 加上这个popupwindow中的ListView才可以接收点击事件
		// 解决popupwindow被输入法挡住输入框的问题
		tagPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		tagPopWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		mAdapter = new AddTopLabelListAdapter(this);
		final ListView mListview = (ListView) root
				.findViewById(R.id.search_listview);
		mListview.setAdapter(mAdapter);
		final EditText mEt_Search = (EditText) root.findViewById(R.id.et_searchtopic);//搜索框
		mEt_Search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit refetches with the trimmed query, and getData clears Contanst.tag, so
				// typing drops any earlier tag choice.
				final String tag = mEt_Search.getText().toString().trim();
				getData(tag);
			}
		});
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes labelList, the list last given to the adapter by getData's
				// success callback.
				mAdapter.mySelection(position);
				Contanst.tag =labelList.get(position).getName();
				Contanst.tag_id = labelList.get(position).getId();
			}
		});
	}

	public void initShareListener(View root) {
		root.findViewById(R.id.pop_tag_back_btn).setOnClickListener(this);
		root.findViewById(R.id.publish_btn).setOnClickListener(this);
	}


	/**
	 * 获取后台的标签
	 * 
	 * @param tag
	 */
	private void getData(String tag) {
		
		// Any earlier tag choice is dropped before each fetch, so only a picker click sets it
		// again.
		Contanst.tag = "";
		Contanst.tag_id = "";
		
		HomeHttp homeHttp = RetrofitUtils.INSTANCE.getClient(HomeHttp.class);
		homeHttp.TagList(BaseHttp.getBaseParams(), "Home", "getTagslist", uid, tag,
				new HttpCallBack<BaseResult<List<Tags>>>() {

					
					@Override
					public void succeeded(
							BaseResult<List<Tags>> tagsBaseResult,
							Response response) {
						// Replaces labelList, which the picker's item clicks index into.
						labelList = tagsBaseResult.getInfo();
						// The tag popup is built once, on the first successful fetch, and then
						// reused; failed fetches show a toast.
						if (tagPopWindow == null) {
							initSharePopupWindow();
						}
						tagPopWindow.showAtLocation(roo_liner,
								Gravity.NO_GRAVITY, 0, 0);
						mAdapter.changeData(labelList);
					}
					
					@Override
					public void netFailed(RetrofitError retrofitError) {
					}

					@Override
					public void failed(String msg) {
						MyToast.show_middle(PublishDetailsActivity.this, "获取标签失败，请重试", Toast.LENGTH_SHORT);
					}
				});

	}

	DialogUtils mDialogUtil = new DialogUtils();

	/**
	 * Uploads one local path per execute; url keeps that path so onPostExecute can read the file's
	 * name and size.
	 */
	public class UploadTask extends AsyncTask<String, Void, String> {
		private String url;

		@Override
		protected void onPreExecute() {
			// The dialog is shown only when it doesn't exist or is hidden, so one dialog covers
			// the whole upload chain.
			if (mDialogUtil.myDialog == null) {
				mDialogUtil.show(PublishDetailsActivity.this, "图片上传中");
			} else if (!mDialogUtil.myDialog.isShowing()) {
				mDialogUtil.show(PublishDetailsActivity.this, "图片上传中");
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String string = null;
			try {
				// Any exception or null ResultInfo leaves string null, which onPostExecute treats
				// as a failure.
				ResultInfo resultInfo = UpYunKeyUtils.uploadImg(params[0]);
				url=params[0];
				if (resultInfo != null) {
					string = resultInfo.toString();
				}
			} catch (Exception e) {
			}
			return string;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty result (exception or null ResultInfo) stops the chain here; entries already
			// in postUrl stay until the next post(0) clears them.
			if (!TextUtils.isEmpty(result)) {
				// Appends the file data to the upload result; result "R" for "/sd/a.jpg" of 2048
				// bytes gives "Rname=a.jpg;size=2048;".
				File file = new File(url);
				url = result
						+ "name="+file.getName()+";"
						+"size="+file.length()+";";
				postUrl.add(url);
				// After k uploads postUrl has k entries, so post(k) uploads the next path. With
				// three paths, post(0) uploads [0], then post(1) uploads [1], post(2) uploads [2],
				// and post(3) submits.
				post(postUrl.size());

			} else {
				
				mDialogUtil.myDialog.dismiss();
				MyToast.show_middle(PublishDetailsActivity.this, "上传失败，请重试", Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * 依次上传图片，全部上传完后提交发表
	 * 
	 * @param num
	 */
	private void post(int num) {
		// Only the first call of a chain starts from an empty list.
		if (num == 0) {
			postUrl.clear();
		}
		// Once every path is uploaded, or the list is empty, the post is submitted.
		if (num >= mStringUrl.size()) {
			/**
			 * 上传数据
			 */
			String content = mTxtContent.getText().toString();

			String picinfo = "";
			// Joins the results with "|", e.g. "A|B|C"; an empty list gives "".
			for (int i = 0, size = postUrl.size(); i < size; i++) {
				picinfo += postUrl.get(i);
				if (i != (postUrl.size() - 1)) {
					picinfo += "|";
				}
			}
			
			
			/**
			 * 选择了话题标签时在内容后追加话题
			 */
			if(!"".equals(Contanst.tag)&& Contanst.tag != null){
				 // A chosen tag is appended after "#", so "hello" with tag "x" becomes "hello#x".
				 content = content + "#" + Contanst.tag;
			}
			
			// activity_id is null unless the topic launcher supplied it.
			ApiPostTopic postA = new ApiPostTopic(SharedPreferencesUtil.getStringValue(PublishDetailsActivity.this,"uid"), location,
					content, picinfo, activity_id);

			postA.post(PublishDetailsActivity.this, new ApiListener() {
				@Override
				public void success(ApiBase api) {
					// On success the dialog closes and a toast shows; a second later the result is
					// set to 666 and the screen finishes.
					mDialogUtil.myDialog.dismiss();
					MyToast.show_middle(PublishDetailsActivity.this,"发布成功", Toast.LENGTH_SHORT);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							PublishDetailsActivity.this.setResult(666);
							finish();
						}
					}, 1000);
				}

				@Override
				public void failure(ApiBase api) {
					// Failure only closes the dialog; postUrl keeps its entries until the next
					// post(0) clears them.
					mDialogUtil.myDialog.dismiss();
				}
			});

			return;
		}
		// Starts the upload of entry num; its onPostExecute continues the chain.
		new UploadTask().execute(mStringUrl.get(num));
	}

}
