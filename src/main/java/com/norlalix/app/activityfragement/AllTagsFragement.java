/*
 * Shows a paged, pull-to-refresh list of tags fetched for the stored user id. Pull-to-refresh,
 * load-more, a tap on the empty panel and a "com.message.notice_refresh" broadcast each set mode
 * and page and then call getData_noticelist. Its callback clears or appends to mNoticeALL_List and
 * posts a message to mHandler, which hands the list to the adapter and ends the matching spinner.
 * The same callback switches between the loading, list and empty panels through init_vis. The
 * receiver is registered in onActivityCreated and unregistered in onDestroy.
 */
package com.norlalix.app.activityfragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.fragment.BaseFragment;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.TagListAdapter;
import com.norlalix.app.api.ApiTagList;
import com.norlalix.app.model.NoticeBean;
import com.norlalix.app.model.TagBean;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AllTagsFragement
 * @Description: 全部标签
 */
public class AllTagsFragement extends BaseFragment {

	protected static final String TAG = "MsgFragement";
	/**
	 * Backing list shared by every request: a mode-0 result replaces its contents, a mode-1 result
	 * appends to it, and the whole list is handed to the adapter on each handler message.
	 */
	private List<TagBean> mNoticeALL_List = new ArrayList<>();
	private SingleLayoutListView mListView;
	private TagListAdapter mAdapter;

	// 0: 刷新, 1: 加载更多
	private int mode = 0;
	/**
	 * 1-based page number sent to ApiTagList; every refresh path resets it to 1 and onLoadMore
	 * raises it before requesting.
	 */
	private int page = 1;

	/**
	 * Message codes for mHandler; the code sent decides whether onLoadMoreComplete or
	 * onRefreshComplete ends the list's spinner.
	 */
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	private NoticeBean mHeadData;

	private RelativeLayout loading_relayout;
	private RelativeLayout no_data_layout;

	private RelativeLayout comment_layout, liked_layout, startshow_layout, ring_layout, atme_layout;
	private TextView comment_red, liked_red, startshow_red, ring_red, atme_red;

	private String uid;

	@Override
	public int getContentView() {
		return R.layout.layout_pulllistview_notitle;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Read before initView so that every request built afterwards carries the stored user id.
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
		initView();
		// The action string must match the one checked in onReceive; onDestroy undoes this
		// registration.
		BZBroadcast.registerReceiver(mContext, broadcastReceiver, "com.message.notice_refresh");
	}

	private void initView() {
		mListView = (SingleLayoutListView) getView().findViewById(R.id.singpull_listview);

		loading_relayout = (RelativeLayout) getView().findViewById(R.id.loading_relayout);
		no_data_layout = (RelativeLayout) getView().findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(clickListener);
		// Only the loading panel is shown at first; the first network result switches to the list
		// or to the empty panel.
		init_vis(View.VISIBLE, View.GONE, View.GONE);

		mAdapter = new TagListAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		// Load-more starts enabled; each successful response then turns it on or off according to
		// the size of the page it returned.
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		mListView.pull2RefreshManually();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

	}

	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		public void onRefresh() {
			mode = 0;
			page = 1;
			getData_noticelist();
		}
	};

	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
		public void onLoadMore() {
			mode = 1;
			// The page is advanced before the request; on failure it is stepped back, so page 3
			// failing returns page to 2 and the next load-more asks for 3 again.
			page++;
			getData_noticelist();
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.no_data_layout_re:
					// Tapping the empty panel retries from page 1 in replace mode, with only the
					// loading panel visible until the response arrives.
					init_vis(View.VISIBLE, View.GONE, View.GONE);
					mode = 0;
					page = 1;
					getData_noticelist();
					break;
			}
		}
	};

	/**
	 * Sets the three panels' visibility in the order loading, list, empty; callers pass
	 * View.VISIBLE or View.GONE.
	 */
	public void init_vis(int loadvid, int listvis, int nodatavis) {
		loading_relayout.setVisibility(loadvid);
		mListView.setVisibility(listvis);
		no_data_layout.setVisibility(nodatavis);
	}

	/**
	 * Bound to the Looper of the thread that constructs the fragment; both codes push the current
	 * list to the adapter and differ only in which completion call they make.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LOAD_DATA_FINISH:
					if (mAdapter != null) {
						mAdapter.changeData(mNoticeALL_List);
					}
					mListView.onLoadMoreComplete();
					break;
				case REFRESH_DATA_FINISH:
					if (mAdapter != null) {
						mAdapter.changeData(mNoticeALL_List);
					}
					mListView.onRefreshComplete();
					break;
			}
		}
	};

	/**
	 * 获取标签列表
	 */
	private void getData_noticelist() {
		// The mode is captured now, so a refresh or load-more that changes the field while this
		// request is in flight does not change how its response is merged.
		final int reqMode = mode;
		new ApiTagList(uid, page).get(mContext, new ApiListener() {

			@Override
			public void success(ApiBase api) {
				final ApiTagList mTaglist = (ApiTagList) api;

				if (reqMode == 0) {
					mNoticeALL_List.clear();
					mNoticeALL_List.addAll(mTaglist.mTaglist);
					Message msg = mHandler.obtainMessage(REFRESH_DATA_FINISH, mNoticeALL_List);
					mHandler.sendMessage(msg);
				} else {
					mNoticeALL_List.addAll(mTaglist.mTaglist);
					Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH, mNoticeALL_List);
					mHandler.sendMessage(msg);
				}
				// A page of 7 rows (under 10) turns load-more off; exactly 10 keeps it on, so a
				// final page of exactly 10 leads to one more request that returns fewer.
				if (mTaglist.mTaglist.size() < 10) {
					mListView.setCanLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
				}

				// Panels follow the merged list: empty shows the empty panel, otherwise the list
				// is shown.
				if (mNoticeALL_List.size() == 0) {
					init_vis(View.GONE, View.GONE, View.VISIBLE);
				} else {
					init_vis(View.GONE, View.VISIBLE, View.GONE);
				}
			}

			@Override
			public void failure(ApiBase api) {
				Clog.e("失败", "失败");
				// Undoes onLoadMore's increment; page 1 is never lowered.
				if (page > 1) {
					page--;
				}
				// The spinner is still ended on failure, with the list passed unchanged.
				if (reqMode == 0) {
					Message msg = mHandler.obtainMessage(REFRESH_DATA_FINISH, mNoticeALL_List);
					mHandler.sendMessage(msg);
				} else {
					Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH, mNoticeALL_List);
					mHandler.sendMessage(msg);
				}

				// If rows are already shown, a failure leaves the panels as they are.
				if (mNoticeALL_List.size() == 0) {
					init_vis(View.GONE, View.GONE, View.VISIBLE);
				}
			}

		});
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mContext, Intent mIntent) {

			Clog.e("MsgFragement--503--broadcastReceiver",
					mIntent.getAction());
			// Only this action reloads, and it always restarts from page 1 in replace mode.
			if (mIntent.getAction().equals("com.message.notice_refresh")) {
				mode = 0;
				page = 1;
				getData_noticelist();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onActivityCreated.
		BZBroadcast.unregisterReceiver(mContext, broadcastReceiver);

	}
}
