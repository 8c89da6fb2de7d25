/*
 * Lets the user create a new circle, or edit an existing one, by setting its name, intro, type and
 * cover image, then uploading the cover and posting the form. The mode comes from the launching
 * intent. Type 1 preloads a CircleAddDetail; any other value starts empty. Name and intro come
 * back from a CircleName screen, the type from a result under request code 888, and the cover path
 * from a broadcast sent after the camera or album activity finishes. On commit, a new cover goes
 * through UploadTask, which then calls commit_creat or commit_createdit. In edit mode an unchanged
 * remote cover skips the upload.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.photo.OpenCameraOrGellaryActivity;
import com.bazzarstar.apps.util.DialogUtil;
import com.bazzarstar.apps.util.LogUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.norlalix.app.adapter.CteatCircleAdapter;
import com.norlalix.app.api.ApiCommitCircleEdit;
import com.norlalix.app.api.ApiCommitCreatCircle;
import com.norlalix.app.model.CircleAddDetail;
import com.norlalix.app.model.CreatCircle;
import com.norlalix.app.tools.upyun.ResultInfo;
import com.norlalix.app.tools.upyun.UpYunKeyUtils;
import com.norlalix.app.utils.DensityUtil;
import com.norlalix.app.utils.PermissionsUtils;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.PullToZoomListView;
import com.rennevan.soft.norlalix.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 * 带缩放的headerView，头像可以修改
 * 
 */

public class CircleCreatActivity extends Activity {

	private CteatCircleAdapter mAdapter;
	private PullToZoomListView mListView;
	/**
	 * Holds one row, which carries the chosen type and intro. The commit check reads the type
	 * through get(0).
	 */
	private ArrayList<CreatCircle> mCreatCircles = new ArrayList<CreatCircle>();
	private ImageButton mSetPhoto, mEditName, mBack;
	private TextView mCircleName, mCircleIntro, title;
	private Button commit_btn;
	/**
	 * citcleTypeId comes from the detail in edit mode or from an 888 result, and is sent to both
	 * APIs. In create mode it stays null until such a result arrives.
	 */
	private String circlename, circleintro, circletype, citcleTypeId, uid,intro,mCid;
	/**
	 * 1 means edit mode; anything else, including the default 0, means create mode.
	 */
	private int mType;
	CircleAddDetail mDetail;
	private String typename;
	
	/**
	 * Create-mode entry. No "type" extra is put, so onCreate reads 0 and uses the intro extra for
	 * the row.
	 */
	public static void launch(Context pContext, String creatcireIntro) {
		Intent mCircle_creat = new Intent(pContext, CircleCreatActivity.class);
		mCircle_creat.putExtra("intro", creatcireIntro);
		pContext.startActivity(mCircle_creat);
	}
	
	/**
	 * Always stores type 1, so the activity opens in edit mode. It is started for request code
	 * 888, and a successful edit answers with result code 555 and the updated detail.
	 */
	public static void launch(Activity pContext, CircleAddDetail mCircleDetail,String cid,int type) {
		Intent mCircle_detail = new Intent(pContext, CircleCreatActivity.class);
		mCircle_detail.putExtra("cid", cid);
		mCircle_detail.putExtra("type", 1);
		Bundle b = new Bundle();
		b.putSerializable("circledetail", mCircleDetail);
		mCircle_detail.putExtras(b);
		pContext.startActivityForResult(mCircle_detail,888);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlecreat);
		mType = getIntent().getIntExtra("type",0);
		if(mType==1){
			mCid=getIntent().getStringExtra("cid");
			mDetail=(CircleAddDetail) getIntent().getExtras().getSerializable("circledetail");
			// tempFilePath starts as the remote logo URL so that commit can tell whether the cover
			// was replaced.
			tempFilePath=mDetail.getLogo();
			typename =mDetail.getCatname();
		}else{
			intro=getIntent().getStringExtra("intro");
		}
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		commit_btn=(Button) findViewById(R.id.commit_btn);
		commit_btn.setOnClickListener(clickListener);
		// Paired with the unregister in onDestroy. The receiver updates tempFilePath whenever a
		// photo is picked.
		BZBroadcast.registerReceiver(this, broadcastReceiver,
				"com.bazzarstar.apps.ui.photo.SUCCESS");
		mListView = (PullToZoomListView) findViewById(R.id.listView01);
		mAdapter = new CteatCircleAdapter(this);
		mListView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
		mListView.getHeaderView().setImageResource(R.drawable.loading_creatcircle);
		// Converts 250dp to pixels for the zooming header.
		mListView.setmHeaderHeight(DensityUtil.dip2px(this, 250));
		View mHeaderView = this.getLayoutInflater().inflate(R.layout.layout_creat_circle_head, null);
		mSetPhoto = (ImageButton) mHeaderView.findViewById(R.id.set_photo);
		mSetPhoto.setOnClickListener(clickListener);
		mEditName = (ImageButton) mHeaderView.findViewById(R.id.edit_imgbtn);
		mEditName.setOnClickListener(clickListener);
		mCircleName = (TextView) mHeaderView.findViewById(R.id.tv_cra_circle);
		mCircleIntro = (TextView) mHeaderView.findViewById(R.id.tv_circle_intro);
		mBack = (ImageButton) mHeaderView.findViewById(R.id.circle_back);
		mBack.setOnClickListener(clickListener);
		title=(TextView) mHeaderView.findViewById(com.bazzarstar.apps.R.id.title);
		if(mType==1){
			title.setText("编辑圈子");
			mCircleName.setText(mDetail.getCname());
			mCircleIntro.setText(mDetail.getIntro());
			ImageUtil.displayImage(mDetail.getLogo(), mListView.getHeaderView());
			
		}else{
			title.setText("创建圈子");
		}
		mListView.getHeaderContainer().addView(mHeaderView);
		mListView.setHeaderView();
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshEnable(false);
		// In edit mode the row's intro is replaced by getCreatCircleIntro(), which is separate
		// from the getIntro() text shown in mCircleIntro.
		CreatCircle circle=new CreatCircle();
		if(mType==0){
			circle.setCircletype("");
		}else{
			intro=mDetail.getCreatCircleIntro();
			circle.setCircletype(mDetail.getCatname());
			citcleTypeId=mDetail.getCatid();
		}
		circle.setCircleIntro(intro);
		mCreatCircles.add(circle);

		mAdapter.changeData(mCreatCircles);

	}
	
	@Override
	protected void onDestroy() {
		BZBroadcast.unregisterReceiver(this, broadcastReceiver);
		super.onDestroy();
	}
	
	public void showDialog(){
		String item[] = new String[] { "照相机", "相册" };
		Dialog.showListDialog(CircleCreatActivity.this, "", item,
				new Dialog.DialogItemClickListener() {
					@Override
					public void confirm(String result) {

						if (result.equalsIgnoreCase("照相机")) {
							
							// Only the camera choice is gated by a permission check. The album
							// opens without one.
							if(PermissionsUtils.isHad_Carmer_Permission(CircleCreatActivity.this)){
								OpenCameraOrGellaryActivity
								.launchForOpenCamera(CircleCreatActivity.this);
							}else{
								MyToast.show(CircleCreatActivity.this, "请开启照相机权限", Toast.LENGTH_SHORT);
							}
							
							

						} else if (result.equalsIgnoreCase("相册")) {
							
							OpenCameraOrGellaryActivity
									.launchForOpenAlbum(CircleCreatActivity.this);

						}

					}
					
				});
	}
	
	/**
	 * Local file path of a newly picked cover, or the remote logo URL in edit mode. Empty means no
	 * cover, which blocks commit.
	 */
	private String tempFilePath = "";

	OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.set_photo: // 设置图片
				showDialog();
				
				
				break;
			case R.id.edit_imgbtn: // 编辑
				// Sends the current texts so the editor can prefill them. Results come back under
				// request code 999.
				Intent mIntent=new Intent(CircleCreatActivity.this,CircleName.class);
				mIntent.putExtra("circlename", mCircleName.getText().toString().trim());
				mIntent.putExtra("circleintro", mCircleIntro.getText().toString().trim());
				startActivityForResult(mIntent, 999);
				break;
				
			case R.id.circle_back: 
				finish();
				break;
			case R.id.commit_btn: 
				// Checks run in order: name, intro, type, cover. The first empty one shows a toast
				// and nothing is sent.
				circlename=mCircleName.getText().toString().trim();
				circleintro=mCircleIntro.getText().toString().trim();
				circletype=mCreatCircles.get(0).getCircletype();
                String url_str[]=null;
				if(circlename==null||"".equalsIgnoreCase(circlename)){
					MyToast.show(CircleCreatActivity.this, "圈子名称不能为空", Toast.LENGTH_SHORT);
				}else if(circleintro==null||"".equalsIgnoreCase(circleintro)){
					MyToast.show(CircleCreatActivity.this, "圈子描述不能为空", Toast.LENGTH_SHORT);
					
				}else if(circletype==null||"".equalsIgnoreCase(circletype)){
					MyToast.show(CircleCreatActivity.this, "圈子类型不能为空", Toast.LENGTH_SHORT);
				}else if(tempFilePath==null||"".equalsIgnoreCase(tempFilePath)){
					MyToast.show(CircleCreatActivity.this, "圈子封面不能为空", Toast.LENGTH_SHORT);
				}else{
					if(mType==1){
						// unchanged cover: reuse the path of the existing remote logo
						if(tempFilePath.equals(mDetail.getLogo())){
							// Splitting on the image-host marker leaves the server-side path in
							// element 1; a logo ending in "/x/y.jpg" sends "/x/y.jpg". If the
							// marker is absent the array has length 1, so no request is sent and
							// no toast appears.
							url_str = tempFilePath.split("images.example");
							if(url_str.length>=2){
								commit_createdit(url_str[1]);
							}
						}else{
							// A new local file must be uploaded first, and UploadTask then calls
							// commit_createdit with the returned path.
							new UploadTask().execute(tempFilePath);
						}
					}else{
						new UploadTask().execute(tempFilePath);
					}
					
					
				}
				break;

			default:
				break;
			}
			
		}
	};
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.e("onReceive:" + intent.getAction());
			if (intent.getAction().equals(
					"com.bazzarstar.apps.ui.photo.SUCCESS")) {
				tempFilePath = intent
						.getStringExtra("extra_temp_photo_path");
				ImageUtil.displayImage(
						"file://" + tempFilePath,
								    mListView.getHeaderView());
			    }

		      }
		           };

       @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	            super.onActivityResult(requestCode, resultCode, data);
	            // 999 is the request started by the edit button.
	            if(requestCode==999&&resultCode==RESULT_OK){
	            	 // Empty or missing values are ignored, so the previous text stays.
	            	 Bundle extras = data.getExtras();
	            	 if (extras != null) {
	            		String circlename = extras.getString("circlename");
	            		String circleintro = extras.getString("circleintro");
	            		 if(circlename!=null&&!"".equalsIgnoreCase(circlename)){
	            			 mCircleName.setText(circlename);
	            		 }
	            		 if(circleintro!=null&&!"".equalsIgnoreCase(circleintro)){
	            			 mCircleIntro.setText(circleintro);
	            		 }
	            		
	            	 }
	            }else if(requestCode==888&&resultCode==RESULT_OK){
	            	 Bundle extras = data.getExtras();
	            	 if (extras != null) {
	            		// Both fields are overwritten before the check, so a result with an empty
	            		// typename still replaces citcleTypeId while leaving the row unchanged.
	            		typename = extras.getString("typename");
	            		citcleTypeId = extras.getString("typeid");
	            		 if(typename!=null&&!"".equalsIgnoreCase(typename)){
	            			 // Rebuilds the single-row list with the new type, reusing the current
	            			 // intro.
	            			 mCreatCircles=new ArrayList<CreatCircle>();
	            				CreatCircle circle=new CreatCircle();
	            				circle.setCircletype(typename);
	            				circle.setCircleIntro(intro);
	            				mCreatCircles.add(circle);
	            				mAdapter.changeData(mCreatCircles);
	            		 }
	            		
	            		 		
	            	 }
	            }
	            	
 }

        private void commit_creat(String logo){
        	Log.e("endurl", logo);
        	// On success the screen closes. On failure only the loading dialog opened by
        	// UploadTask is dismissed.
        	new ApiCommitCreatCircle(uid,circlename,citcleTypeId,logo,circleintro).post(CircleCreatActivity.this, new ApiListener() {

				@Override
				public void success(ApiBase api) {
					finish();
				}

				@Override
				public void failure(ApiBase api) {
					DialogUtil.dismissLoadingDialog(CircleCreatActivity.this);
				}
			});
        }
        
        private void commit_createdit(String logo){
         	new ApiCommitCircleEdit(uid,mCid,circlename,citcleTypeId,logo,circleintro).post(CircleCreatActivity.this, new ApiListener() {

 				@Override
 				public void success(ApiBase api) {
 					Intent mIntent=new Intent();
 					Bundle mBundle=new Bundle();
 					mDetail.setCname(circlename);
 					// Rebuilds the full logo URL by prefixing the host to the path, the reverse of
 					// the split used for an unchanged cover.
 					mDetail.setLogo("http://images.example"+logo);
 					mDetail.setIntro(circleintro);
 					mDetail.setCatid(citcleTypeId);
 	            	mDetail.setCatname(typename);
 					mBundle.putSerializable("circledetail", mDetail);
 					mIntent.putExtras(mBundle);
 					// Result code 555 carries the updated detail back to the caller that started
 					// this screen for 888.
 					setResult(555,mIntent);
 					finish();
 				}

 				@Override
 				public void failure(ApiBase api) {
 					DialogUtil.dismissLoadingDialog(CircleCreatActivity.this);
 				}
 			});
         }
        
    	/**
    	 * Uploads the cover file off the main thread while a loading dialog is shown, then
    	 * extracts the stored path and posts the form.
    	 */
    	public class UploadTask extends AsyncTask<String, Void, String> {
    		private String url;

    		@Override
    		protected void onPreExecute() {
    			DialogUtil.showLoadingDialog(CircleCreatActivity.this,
						"正在提交，请稍等....");
    		}

    		@Override
    		protected String doInBackground(String... params) {
    			String string = null;
    			try {
    				// Any exception is swallowed here, leaving string null.
    				ResultInfo upload = UpYunKeyUtils.uploadImg(params[0]);
    				url = params[0];
    				if (upload != null) {
    					string = upload.toString();
    				}
    			} catch (Exception e) {
    			}
    			// Null when the upload threw or returned null. onPostExecute treats null or empty
    			// as failure.
    			return string;
    		}

    		@Override
            protected void onPostExecute(String result) {
        		super.onPostExecute(result);
        		if (!TextUtils.isEmpty(result)) {
        			File file = new File(url);
        			// url switches from the local path to "key=value;" text: the upload result
        			// plus this file's name and size.
        			url = result +"name=" + file.getName() + ";" + "size="
        					+ file.length() + ";";
        			// pick the value of the "url=" entry from the upload result
        			String[] url_str=url.split(";");
        			String end_url="";
        			for (int i = 0; i < url_str.length; i++) {
            			if(url_str[i].contains("url=")){
            				
            				// Takes the text between the first and second "=". For example,
            				// "url=/a/b.jpg" gives "/a/b.jpg". A later matching entry overwrites
            				// an earlier one, and if none matches, an empty path is sent.
            				end_url=url_str[i].split("=")[1];
            			}
            			
            		}
        			// Mode decides between the create and edit APIs. Both receive the extracted
        			// path, not a full URL.
        			if(mType==0){
        				commit_creat(end_url);
        			}else{
        				commit_createdit(end_url);
        			}
        		}else{
        			// Upload failure ends here: the dialog is closed and a retry toast is shown,
        			// with no API call.
        			DialogUtil.dismissLoadingDialog(CircleCreatActivity.this);
        			ToastUtil.show(CircleCreatActivity.this, "申请失败，请重试。。");
        		}
        		
            }

    	}
}
