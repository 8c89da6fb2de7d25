/*
 * Shows the current user's avatar and nickname and the completion state of four verification
 * conditions, then lets the user submit a verification request once all are met. Each onResume
 * reads the stored avatar and name and calls getVerification, which fetches the four flags, stores
 * them in mPost and swaps each status icon between its on and off image. Tapping an icon opens the
 * screen that completes that condition, and returning here refreshes the flags. onClick submits
 * through ApiVerified only when mPost is loaded, every flag is 1 and all four text fields are
 * non-empty. Three of the fields are capped by TextWatchers that measure text with
 * calculateLength.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.library.umenglibray.ShareHelper;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.api.ApiVerified;
import com.norlalix.app.api.ApiverificationPost;
import com.norlalix.app.model.VerificationPost;
import com.norlalix.app.view.MyToast;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

public class AuthenticateActivity extends CommonActivity implements
		View.OnClickListener {

	/**
	 * 头像
	 */
	private ImageView mHeadIv;
	/**
	 * 呢称
	 */
	private TextView mUname;
	/**
	 * 我要当大咖
	 */
	private TextView mMidTv;

	/**
	 * 左边返回键
	 */
	private ImageButton mBackBtn;

	/**
	 * mid_iv is the top banner; the other four are the status icons and also act as shortcuts to
	 * the screens that complete each condition.
	 */
	private ImageView mid_iv, phone_iv, share_iv, publish_iv, avater_iv;

	private EditText mEt_name,mEt_weibo,mEt_renzheng,mEt_jingli;

	private String headurl;

	private String mMyName;

	/**
	 * 认证
	 */
	private Button mCommitBtn;
	
	/**
	 * 认证信息
	 */
	private VerificationPost mPost;

	/**
	 * Screen width in pixels, read in initData and used to size the banner.
	 */
	int width;
	/**
	 * Stored user id, read in initData and sent with both the status request and the verification
	 * request.
	 */
	private String uid;

	public static void launch(Context pContext) {

		Intent mIntent = new Intent(pContext, AuthenticateActivity.class);
		pContext.startActivity(mIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authenticate);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on create, so completing a condition in a screen opened
		// from here updates the icons when the user comes back.
		getVerification();
		headurl = SharedPreferencesUtil.getStringValue(mContext, "avatar_small");
		mMyName = SharedPreferencesUtil.getStringValue(mContext, "uname");
		ImageUtil.displayRoundImage(headurl, mHeadIv, 150
				, R.drawable.default_head_pic);
		mUname.setText(mMyName);
	}

	/**
	 * 初始化View
	 */
	@Override
	protected void initView() {

		mHeadIv = (ImageView) findViewById(R.id.head_iv);
		mUname = (TextView) findViewById(R.id.tv_name);
		mBackBtn = (ImageButton) findViewById(R.id.include_left_btn);
		mMidTv = (TextView) findViewById(R.id.include_mid_tv);
		
		mid_iv = (ImageView) findViewById(R.id.mid_iv);
		mEt_name = (EditText) findViewById(R.id.et_name);
		mEt_weibo = (EditText) findViewById(R.id.et_weibo);
		mEt_renzheng = (EditText) findViewById(R.id.et_renzheng);
		mEt_jingli = (EditText) findViewById(R.id.et_jingli);
		mCommitBtn = (Button) findViewById(R.id.commit_btn);
		avater_iv = (ImageView) findViewById(R.id.avatar_iv);
		phone_iv = (ImageView) findViewById(R.id.phone_iv);
		share_iv = (ImageView) findViewById(R.id.share_iv);
		publish_iv = (ImageView) findViewById(R.id.publish_iv);
	}

	/**
	 * 获取认证条件的完成状态
	 */
	public void getVerification(){
		// Asynchronous; until success runs, mPost stays null and a tap on commit shows the
		// request-failed toast instead of submitting.
		new ApiverificationPost(uid).get(this,new ApiListener() {

			@Override
			public void success(ApiBase api) {
				ApiverificationPost mpostaaa=(ApiverificationPost) api;
				mPost=mpostaaa.mVerfication;
				// Only the values 0 and 1 change the avatar icon, so any other value leaves
				// whatever image it already shows.
				if(mPost.getAvatar()==0){
					avater_iv.setImageResource(R.drawable.off1);
				}else if(mPost.getAvatar()==1){
					avater_iv.setImageResource(R.drawable.on1);
				}
				// For phone, share and feed, any value other than 1 shows the off image.
				if(mPost.getPhone()==1){
					phone_iv.setImageResource(R.drawable.on2);
				}else{
					phone_iv.setImageResource(R.drawable.off2);
				}
				if(mPost.getShare()==1){
					share_iv.setImageResource(R.drawable.on3);
				}else{
					share_iv.setImageResource(R.drawable.off3);
				}
				if(mPost.getFeed()==1){
					publish_iv.setImageResource(R.drawable.on4);
				}else{
					publish_iv.setImageResource(R.drawable.off4);
				}
				
			}
			
			@Override
			public void failure(ApiBase api) {
				
			}
		});
	}
	@Override
	protected void initData() {
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
		width = ScreenUtil.getScreenWidth(mContext);
		// Banner height is 40% of the width, for example 1080 px wide gives 432 px tall.
		UIUtil.setRelativeLayoutParams(mid_iv, width, (int) (width * 0.4));
		mMidTv.setText("我要当大咖");
		
	}

	/**
	 * 进行监听
	 */
	@Override
	protected void initListener() {
		
		// The weibo field gets no watcher, so only name (16), verification info (30) and
		// experience (400) are capped.
		mEt_name.addTextChangedListener(mTextWatcher);
		mEt_renzheng.addTextChangedListener(mTextWatcher_renzheng);
		mEt_jingli.addTextChangedListener(mTextWatcher_jingli);
		mBackBtn.setOnClickListener(this);
		mCommitBtn.setOnClickListener(this);
		avater_iv.setOnClickListener(this);
		phone_iv.setOnClickListener(this);
		share_iv.setOnClickListener(this);
		publish_iv.setOnClickListener(this);
	}
	ShareHelper shareHelper;
	// 监听所有的点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_left_btn:
			finish();
			break;
		case R.id.avatar_iv:
			MyEditorActivity.launch(this);
			break;
		case R.id.phone_iv:
			// Passing "1" makes the bind screen show its back bar and hide its skip option, so it
			// returns here when closed.
			BindPhoneActivity.launch(this, "1");
			break;
		case R.id.share_iv:
			String defaultTitle = "时尚星秀";
			String defaultContent = "我秀，我喜欢，快来和明星交朋友吧！";
			// The share builder takes a fixed title, content text, a share link and the launcher
			// icon, and ShareActivity shows the share options.
			ShareBean shareBean = new ShareBean.Builder(defaultTitle, defaultContent, "http://api.sample-host.example/index.php?app=mobile&mod=Star&act=shareToFriends")
			.addImage(mContext, com.yixia.camera.R.drawable.ic_launcher)
			.build();
			ShareActivity.launch(mContext, shareBean, "");
			break;
		case R.id.publish_iv:
			VideoAndPictureTabActivity.launch(this, 0);
			break;
		case R.id.commit_btn:
			
			String name_str=mEt_name.getText().toString().trim();
			String sina_str=mEt_weibo.getText().toString().trim();
			String renzheng_str=mEt_renzheng.getText().toString().trim();
			String jingli_str=mEt_jingli.getText().toString().trim();
			// Checks run in a fixed order and only the first failing one shows a toast: status
			// loaded, all four conditions met, then name, weibo, verification info and experience,
			// each checked after trim.
			if(mPost!=null){
				if(mPost.getAvatar()==1&&mPost.getPhone()==1&&mPost.getShare()==1&&mPost.getFeed()==1){
					if(name_str!=null&&!"".equals(name_str)){
						if(sina_str!=null&&!"".equals(sina_str)){
							if(renzheng_str!=null&&!"".equals(renzheng_str)){
								if(jingli_str!=null&&!"".equals(jingli_str)){
									// On success a toast is shown and the screen closes; on
									// failure nothing is shown and the entered text stays.
									new ApiVerified(uid,name_str,sina_str,renzheng_str,jingli_str).post(this,new ApiListener() {

										@Override
										public void success(ApiBase api) {
											MyToast.show_middle(AuthenticateActivity.this, "认证成功",Toast.LENGTH_SHORT);
											finish();
										}
										
										@Override
										public void failure(ApiBase api) {
											
										}
									});
								}else{
									MyToast.show_middle(this, "主要经历不能为空",Toast.LENGTH_SHORT);
								}
							}else{
								MyToast.show_middle(this, "认证信息不能为空",Toast.LENGTH_SHORT);
							}
						}else{
							MyToast.show_middle(this, "新浪微博不能为空",Toast.LENGTH_SHORT);
						}
					}else{
						MyToast.show_middle(this, "真实姓名不能为空",Toast.LENGTH_SHORT);
					}
				}else{
					MyToast.show_middle(this, "您还未满足认证条件",Toast.LENGTH_SHORT);
				}
			}else{
				MyToast.show_middle(this, "认证信息请求失败，请刷新页面",Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}
	//限制输入框的输入长度
	private TextWatcher mTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;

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
			// The cursor position is captured before trimming, because the loop deletes characters
			// just before the cursor and moves both ends back one per pass.
			editStart = mEt_name.getSelectionStart();
			editEnd = mEt_name.getSelectionEnd();
			// The watcher is detached because the setText call below would otherwise fire
			// afterTextChanged again on this same watcher.
			mEt_name.removeTextChangedListener(mTextWatcher);
			// With a limit of 16, 32 ASCII characters measure 16 and stay, while 33 measure 16.5,
			// which rounds to 17, so the character before the cursor is deleted.
			while (calculateLength(s.toString()) > 16) {
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			mEt_name.setText(s);
			// Puts the cursor back where the last kept character ends, since setText moves it.
			mEt_name.setSelection(editStart);
			mEt_name.addTextChangedListener(mTextWatcher);
		}
	};
	private TextWatcher mTextWatcher_renzheng = new TextWatcher() {
		private int editStart;
		private int editEnd;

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
			editStart = mEt_renzheng.getSelectionStart();
			editEnd = mEt_renzheng.getSelectionEnd();
			mEt_renzheng.removeTextChangedListener(mTextWatcher_renzheng);
			// Same trimming as the name field, with a limit of 30 units, for example 60 ASCII or
			// 30 other characters.
			while (calculateLength(s.toString()) > 30) {
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			mEt_renzheng.setText(s);
			mEt_renzheng.setSelection(editStart);
			mEt_renzheng.addTextChangedListener(mTextWatcher_renzheng);
		}
	};
	private TextWatcher mTextWatcher_jingli = new TextWatcher() {
		private int editStart;
		private int editEnd;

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
			editStart = mEt_jingli.getSelectionStart();
			editEnd = mEt_jingli.getSelectionEnd();
			mEt_jingli.removeTextChangedListener(mTextWatcher_jingli);
			// Same trimming with a limit of 400 units, so up to 800 ASCII characters.
			while (calculateLength(s.toString()) > 400) {
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			mEt_jingli.setText(s);
			mEt_jingli.setSelection(editStart);
			mEt_jingli.addTextChangedListener(mTextWatcher_jingli);
		}
	};

	/**
	 * Measures text in units where characters with codes 1 to 126 count half and all others count
	 * one, so "张三ab" gives 1 + 1 + 0.5 + 0.5 = 3.
	 */
	private long calculateLength(CharSequence c) {
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}

		// Math.round rounds halves up, so "abc" measures 1.5 and returns 2.
		return Math.round(len);

	}
}
