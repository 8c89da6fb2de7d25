/*
 * Lists the featured topics of one circle, with pull-to-refresh and load-more, fetching pages
 * through ApiCirecleJingHua. The refresh and load-more listeners set mode and page, and
 * getData_jinghualist uses mode to decide whether to replace or append to mTopicAll_List. Each
 * result, success or failure, is posted to mHandler, which pushes the list and mType to the
 * adapter and ends the list's refresh or load indicator. The screen shows either the list or a
 * tappable empty view, depending on whether the accumulated list is empty; tapping the empty view
 * retries from page 1. Tapping a topic opens its post details with the same mType.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.CircleTopicAdapter;
import com.norlalix.app.api.ApiCirecleJingHua;
import com.norlalix.app.model.CircleTopic;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

// 圈子精华
public class CircleJingHuaActivity extends BaseActivity {

	/**
	 * uid from shared preferences and cid from the intent are sent with every page request.
	 */
	private String uid, cid;

	/**
	 * 0 means a refresh that replaces the list and 1 means a load more that appends. A listener or
	 * retry sets it before each request.
	 */
	private int mode;
	private ImageButton mBack_btn, mRightBtn;
	private TextView mCommTittle;
	private SingleLayoutListView mListView;
	private CircleTopicAdapter mAdapter;
	private RelativeLayout no_data_layout;
	private ProgressBar load_pro;

	protected static final String TAG = "HomeMsgActivity";

	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;

	private ArrayList<CircleTopic> mTopicAll_List = new ArrayList<CircleTopic>();
	private int page = 1;
	/**
	 * Read from the type extra, defaulting to 0, and forwarded unchanged to the adapter and to the
	 * post details screen.
	 */
	private int mType; // 1表示 加入的圈子 0表示自己创建的圈子

	/**
	 * This screen supplies no content fragment; its views come from the layout set in onCreate.
	 */
	@Override
	public Fragment getContentFragment() {
		return null;
	}
	
	public static void launch(final Context pContext, String cid, int PType) {
		Intent jinghua_intent = new Intent(pContext,CircleJingHuaActivity.class);
		jinghua_intent.putExtra("cid", cid);
		jinghua_intent.putExtra("type", PType);
		pContext.startActivity(jinghua_intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_listview2);
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		cid = getIntent().getStringExtra("cid");
		mType = getIntent().getIntExtra("type", 0);
		initView();
	}

	private void initView() {
		mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
		mRightBtn.setVisibility(View.GONE);

		mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mBack_btn.setOnClickListener(clickListener);

		mCommTittle = (TextView) findViewById(R.id.include_mid_tv);
		mCommTittle.setText("精华");

		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);

		load_pro = (ProgressBar) findViewById(R.id.load_pro);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(clickListener);

		// The screen starts with the list visible and both the progress bar and the empty view
		// hidden.
		load_pro.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		no_data_layout.setVisibility(View.GONE);

		mAdapter = new CircleTopicAdapter(this);
		mListView.setAdapter(mAdapter);

		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);

		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		// The listeners are attached before this call; nothing else in onCreate requests the first
		// page.
		mListView.pull2RefreshManually();
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row position is one more than the topic index, so row 1 opens topic
				// 0.
				CircleTopic circleTopic =mTopicAll_List.get(position - 1);
				CirclePostdetailsListActivity.launch(CircleJingHuaActivity.this, circleTopic.getTid(), mType);
			}
		});

		// Load more stays off until a response returns at least 10 topics.
		mListView.setCanLoadMore(false);
		mListView.setAutoLoadMore(false);
	}

	
	private void getData_jinghualist() {
		new ApiCirecleJingHua(uid, cid, page).get(this, new ApiListener() {

			public void success(ApiBase api) {
				ApiCirecleJingHua mJingHua = (ApiCirecleJingHua) api;
				// A refresh clears and refills the shared list; a load more appends to it.
				if (mode == 0) {
					mTopicAll_List.clear();
					mTopicAll_List.addAll(mJingHua.circleTopic_list);
					Message refresh = mHandler.obtainMessage(
							REFRESH_DATA_FINISH, mTopicAll_List);
					mHandler.sendMessage(refresh);

				} else {
					mTopicAll_List.addAll(mJingHua.circleTopic_list);
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH,
							mTopicAll_List);
					mHandler.sendMessage(load);

				}

				// Fewer than 10 topics marks the end: 9 turns load-more off, while 10 turns it
				// back on.
				if (mJingHua.circleTopic_list.size() < 10) {
					mListView.setCanLoadMore(false);
					mListView.setAutoLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
					mListView.setAutoLoadMore(true);
				}
				// An empty list swaps in the no-data view, whose click handler retries.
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

			public void failure(ApiBase api) {

				// Undoes the page increment from a failed load more so that page is requested
				// again; a refresh stays at 1.
				if (page > 1) {
					page--;
				}
				// The handler is still notified on failure, so the list's refresh or load
				// indicator ends either way.
				if (mode == 0) {
					Message refresh = mHandler.obtainMessage(
							REFRESH_DATA_FINISH, mTopicAll_List);
					mHandler.sendMessage(refresh);

				} else {
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH,
							mTopicAll_List);
					mHandler.sendMessage(load);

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
	 * Bound to the looper of the thread that creates the activity. Both messages redraw from the
	 * shared list and differ only in which list indicator they complete.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_DATA_FINISH:
				if (mAdapter != null) {
					mAdapter.changeData(mTopicAll_List, mType);
				}

				mListView.onRefreshComplete();
				break;
			case LOAD_DATA_FINISH:

				if (mAdapter != null) {
					mAdapter.changeData(mTopicAll_List, mType);
				}

				mListView.onLoadMoreComplete();
				break;
			}
		}

	};

	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			mode = 0;
			page = 1;
			getData_jinghualist();
		}
	};

	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
		public void onLoadMore() {
			mode = 1;
			// The page is advanced before requesting; the failure callback steps it back.
			page++;
			getData_jinghualist();
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_left_btn:
				finish();
				break;
			// Retry from the empty view: shows progress, hides both the list and the empty view,
			// and reloads page 1 in refresh mode.
			case R.id.no_data_layout_re:
				load_pro.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				mode = 0;
				page = 1;
				getData_jinghualist();
				break;

			}
		}
	};

}
