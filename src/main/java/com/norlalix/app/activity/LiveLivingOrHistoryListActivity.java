/*
 * Shows a paged, pull-to-refresh list that holds either live broadcasts or play history, chosen by
 * the int extra that launch puts in the intent. onRefresh and onLoadMore set the page number and
 * call getData, which requests that page for the stored uid and type. The reply either replaces or
 * extends list_all, and a message to mHandler then gives the list to the adapter and ends the
 * list's refresh or load-more animation. The page field and list_all are shared by these callbacks
 * and by the handler.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.Live_or_Histoty_Adapter;
import com.norlalix.app.api.ApiVideoList_live_or_history;
import com.norlalix.app.model.Live_or_History;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在直播，播放历史
 */
public class LiveLivingOrHistoryListActivity extends CommonActivity implements
		View.OnClickListener,
		SingleLayoutListView.OnRefreshListener,
		SingleLayoutListView.OnLoadMoreListener {

	/**
	 * Message codes for mHandler, telling it which of the list's animations to end after the
	 * adapter is updated.
	 */
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;

	private SingleLayoutListView mListView;
	private Live_or_Histoty_Adapter mAdapter;
	private RelativeLayout load_pro, no_data_layout;
	private ImageButton mBack;
	private TextView title;

	private int mType;//0.正在直播；1.播放历史

	public static final String TITILE="titile";
	public static final String TYPE="type";

	/**
	 * Page being requested: set to 1 on refresh, raised on load-more and lowered again when that
	 * load fails.
	 */
	private int page;

	private String uid;
	/**
	 * All rows shown so far; it is cleared only when page 1 succeeds and is appended to for later
	 * pages.
	 */
	private List<Live_or_History> list_all = new ArrayList<>();


	/**
	 * Only TYPE is put in the intent, so the title and the request both follow from the type
	 * alone.
	 */
	public static void launch(Context pContext,int pType) {
		Intent mIntent = new Intent(pContext,
				LiveLivingOrHistoryListActivity.class);
		mIntent.putExtra(TYPE, pType);
		pContext.startActivity(mIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_listview);
	}

	@Override
	protected void initView() {
		uid=SharedPreferencesUtil.getStringValue(this,"uid");
		// A missing extra defaults to 0, the live list.
		mType=getIntent().getIntExtra(TYPE,0);
		title=(TextView)findViewById(R.id.include_mid_tv);
		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
		load_pro = (RelativeLayout) findViewById(R.id.loading_relayout);
		no_data_layout=(RelativeLayout)findViewById(R.id.no_data_layout_re);
		mBack=(ImageButton)findViewById(R.id.include_left_btn);
		// Starts with the list shown and both the loading and no-data layouts hidden.
		initVis(View.VISIBLE, View.GONE, View.GONE);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}

	/**
	 * Sets the visibility of the list, the loading layout and the no-data layout in that order, so
	 * callers switch among the three states in one call.
	 */
	public void initVis(int plistviewVis, int ploadVis,int pnodata_vis) {
		mListView.setVisibility(plistviewVis);
		load_pro.setVisibility(ploadVis);
		no_data_layout.setVisibility(pnodata_vis);
	}

	@Override
	protected void initData() {
		// Any type other than 0 gets the history title.
		if (mType==0){
			title.setText("正在直播");
		}else{
			title.setText("播放历史");
		}
		mAdapter = new Live_or_Histoty_Adapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);

		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);

		// Triggers a refresh from code once both listeners are in place, so no user pull is needed
		// for the first load.
		mListView.pull2RefreshManually();
	}

	@Override
	protected void initListener() {
		no_data_layout.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	public void getData() {
		ApiVideoList_live_or_history api=new ApiVideoList_live_or_history(uid,mType,page);
		api.get(mContext, new ApiListener() {
			@Override
			public void success(ApiBase api) {
				ApiVideoList_live_or_history mlist=(ApiVideoList_live_or_history)api;
				Message refresh;
				// Page 1 is a refresh, so old rows are dropped before the new ones go in: 25 shown
				// rows and a 10-row reply leave 10.
				if (page == 1) {
					list_all.clear();
					list_all.addAll(mlist.mLive_or_History_list);
					refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH,
							list_all);
					mHandler.sendMessage(refresh);
				} else {
					list_all.addAll(mlist.mLive_or_History_list);
					refresh = mHandler.obtainMessage(LOAD_DATA_FINISH,
							list_all);
					mHandler.sendMessage(refresh);
				}
				// A short page marks the end: a reply of 7 rows turns load-more off, while a full
				// 10 keeps it on.
				if (mlist.mLive_or_History_list.size() < 10) {
					mListView.setCanLoadMore(false);
				}else{
					mListView.setCanLoadMore(true);
				}
				// An empty result shows the no-data layout in place of the list.
				if (list_all.size() == 0) {
					initVis(View.GONE, View.GONE,
							View.VISIBLE);
				}else{
					initVis(View.VISIBLE, View.GONE,
							View.GONE);
				}
			}

			@Override
			public void failure(ApiBase api) {
				boolean wasLoadMore = page > 1;
				if (wasLoadMore) {
					// Rolls the page back so the next load-more asks for the same page again: a
					// failed page 3 leaves page at 2, and onLoadMore raises it to 3 again.
					page--;
				}
				// A failure reported as no data turns load-more off.
				if (api.isNoData()) {
					mListView.setCanLoadMore(false);
				}
				// Rows already on screen stay visible after a failure; only an empty list shows
				// the no-data layout.
				if (list_all.size() == 0) {
					initVis(View.GONE, View.GONE,
							View.VISIBLE);
				}else{
					initVis(View.VISIBLE, View.GONE,
							View.GONE);
				}
				Message refresh;
				// This check uses the page as it was before the rollback, so a failed page 2 is
				// still reported as a load-more finish.
				if (!wasLoadMore) {
					refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH,
							list_all);
					mHandler.sendMessage(refresh);
				} else {
					refresh = mHandler.obtainMessage(LOAD_DATA_FINISH,
							list_all);
					mHandler.sendMessage(refresh);
				}
			}
		});
	}


	@Override
	public void onClick(View v) {
		// Only the back button has a case; any other click does nothing here.
		switch (v.getId()) {
			case R.id.include_left_btn:
				finish();
				break;
		}
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts from page 1.
		page = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// Raised before the request is sent; failure() lowers it again.
		page++;
		getData();
	}

	/**
	 * Both cases read list_all directly rather than msg.obj, then end the matching animation of
	 * the list.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LOAD_DATA_FINISH:
					if (mAdapter != null) {
						mAdapter.changeData(list_all);
					}
					mListView.onLoadMoreComplete();
					break;
				case REFRESH_DATA_FINISH:
					if (mAdapter != null) {
						mAdapter.changeData(list_all);
					}
					mListView.onRefreshComplete();
					break;
			}
		}
	};
}
