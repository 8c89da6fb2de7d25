/*
 * Screen that pages through a friend list from ApiAddWeiboFriendList, using the uid, openid and
 * access token kept in shared preferences. Pull-to-refresh sets mode 0 and page 1, while load-more
 * sets mode 1 and increments page, and both then call getData. Its callback either rebuilds
 * weibodigg_list_all or appends to it, then posts REFRESH_DATA_FINISH or LOAD_DATA_FINISH.
 * mHandler then hands the list to the adapter and ends the matching list animation. Load-more is
 * switched off when a loaded page, or the whole list after a refresh, has fewer than 10 entries.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.AddWeiBoFriendListAdapter;
import com.norlalix.app.api.ApiAddWeiboFriendList;
import com.norlalix.app.model.Diggusers;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class AddWeiBoFriendListActivity extends Activity {
	protected static final String TAG = "DiggListActivity";

	/**
	 * After a refresh, the first entry is an empty Diggusers placeholder that sits ahead of the
	 * server rows.
	 */
	private ArrayList<Diggusers> weibodigg_list_all = new ArrayList<Diggusers>();
	private SingleLayoutListView mListView;
	private AddWeiBoFriendListAdapter mAdapter;

	private ImageButton mBack_btn;
	private TextView mCommTittle;

	private RelativeLayout no_data_layout;
	private RelativeLayout loading_layout;
	private String aid;
	private String uid;
	private long openid;
	private String token;

	/**
	 * mode tells getData's callback whether to replace the list (0) or append to it (1); page is
	 * the 1-based page number sent with each request.
	 */
	private int mode = 0;// 0 刷新 1 加载
	private int page = 1;

	private static final int REFRESH_DATA_FINISH = 11;// 刷新完成，更新界面
	private static final int LOAD_DATA_FINISH = 10;// 加载更多，更新界面

	// 处理刷新，加载。事件
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				if (mAdapter != null)
					mAdapter.changeData(weibodigg_list_all);
				mListView.onLoadMoreComplete();
				break;
			case REFRESH_DATA_FINISH:
				if (mAdapter != null)
					mAdapter.changeData(weibodigg_list_all);
				mListView.onRefreshComplete();

				// The count includes the leading placeholder, so a first page of 9 server rows
				// gives 10 entries and load-more stays enabled.
				if (weibodigg_list_all.size() < 10) {
					Log.e("设置不可用有加载", "设置不可用有加载");
					mListView.setCanLoadMore(false);
					mListView.setAutoLoadMore(false);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_listview);
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		openid = SharedPreferencesUtil.getLongValue(this, "openid");
		token = SharedPreferencesUtil.getStringValue(this, "access_token");
		Log.e("取出的id", openid + "");
		aid = getIntent().getStringExtra("aid");
		initView();
	}

	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Load-more is re-enabled on every refresh, because an earlier short page may have
			// switched it off.
			mListView.setCanLoadMore(true);
			mListView.setAutoLoadMore(true);
			mode = 0;
			page = 1;
			getData();
		}
	};

	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			mode = 1;
			// page is advanced before the request and stepped back on failure, so a failed load
			// asks for the same page next time.
			page++;
			getData();
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.include_left_btn:
				finish();
				break;
			case R.id.no_data_layout_re:
				no_data_layout.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
				loading_layout.setVisibility(View.VISIBLE);

				// A retry from the no-data panel always restarts from page 1 in replace mode.
				mode = 0;
				page = 1;
				getData();
				break;
			}
		}
	};

	private void initView() {
		loading_layout = (RelativeLayout) findViewById(R.id.loading_relayout);

		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(clickListener);
		mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mBack_btn.setOnClickListener(clickListener);
		mCommTittle = (TextView) findViewById(R.id.include_mid_tv);
		mCommTittle.setText("添加微博好友");

		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
		mAdapter = new AddWeiBoFriendListAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		mListView.pull2RefreshManually();

		no_data_layout.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		loading_layout.setVisibility(View.GONE);
	}

	public void getData() {
		new ApiAddWeiboFriendList(true, uid, openid, token, page).get(
				AddWeiBoFriendListActivity.this, new ApiListener() {

					@Override
					public void success(ApiBase api) {
						ApiAddWeiboFriendList mWeiboFriendList = (ApiAddWeiboFriendList) api;

						if (mode == 0) {
							// A new list object replaces the old one, with an empty Diggusers
							// added before the server rows.
							weibodigg_list_all = new ArrayList<Diggusers>();
							weibodigg_list_all.add(new Diggusers());
							weibodigg_list_all.addAll(mWeiboFriendList.list);
							Message refresh = mHandler.obtainMessage(
									REFRESH_DATA_FINISH, weibodigg_list_all);
							mHandler.sendMessage(refresh);
						} else {
							// A page of fewer than 10 rows is treated as the last one; for
							// example, 7 rows stops further load-more.
							if (mWeiboFriendList.list.size() == 0
									|| mWeiboFriendList.list.size() < 10) {
								mListView.setCanLoadMore(false);
								mListView.setAutoLoadMore(false);
							}
							weibodigg_list_all.addAll(mWeiboFriendList.list);
							Message load = mHandler.obtainMessage(
									LOAD_DATA_FINISH, weibodigg_list_all);
							mHandler.sendMessage(load);
						}

						// After a refresh, the placeholder makes the size at least 1, so a
						// successful refresh always shows the list.
						if (weibodigg_list_all.size() > 0) {
							no_data_layout.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							loading_layout.setVisibility(View.GONE);
						}

					}

					@Override
					public void failure(ApiBase api) {
						// Any failure, including a failed load-more, hides the list and shows the
						// no-data panel.
						no_data_layout.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
						loading_layout.setVisibility(View.GONE);

						// This undoes the page++ from onLoadMore, and page never drops below 1.
						if (page > 1)
							page--;

						// The matching message is still sent, so the list's refresh or load-more
						// indicator is closed after a failure.
						if (mode == 0) {
							Message refresh = mHandler.obtainMessage(
									REFRESH_DATA_FINISH, weibodigg_list_all);
							mHandler.sendMessage(refresh);
						} else {
							Message load = mHandler.obtainMessage(
									LOAD_DATA_FINISH, weibodigg_list_all);
							mHandler.sendMessage(load);
						}
					}

				});
	}
}
