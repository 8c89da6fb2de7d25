/*
 * Collects either a set of image paths or one recorded video with its thumbnail, lets the user
 * pick a race group, then uploads the media and posts an entry. Media arrive through the launch
 * extras, a photo-success broadcast and activity results, and all of it is gathered into
 * mStringUrl. Images upload one AsyncTask at a time: post(n) uploads entry n, and each finished
 * task appends the remote URL to postUrl and calls post again, until every entry is done and the
 * joined list is sent. A video uploads its thumbnail and the video in one task, then post_video
 * sends both. Either submission finishes the activity one second after success.
 */
package com.norlalix.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.cache.SharePrefsUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.LogUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.adapter.RacePhotosGridAdapter;
import com.norlalix.app.api.ApiPostRacePhoto;
import com.norlalix.app.eventbus.ActivityDetailEvent;
import com.norlalix.app.model.Recommand;
import com.norlalix.app.tools.upyun.ResultInfo;
import com.norlalix.app.tools.upyun.UpYunKeyUtils;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyHeightGridView;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片  有图片 有视频
 *
 */
public class RacePhotosActivity extends CommonActivity implements View.OnClickListener {

	private ImageView videoThumb;
	private Button btn_upload;

	public static final String THUMB_URI = "thumb_uri";
	public static final String VIDEO_URI = "video_uri";
	public static final String FIRST_EARN_COINS = "firstEarnCoins";
	public final static String URL = "url";
	/**
	 * Holds the same key as URL, so both names read the same extra.
	 */
	public final static String URLArray = "url";
	public final static String IS_ONLY_PIC = "isOnlyPic";
	private RelativeLayout rl_group;
	private TextView tv_race_group_name;
	private TextView tv_race_desc;
	/**
	 * Picker over lis; its selection sets position, which picks the group id sent with the entry.
	 */
	private OptionsPickerView pvOptions;

	private ImageButton include_left_btn,include_right_btn;
	private Button include_left_btn_cancel;
	private TextView include_mid_tv;

	private MyHeightGridView mhgv;

	/**
	 * Shared by every list refresh; it is reattached to mhgv before each changeData call.
	 */
	RacePhotosGridAdapter adapter;
	DialogUtils mDialogUtil;

	/**
	 * Video entry point: the isPhotos argument is not used and false is always written, so
	 * onCreate takes the video branch, which treats THUMB_URI as a local file path.
	 */
	public static void launch(Context pContext, String pic , String video_url, boolean isPhotos) {
		Intent required = new Intent();
		required.putExtra(THUMB_URI, pic);
		required.putExtra(VIDEO_URI, video_url);
		required.putExtra("isPhotos", false );
		required.setClass(pContext, RacePhotosActivity.class);
		pContext.startActivity(required);
	}

	/**
	 * imgUrl is passed under "iamgeUrl" and the isPhotos extra is always written as true, so
	 * onCreate takes the image branch.
	 */
	public static void launch(Context pContext, List<String> imgUrl , boolean isPhotos) {
		Intent required = new Intent();
		required.putStringArrayListExtra("iamgeUrl", new ArrayList<>(imgUrl));
		required.putExtra("isPhotos", true);
		required.setClass(pContext, RacePhotosActivity.class);
		pContext.startActivity(required);
	}

	/**
	 * Local paths to upload, in order. Index 0 decides video or image at upload time, and post(n)
	 * walks the list by index.
	 */
	private ArrayList<String> mStringUrl = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_race_photos);
		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		Intent i = getIntent();
		mStringUrl.clear();
		// Both the key and a true value are needed; the video launch writes false, so it falls to
		// the else branch.
		if( i.hasExtra( "isPhotos" ) && i.getBooleanExtra("isPhotos", false)){
			if( i.hasExtra( "iamgeUrl") ){
				List<String> al = new ArrayList<>();
				al.addAll(i.getStringArrayListExtra("iamgeUrl"));
				if(al.size() > 0){
					mStringUrl.addAll( al );
					// mhgv and adapter are used here, so initView must already have assigned them.
					mhgv.setAdapter(adapter);
					adapter.changeData(mStringUrl);	
				}	
			}
			videoThumb.setVisibility(View.GONE);
		}else{
			// Kept in thumb_video_url because UploadTask_vido uploads it as the cover image.
			final String videoThumbUrl = i.getStringExtra(THUMB_URI);
			thumb_video_url=videoThumbUrl;
			final String video_url = i.getStringExtra(VIDEO_URI);
			mStringUrl.clear();
			// The video becomes the only entry, so the .mp4 check in onClick and the video_thumb
			// click both read index 0.
			mStringUrl.add(video_url);
			ImageUtil.displayImage("file://"+videoThumbUrl, videoThumb);
			mhgv.setVisibility(View.GONE);
			videoThumb.setVisibility(View.VISIBLE);
		}
			
	}

	/**
	 * Creates the dialog helper and the grid adapter that onCreate and both upload tasks use.
	 */
	@Override
	protected void initView() {
		mDialogUtil = new DialogUtils();
		include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);
		include_left_btn_cancel = (Button) findViewById(R.id.include_left_btn_cancel);
		include_mid_tv = (TextView) findViewById(R.id.include_mid_tv);
		include_right_btn = (ImageButton) findViewById(R.id.include_right_btn);
		include_left_btn.setVisibility(View.GONE);
		include_right_btn.setVisibility(View.GONE);

		include_left_btn_cancel.setText("取消");
		include_left_btn_cancel.setVisibility(View.VISIBLE);
		include_left_btn_cancel.setOnClickListener(this);//将控件绑定到对应的监听事件
		include_mid_tv.setText("上传照片");

		videoThumb = (ImageView) findViewById(R.id.video_thumb);
		videoThumb.setOnClickListener(this);
		rl_group = (RelativeLayout) findViewById(R.id.rl_group);
		rl_group.setOnClickListener(this);
		tv_race_group_name = (TextView) findViewById(R.id.tv_race_group_name);
		tv_race_desc = (TextView) findViewById(R.id.tv_race_desc);
		btn_upload=(Button)findViewById(R.id.btn_upload);
		btn_upload.setOnClickListener(this);
		mhgv = (MyHeightGridView) findViewById(R.id.mhgv_pic);
		adapter = new RacePhotosGridAdapter(this);
		mhgv.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		BZBroadcast.unregisterReceiver(mContext, broadcastReceiver);
	}

	@Override
	protected void initData() {
		pvOptions = new OptionsPickerView(this);

		// Holds a JSON array of groups. Only a non-empty value sets up the picker, and the first
		// group is shown as the default, matching position 0.
		String items = SharePrefsUtil.getShareValue(this,
				"race_groups");
		if (items.length() > 0) {
			Gson g = new Gson();
			lis = g.fromJson(items, new TypeToken<List<Recommand.CategoryEntity>>() {
			}.getType());
			System.out.println(lis.size() + "<<<<<<<<<<<<<<<<<<<<<<<<");
			tv_race_desc.setText(lis.get(0).getText().toString());
			tv_race_group_name.setText(lis.get(0).getName().toString());
			pvOptions.setPicker((ArrayList) lis);
			pvOptions.setTitle("选择参赛分组");
			pvOptions.setCyclic(false, true, true);
			pvOptions
					.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
						@Override
						public void onOptionsSelect(int options1, int option2,
								int options3) {
							// options1 is the index into lis; both submit methods read
							// lis.get(position).
							position = options1;
							tv_race_desc
									.setText(lis.get(options1).getText()
											.toString());
							tv_race_group_name.setText(lis.get(options1)
									.getName().toString());
						}
					});
		}

		thumb_uri = getIntent().getStringExtra(THUMB_URI);
		// Registered here and unregistered in onDestroy.
		BZBroadcast.registerReceiver(mContext, broadcastReceiver,
				"com.bazzarstar.apps.ui.photo.SUCCESS");
		try {
			// Paths passed under the "url" key are appended after whatever onCreate added.
			ArrayList<String> url = mContext.getIntent().getStringArrayListExtra(URL);
			if(url != null && url.size()>0){
				for(int i =0;i<url.size();i++){
					mStringUrl.add( url.get(i));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Each photo-success broadcast appends one local path and redraws the grid, so photos
	 * accumulate while the screen is open.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.e("onReceive:" +  intent.getAction());
			if (intent.getAction().equals("com.bazzarstar.apps.ui.photo.SUCCESS")) {
				String tempFilePath = intent.getStringExtra("extra_temp_photo_path");
				mStringUrl.add(tempFilePath);
				mhgv.setAdapter(adapter);
				adapter.changeData(mStringUrl);
			}
		}
	};

	@Override
	protected void initListener() {
	}

	private int position = 0;
	List<Recommand.CategoryEntity> lis = new ArrayList<Recommand.CategoryEntity>();
	private String thumb_video_url;
	private String thumb_uri;

	@Override
	public void onClick(View pV) {
		switch (pV.getId()) {
		case R.id.btn_upload:
			// Media is checked first, then that groups were loaded; either failure shows a toast
			// and uploads nothing.
			if(mStringUrl.size()<1){
				MyToast.show_middle(mContext, "请添加图片", Toast.LENGTH_SHORT);
				break;
			}
			if(lis.isEmpty()){
				MyToast.show_middle(mContext, "请选择参赛分组", Toast.LENGTH_SHORT);
				break;
			}
			// An .mp4 first entry selects the video path; thumb_video_url is used only then.
			if(mStringUrl.get(0).endsWith(".mp4")){
				new UploadTask_vido().execute(thumb_video_url,mStringUrl.get(0));
			}else{
				// Emptied first because post(n) takes postUrl's size as the next index; leftovers
				// from a failed try would skip entries.
				postUrl.clear();
				post(0);
			}	
			break;
		case R.id.rl_group:
			pvOptions.show();
			break;
		case R.id.video_thumb:
			// Plays the single video entry.
			HotVideoPlayActivity.launch(mContext,3, mStringUrl.get(0));
			break;
		case R.id.include_left_btn_cancel:
			showDialog();
			break;
		}
	}

	private void showDialog(){

		Dialog.showSelectDialog(this, "确定放弃参赛？", "", "确认", "取消", new Dialog.DialogClickListener() {

			@Override
			public void confirm() {
				RacePhotosActivity.this.finish();
			}

			@Override
			public void cancel() {

			}
		});
	}

	/**
	 * super is not called, so Back closes the screen only after the user confirms.
	 */
	@Override
	public void onBackPressed() {

		Dialog.showSelectDialog( mContext ,"确定放弃参赛", "", "是", "否", new Dialog.DialogClickListener() {
			@Override
			public void confirm() {
				mContext.finish();
			}

			@Override
			public void cancel() {
			}
		});

	}

	/**
	 * Uploads params[0] (thumbnail) and params[1] (video) and returns both remote URLs joined by
	 * ">>>".
	 */
	public class UploadTask_vido extends AsyncTask<String, Void, String> {
		private String v_url;
		private String url;

		@Override
		protected void onPreExecute() {
			// Shows the progress dialog only when none exists or the existing one is hidden, so a
			// visible dialog is not shown twice.
			if (mDialogUtil.myDialog == null) {
				mDialogUtil.show(RacePhotosActivity.this, "视频上传中");
			}else if (!mDialogUtil.myDialog.isShowing()) {
				mDialogUtil.show(RacePhotosActivity.this, "视频上传中");
			}
		}

		@Override
		protected String doInBackground(String... params) {

			String imgurl = null;
			try {
				ResultInfo resultInfo_img = UpYunKeyUtils.uploadImg(params[0]);
				ResultInfo resultInfo_video= UpYunKeyUtils.uploadVideo(params[1]);
				if (resultInfo_img != null) {
					imgurl = resultInfo_img.url.toString();
				}
				// Joined only when both uploads returned a result, e.g. "a.jpg" and "b.mp4" give
				// "a.jpg>>>b.mp4"; if only the image succeeded, just "a.jpg" is returned.
				if (resultInfo_video != null && imgurl != null) {
					imgurl = imgurl+">>>"+resultInfo_video.url.toString();
				}
				url = imgurl;
			} catch (Exception e) {
			}
			// An exception is swallowed, so the result is null or, if the video step failed after
			// the image, the image URL alone.
			return imgurl;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!TextUtils.isEmpty(result)) {
				// "a.jpg>>>b.mp4" splits into two parts and is posted; a single part counts as
				// failure, and the dialog is closed.
				String[] urls = result.split(">>>");
				if(urls.length>1){
					post_video(urls[0],urls[1]);
				} else {
					ToastUtil.show(mContext, "上传失败");
					if (mDialogUtil.myDialog != null) {
						mDialogUtil.myDialog.dismiss();
					}
				}
			} else {
				ToastUtil.show(mContext, "上传失败");
				if (mDialogUtil.myDialog != null) {
					mDialogUtil.myDialog.dismiss();
				}
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 999 returns picked images: result 666 appends them to the list, 555 replaces it.
		if(requestCode == 999 && resultCode == 666){
			ArrayList<String> mpic = data.getStringArrayListExtra( "picture_url");
			Log.e("获取到的图片" , mpic.size() + "获取到的图");
			mStringUrl.addAll(mpic);
			mhgv.setAdapter(adapter);
			adapter.changeData(mStringUrl);
		}
		if(requestCode==999 && resultCode==555){
			ArrayList<String> mpic = data.getStringArrayListExtra( "picture_url");
			Log.e("获取到的图片" , mpic.size() + "获取到的图");
			// Replaces the list reference, so later uploads walk the returned list instead.
			mStringUrl=mpic;
			mhgv.setAdapter(adapter);
			adapter.changeData(mStringUrl);
		}
	}

	/**
	 * Uploads one local image, params[0]; url keeps that local path until a successful result
	 * replaces it with the remote URL.
	 */
	public class UploadTask extends AsyncTask<String, Void, String> {
		private String url;

		@Override
		protected void onPreExecute() {
			if (mDialogUtil.myDialog == null) {
				mDialogUtil.show(RacePhotosActivity.this, "图片上传中");
			}else if (!mDialogUtil.myDialog.isShowing()) {
				mDialogUtil.show(RacePhotosActivity.this, "图片上传中");
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String imgurl = null;
			try {
				ResultInfo resultInfo_img = UpYunKeyUtils.uploadImg(params[0]);
				url = params[0];
				if (resultInfo_img != null) {
					imgurl = resultInfo_img.url.toString();
				}
				return imgurl;

			} catch (Exception e) {

				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!TextUtils.isEmpty(result)) {
				new File(url);
				url=result;

				// Normally one URL per image, so postUrl's size is the next index: with three
				// images, post(0) uploads entry 0, postUrl grows to 1 and post(1) runs, until
				// post(3) submits.
				String[] urls = url.split(">>>");
				for (int i = 0; i < urls.length; i++) {
					postUrl.add(urls[i]);
				}
				post(postUrl.size());
			} else {
				// A failed upload ends the chain; postUrl keeps the partial results until the next
				// upload click clears it.
				mDialogUtil.myDialog.dismiss();
				MyToast.show_middle(RacePhotosActivity.this, "上传失败，请重试", Toast.LENGTH_SHORT);
			}
		}

	}
	/**
	 * Remote image URLs in upload order, filled by UploadTask.
	 */
	public List<String> postUrl =new ArrayList<>();
	/**
	 * Submits a video entry with type "1", sending the thumbnail URL and the video URL separately.
	 */
	private void post_video(String img,String video) {
		String uid = SharedPreferencesUtil.getStringValue(
				RacePhotosActivity.this, "uid");
			new ApiPostRacePhoto(uid,
					lis.get(position).getId().toString(), img,video,"1")
					.post(RacePhotosActivity.this, new ApiListener() {

						@Override
						public void success(ApiBase pApiBase) {
							mDialogUtil.myDialog.dismiss();
							MyToast.show_middle(RacePhotosActivity.this, "发布成功", Toast.LENGTH_SHORT);
							// Waits one second so the success toast is seen, then returns result
							// 966, posts the group's tag event and closes.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									setResult(966);
									EventBus.getDefault().post(new ActivityDetailEvent("the_web_tag" + lis.get(position).getId().toString()));
									finish();
								}
							},1000);

						}

						@Override
						public void failure(ApiBase pApiBase) {
							mDialogUtil.myDialog.dismiss();
						}
					});
	}

	/**
	 * Below the list size it uploads entry num; once num reaches the size, every image is uploaded
	 * and the entry is submitted.
	 */
	private void post(int num){
		if(num>=mStringUrl.size()){
			String uid = SharedPreferencesUtil.getStringValue(this, "uid");
			String picinfo="";
			// Joins with "|" and no trailing separator, e.g. ["a","b","c"] gives "a|b|c".
			for (int i = 0,length=postUrl.size(); i < length; i++) {
				picinfo+=postUrl.get(i);
				if(i!=(postUrl.size())-1){
					picinfo+="|";
				}
			}
			System.out.println(">>>>>>>"+picinfo);
			// Type "0" marks an image entry, with an empty video field.
			new ApiPostRacePhoto(uid,lis.get(position).getId().toString(),picinfo,"","0").post(this,new ApiListener() {

				@Override
				public void success(ApiBase pApiBase) {

					mDialogUtil.myDialog.dismiss();
					MyToast.show_middle(RacePhotosActivity.this, "发布成功", Toast.LENGTH_SHORT);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							setResult(966);
							EventBus.getDefault().post(new ActivityDetailEvent("the_web_tag" +lis.get(position).getId().toString()));
							finish();
						}
					},1000);

				}


				@Override
				public void failure(ApiBase pApiBase) {
					mDialogUtil.myDialog.dismiss();
				}
			});

		}else{
			new UploadTask().execute(mStringUrl.get(num));
		}

	}

	/**
	 * Gives the EventBus registration in onCreate a subscriber method; received events, including
	 * the one this screen posts, are ignored.
	 */
	public  void onEvent(ActivityDetailEvent event){
	}
	


}
