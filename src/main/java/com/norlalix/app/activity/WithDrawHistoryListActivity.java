/*
 * Shows the user's withdrawal history in a paged pull-to-refresh list, with a header showing the
 * total amount. Refresh (mode 0, page 1) and load-more (mode 1, next page) both call
 * getData_digglist. Its callback replaces or extends comment_list_all. It then posts a message to
 * mHandler, which passes the list to the adapter and ends the list's spinner. The same callback
 * switches between the list, a loading panel and a no-data panel, and the no-data panel retries
 * the request when tapped.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.WithDrawHistoryListAdapter;
import com.norlalix.app.api.ApigetWithdrawList;
import com.norlalix.app.model.WithDrawHistory;
import com.norlalix.app.utils.Utils;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

public class WithDrawHistoryListActivity extends Activity {

	private SingleLayoutListView mListView;
	private WithDrawHistoryListAdapter mAdapter;
	/**
	 * Backing list for the adapter; refresh replaces it with the server's page-1 list, and
	 * load-more appends to it.
	 */
	private List<WithDrawHistory.info> comment_list_all = new ArrayList<WithDrawHistory.info>();
	private RelativeLayout no_data_layout, loading_relayout;
	private TextView mCommTittle, noDataTv;
	TextView mall_cash_money_tv;
	private ImageButton mRightBtn;
	private ImageButton mBack_btn;
	/**
	 * 0 = refresh (replace the list), 1 = load more (append); the callbacks branch on it.
	 */
	private int mode = 0;
	private int page = 1;
	private String uid;
	private int mType = 0;
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	protected static final String TAG = "WithDrawHistoryListActivity";

	public static void launch(Context pContext) {
		Intent noicenotic_intent = new Intent(pContext,
				WithDrawHistoryListActivity.class);
		pContext.startActivity(noicenotic_intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_listview2);
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		// Defaults to 1 and is only passed on to the adapter.
		mType = getIntent().getIntExtra("type", 1);
		initView();
	}

	private void initView() {
		mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
		mRightBtn.setVisibility(View.GONE);
		mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mBack_btn.setOnClickListener(clickListener);
		mCommTittle = (TextView) findViewById(R.id.include_mid_tv);
		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
		loading_relayout = (RelativeLayout) findViewById(R.id.loading_relayout);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		noDataTv = (TextView) findViewById(R.id.nodata_tv);
		no_data_layout.setOnClickListener(clickListener);
		loading_relayout.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		no_data_layout.setVisibility(View.GONE);
		mAdapter = new WithDrawHistoryListAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		mListView.pull2RefreshManually();
		mCommTittle.setText("提现记录");
		// Load-more stays off until the first response shows a full page.
		mListView.setCanLoadMore(false);
		View mHeaderView = getLayoutInflater().inflate(
				R.layout.withdrawhistory_headview, null);
		mall_cash_money_tv = (TextView) mHeaderView
				.findViewById(R.id.all_cash_money_tv);
		mListView.addHeaderView(mHeaderView);

	}

	/**
	 * Applies the current list to the adapter and completes the matching refresh or load-more
	 * spinner.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				if (mAdapter != null) {
					mAdapter.changeData(comment_list_all,
							mType);
				}
				mListView.onLoadMoreComplete();
				break;
			case REFRESH_DATA_FINISH:
				if (mAdapter != null) {
					mAdapter.changeData(
							comment_list_all, mType);
				}
				mListView.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};

	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			mode = 0;
			page = 1;
			getData_digglist();
		}
	};

	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			mode = 1;
			// The page is advanced before the request; failure() undoes the step.
			page += 1;
			getData_digglist();
		}
	};
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.include_left_btn:
				finish();
				break;
			// Retry: shows the loading panel and requests again with the current mode and page.
			case R.id.no_data_layout_re:
				loading_relayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				getData_digglist();
				break;
			default:
				break;
			}
		}
	};

	private void getData_digglist() {
		final ApigetWithdrawList mDiggList = new ApigetWithdrawList(uid, page);
		mDiggList.get(this, new ApiListener() {

			@Override
			public void success(ApiBase api) {
				ApigetWithdrawList mDiggList2 = (ApigetWithdrawList) api;
					if (mode == 0) {
						mall_cash_money_tv.setText(mDiggList2.mHistory
								.getTotal());
						comment_list_all.clear();
						// The old list is emptied, then the field is pointed at the response's
						// list, so later load-mores append to the server's object.
						comment_list_all = mDiggList2.mHistory.getInfo();
						Message refresh = mHandler.obtainMessage(
								REFRESH_DATA_FINISH, comment_list_all);
						mHandler.sendMessage(refresh);
					} else {
						comment_list_all.addAll(mDiggList2.mHistory.getInfo());
						Message load = mHandler.obtainMessage(LOAD_DATA_FINISH,
								comment_list_all);
						mHandler.sendMessage(load);
					}
					// A page of fewer than 10 items is taken as the last one: 7 items turns
					// load-more off, while 10 leaves it on for page + 1.
					if (mDiggList2.mHistory.getInfo().size() < 10) {
						mListView.setCanLoadMore(false);
					} else {
						mListView.setCanLoadMore(true);
					}
				if (comment_list_all.size() == 0) {
					loading_relayout.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.VISIBLE);
					noDataTv.setText("暂无提现记录");
				} else {
					loading_relayout.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);
				}
			}

			@Override
			public void failure(ApiBase api) {
				// Rolls back the increment from onLoadMore: if loading page 3 fails, page returns
				// to 2, so the next load-more asks for page 3 again.
				if (page > 1) {
					page -= 1;
				}
				if (mode == 0) {
					// A no-data reply empties the list on refresh; any other failure keeps what
					// was already shown.
					if (api.isNoData()) {
						comment_list_all.clear();
					}
					Message refresh = mHandler.obtainMessage(
							REFRESH_DATA_FINISH, comment_list_all);
					mHandler.sendMessage(refresh);
				} else {
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH,
							comment_list_all);
					mHandler.sendMessage(load);
				}

				if (comment_list_all.size() == 0) {
					loading_relayout.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.VISIBLE);
					// Tells "no records" apart from a failed request, whose text invites a tap to
					// retry.
					if (api.isNoData()) {
						noDataTv.setText("暂无提现记录");
					} else {
						noDataTv.setText("单击重新加载");
					}
				} else {
					loading_relayout.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		Utils.launchNum(this, WithDrawHistoryListActivity.class);
	}

}
