/*
 * Lists users found from the phone's contacts, shown after login under a header that asks the user
 * to follow them. Each refresh calls getData, which posts ApiPushMsgForAddress with the stored uid
 * and the contact string passed to launch. Both the success and failure paths post
 * REFRESH_DATA_FINISH to the handler, which pushes server_list into the adapter and ends the
 * refresh indicator. On failure the list is swapped for a no-data panel, and tapping that panel
 * shows the spinner and fetches again. The header's next-step button opens the main tabs.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.LoginContactFriendListAdapter;
import com.norlalix.app.api.ApiPushMsgForAddress;
import com.norlalix.app.model.StartUsers;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class LoginContactFriendListActivity extends Activity{
	protected static final String TAG = "LoginContactFriendListActivity";
	/**
	 * Message code that the handler treats as "request finished, rebind the list".
	 */
	private static final int REFRESH_DATA_FINISH=11;
	private RelativeLayout top_layout;
	private ProgressBar load_pro;
	private RelativeLayout no_data_layout;
	private SingleLayoutListView mListView;
	private LoginContactFriendListAdapter mAdapter;
	private String uid;
	private String telphone_name;
	/**
	 * Replaced in full on success; on failure the previous contents, which are empty at first, are
	 * shown again.
	 */
	private ArrayList<StartUsers> server_list = new ArrayList<StartUsers>();
	/**
	 * The "telphonename" extra key must match the one read back in onCreate.
	 */
	public static void launch(Context context,String telphone_name20) {
		Intent intent = new Intent(context,
				LoginContactFriendListActivity.class);
		Clog.e("xingming", telphone_name20+"chuandi姓名");
		intent.putExtra("telphonename", telphone_name20);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_listview2);
		// The uid comes from shared preferences under "uid", and both values are sent with every
		// request.
		uid = SharedPreferencesUtil.getStringValue(this,"uid");
		telphone_name = getIntent().getStringExtra("telphonename");
		Clog.e("xingming", telphone_name+"姓名");
		initView();
	}

	private void initView() {
		top_layout = (RelativeLayout) findViewById(R.id.top_layout);
		top_layout.setVisibility(View.GONE);
		// This id comes from the library's R class, not the app's.
		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
		mAdapter = new LoginContactFriendListAdapter(LoginContactFriendListActivity.this);
		mListView.setAdapter(mAdapter);
		load_pro = (ProgressBar) findViewById(R.id.load_pro);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(clickListener);

		mListView.setOnRefreshListener(onRefreshListener);
		// 设置加载更多
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		// Starts a refresh from code instead of waiting for the user to pull.
		mListView.pull2RefreshManually();
		load_pro.setVisibility(View.GONE);
		no_data_layout.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		initHeadView();
	}
	
	
	private void initHeadView() {
		View mHeaderView = getLayoutInflater().inflate(R.layout.login_weiboheadview, null);
		mListView.addHeaderView(mHeaderView);
		//下一步按钮
		TextView next_setp = (TextView) mHeaderView.findViewById(R.id.next_step_btn);
		next_setp.setOnClickListener(clickListener);
		ImageView head_icon =(ImageView) mHeaderView.findViewById(R.id.head_icon);
		head_icon.setImageResource(R.drawable.find_iphone);
		TextView wenzi_tv =(TextView) mHeaderView.findViewById(R.id.wenzi_tv);
		wenzi_tv.setText("已经在这里的通讯录好友\n 快快关注他们吧!");
	}
	
	/**
	 * Created on the main thread, so the adapter and list are always updated there, whichever
	 * thread runs the API callback.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_DATA_FINISH:

				// Guards against a missing adapter; the refresh indicator is still stopped either
				// way.
				if (mAdapter != null) {
					mAdapter.changeData(server_list);
				}
				mListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};
	
	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			getData();
		}

	};
	
	public void getData() {
		new ApiPushMsgForAddress(uid,telphone_name).post(this, new ApiListener() {
			
			@Override
			public void success(ApiBase api) {
				ApiPushMsgForAddress mWeiboFriendList = (ApiPushMsgForAddress) api;
				server_list = mWeiboFriendList.startuserlist;
				// The list is attached as the message object, but the handler reads the
				// server_list field instead.
				Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH,server_list);
				mHandler.sendMessage(refresh);
				load_pro.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void failure(ApiBase api) {
				// Failure still sends the finish message so the refresh indicator stops.
				Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH,server_list);
				mHandler.sendMessage(refresh);
				load_pro.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
		});
	}


	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.include_left_btn:
				finish();
				break;
			case R.id.next_step_btn:
				// Opens the main tabs without finishing this screen.
				MainTabActivity.launch(LoginContactFriendListActivity.this);
				break;
			case R.id.no_data_layout_re:
				// Retry: shows the spinner, hides both the panel and the list, and then fetches
				// again.
				load_pro.setVisibility(View.VISIBLE);
				no_data_layout.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
				getData();
				break;
			}
		}
	};

}
