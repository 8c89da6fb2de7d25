/*
 * Shows a paged photo list for one circle, whose id comes from the "cid" intent extra and whose
 * user id is read from shared preferences. Pull-to-refresh, load-more and a tap on the empty
 * placeholder all set mode and page and then call getData_Photolist, which requests that page from
 * ApiCireclePhoto. The response either replaces (mode 0) or extends (mode 1) mTopicAll_List. A
 * message to mHandler then pushes the list into the adapter and ends the list's refresh or
 * load-more indicator. When a request fails, page is rolled back so it keeps matching what was
 * actually loaded.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.CirclePhotoAdapter;
import com.norlalix.app.api.ApiCireclePhoto;
import com.norlalix.app.model.CirclePhoto;
import com.norlalix.app.view.SingleLayoutListView;
import com.norlalix.app.view.SingleLayoutListView.OnLoadMoreListener;
import com.norlalix.app.view.SingleLayoutListView.OnRefreshListener;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

/*
 * 圈子相册页面
 */
public class CirclePhotoActivity extends BaseActivity {
	protected static final String TAG = "HomeMsgActivity";
	private ArrayList<CirclePhoto> mTopicAll_List = new ArrayList<CirclePhoto>();
	private CirclePhotoAdapter mAdapter;
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	private int mode = 0;//判断当前什么状态 0-刷新下拉 1-上拉更多
	/**
	 * One-based page number sent with the next request; it is changed before the request goes out
	 * and restored if the request fails.
	 */
	private int page = 1;
	/** 刷新前的页码 */
	private int mPageBeforeRefresh = 1;
	/** 顶部条右边的按钮 */
	private ImageButton mRightBtn;

	/** 顶部条左边的按钮 */
	private ImageButton mBack_btn;

	/** 顶部条文字 */
	private TextView mCommTittle;

	/** listview */
	private SingleLayoutListView mListView;

	private ProgressBar load_pro;

	private String uid, cid;

	private RelativeLayout no_data_layout;
	
	private Button find_act_camer;//相机录像按钮
	
	/**
	 * Only the list field is read here; the object carried by each message is not used. The what
	 * code chooses which of the list's completion calls ends the current gesture.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_DATA_FINISH:
				if (mAdapter != null) {
					mAdapter.changeData(mTopicAll_List);
				}
				mListView.onRefreshComplete();
				break;

			case LOAD_DATA_FINISH:
				if (mAdapter != null) {
					mAdapter.changeData(mTopicAll_List);
				}
				mListView.onLoadMoreComplete();
				break;
			}
		}
	};
	
	@Override
	public Fragment getContentFragment() {
		return null;
	}

	/**
	 * Callers must pass the circle id this way, since onCreate reads it from the "cid" extra and
	 * every request sends it.
	 */
	public static void launch(Context pContext,String cid) {
		Intent jinghua_intent = new Intent(pContext, CirclePhotoActivity.class);
		jinghua_intent.putExtra("cid", cid);		
		pContext.startActivity(jinghua_intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_listview_circle_photo);
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		cid = getIntent().getStringExtra("cid");
		initView();
	}

	/**
	 * 初始化view以及事件
	 */
	private void initView() {
		//拍照添加
		find_act_camer=(Button) findViewById(R.id.find_act_camer);
		find_act_camer.setOnClickListener(clickListener);
		
		mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
		mRightBtn.setVisibility(View.GONE);
		mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mBack_btn.setOnClickListener(clickListener);
		mCommTittle = (TextView) findViewById(R.id.include_mid_tv);
		mCommTittle.setText("相册");

		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
		load_pro = (ProgressBar) findViewById(R.id.load_pro);

		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(clickListener);

		load_pro.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		no_data_layout.setVisibility(View.GONE);
		mAdapter = new CirclePhotoAdapter(this);
		mListView.setAdapter(mAdapter);

		// 设置PullToRefresh基本参数
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);

		// 设置PullToRefresh事件监听
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		// Runs after both listeners are attached; load-more is then switched off, so paging stays
		// disabled until a successful response turns it back on.
		mListView.pull2RefreshManually();
		mListView.setCanLoadMore(false);
		mListView.setAutoLoadMore(false);
	}

	/**
	 * 下拉刷新
	 */
	OnRefreshListener onRefreshListener = new OnRefreshListener() {
		@Override
		public void onRefresh() {
			mode = 0;//刷新数据
			// Example: at page 3 a refresh saves 3 and asks for page 1; on success page stays 1,
			// on failure it returns to 3.
			mPageBeforeRefresh = page;
			page = 1;
			getData_Photolist();
		}
	};
	/**
	 * 上拉载入更多
	 */
	OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			//这里用不着作判断了，因为有更多的时候才会调用此方法
			mode = 1;
			// Example: from page 2 this asks for page 3; if that request fails, page goes back to
			// 2.
			page += 1;
			getData_Photolist();
		}
	};

	/**
	 * 获取相册列表
	 */
	private void getData_Photolist() {
		new ApiCireclePhoto(uid, cid,page).get(this, new ApiListener() {

			@Override
			public void success(ApiBase api) {
				ApiCireclePhoto mJingHua = (ApiCireclePhoto) api;
				// A refresh discards all earlier pages before adding the first page; a load-more
				// only appends.
				if(mode==0){
					mTopicAll_List.clear();
					mTopicAll_List.addAll(mJingHua.circleTopic_list);
					Message msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,
							mTopicAll_List);//刷新
					mHandler.sendMessage(msg);
				}else{
					mTopicAll_List.addAll(mJingHua.circleTopic_list);
					Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH,
							mTopicAll_List);//上拉更多
					mHandler.sendMessage(msg);
				}
				// Ten items count as a full page: 7 items disables further loading, while exactly
				// 10 enables it, and if the next page then brings fewer the flags are turned off
				// again.
				if(mJingHua.circleTopic_list.size()<10){
					mListView.setCanLoadMore(false);
					mListView.setAutoLoadMore(false);
				}else{
					mListView.setCanLoadMore(true);
					mListView.setAutoLoadMore(true);
				}
				// With nothing to show, the list is hidden and the clickable placeholder appears,
				// giving the user a way to retry.
				if (mTopicAll_List.size() == 0) {
					load_pro.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.VISIBLE);
				} else {
					load_pro.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);
				}
			}

			@Override
			public void failure(ApiBase api) {
				// A failed refresh returns to the page held before it. A failed load-more steps back,
				// never below 1.
				if(mode==0){
					page = mPageBeforeRefresh;
				}else if(page>1){
					page--;
				}
				// The completion message is sent even on failure so the list's indicator stops;
				// the list content stays as it was.
				if(mode==0){
					Message msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,
							mTopicAll_List);//刷新
					mHandler.sendMessage(msg);
				}else{
					Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH,
							mTopicAll_List);//上拉更多
					mHandler.sendMessage(msg);
				}
				if (mTopicAll_List.size() == 0) {
					load_pro.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.VISIBLE);
				} else {
					load_pro.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);
				}
			}

		});
	}

	/**
	 * 监听按钮事件
	 */
	OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_left_btn:
				finish();
				break;
			case R.id.find_act_camer://相机录制
				CirclePostTopicActivity.launch(CirclePhotoActivity.this, 3, cid);
				break;
			case R.id.no_data_layout_re:
				// Repeats the refresh steps by hand, with the progress bar shown instead of the
				// list's pull indicator; the response then takes the mode 0 path.
				load_pro.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				mode = 0;//刷新数据
				mPageBeforeRefresh = page;
				page = 1;
				getData_Photolist();
				break;
			default:
				break;
			}
		}
	};
}
