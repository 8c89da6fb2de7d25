/*
 * Shows a paged, pull-to-refresh list of CircleBean items fetched from ApiCircleAll for the
 * signed-in user's uid, which is read from shared preferences. The refresh and load-more listeners
 * set mode and page, then call getData_Photolist. Its callback fills the shared list field and
 * posts a message, so mHandler pushes the list into the adapter and ends the list's refresh or
 * load-more state. The same callback turns load-more off for short pages and switches between the
 * list and a tappable empty-state layout, which starts a fresh page-1 fetch. The text passed to
 * launch reaches the adapter on refresh only.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.CircleRecommendAllAdapter;
import com.norlalix.app.api.ApiCircleAll;
import com.norlalix.app.model.CircleBean;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class CircleRecommendAllActivity extends BaseActivity {

	@Override
	public Fragment getContentFragment() {
		return null;
	}

	/**
	 * Starts this screen, passing the given text as the "Circlecreatintro" extra that onCreate
	 * reads back.
	 */
	public static void launch(Context pContext, String Circlecreatintro) {
		Intent recommended_intent = new Intent(pContext,
				CircleRecommendAllActivity.class);
		recommended_intent.putExtra("Circlecreatintro", Circlecreatintro);
		pContext.startActivity(recommended_intent);
	}

	private SingleLayoutListView mListView;
	private CircleRecommendAllAdapter mAdapter;
	/**
	 * Holds the items gathered across pages: a refresh clears it and a load-more appends to it.
	 * The handler reads this field, not the message object.
	 */
	public ArrayList<CircleBean> list = new ArrayList<CircleBean>();
	/**
	 * 0 means the current fetch is a refresh that replaces list; 1 means a load-more that appends
	 * to it.
	 */
	private int mode = 0;
	private int page = 1;
	private String uid, Circlecreatintro;
	private TextView mCommTittle, mTittle;
	protected static final String TAG = "CircleRecommendAllActivity";
	private RelativeLayout no_data_layout;
	private ProgressBar load_pro;
	private ImageButton mBack_btn, mRightBtn;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_listview_select_checkmore);
		// uid must be read before initView, because the first fetch started from there sends it to
		// ApiCircleAll.
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		Circlecreatintro = getIntent().getStringExtra("Circlecreatintro");
		initView();
	}

	private void initView() {
		mTittle = (TextView) findViewById(R.id.tv_tittle);
		mTittle.setVisibility(View.GONE);
		mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
		mRightBtn.setVisibility(View.GONE);
		mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mBack_btn.setOnClickListener(clickListener);
		mCommTittle = (TextView) findViewById(R.id.include_mid_tv);
		mCommTittle.setText("推荐的圈子");
		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
		load_pro = (ProgressBar) findViewById(R.id.load_pro);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(clickListener);

		load_pro.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		no_data_layout.setVisibility(View.GONE);
		mAdapter = new CircleRecommendAllAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		// onCreate makes no direct fetch, so loading the first page depends on this manual refresh
		// call.
		mListView.pull2RefreshManually();

	}

	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		public void onRefresh() {
			mode = 0;
			page = 1;
			getData_Photolist();

		}
	};
	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
		public void onLoadMore() {
			mode = 1;
			// Page is raised before the request, and a failure lowers it again so the next
			// load-more retries the same page: page 3 failing drops back to 2, and the next scroll
			// asks for 3 again.
			page++;
			getData_Photolist();

		}
	};
	/**
	 * Created on the main thread while the activity is constructed, so adapter and list-view
	 * updates run on that thread's looper wherever the API callback runs.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				if (mAdapter != null)
					mAdapter.changeData(list);
				mListView.onLoadMoreComplete();
				break;
			case REFRESH_DATA_FINISH:
				if (mAdapter != null) {
					// Only the refresh path hands Circlecreatintro to the adapter; load-more uses
					// the one-argument changeData.
					mAdapter.changeData(list, Circlecreatintro);
				}
				mListView.onRefreshComplete();

				break;
			}
		}
	};

	private void getData_Photolist() {
		new ApiCircleAll(uid, page).get(this, new ApiListener() {

			@Override
			public void success(ApiBase api) {
				ApiCircleAll mJingHua = (ApiCircleAll) api;
				if (mode == 0) {
					list.clear();
					list.addAll(mJingHua.mCircleBeans_list);
					Message refresh = mHandler.obtainMessage(
							REFRESH_DATA_FINISH, list);
					mHandler.sendMessage(refresh);
				} else {
					list.addAll(mJingHua.mCircleBeans_list);
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH,
							list);
					mHandler.sendMessage(load);
				}

				// A page with fewer than 10 items counts as the last one: 7 results turn load-more
				// off, while exactly 10 keep it on.
				if (mJingHua.mCircleBeans_list.size() < 10) {
					mListView.setCanLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
				}
				// The empty-state check uses the gathered list, so an empty later page still
				// leaves earlier items visible.
				if (list.size() == 0) {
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
				if (page > 1) {
					page--;
				}
				// A no-data failure ends paging; other failures leave load-more on so that
				// scrolling retries.
				if (api.isNoData()) {

					mListView.setCanLoadMore(false);

				} else {

					mListView.setCanLoadMore(true);

				}
				// Still posts the finish message with the unchanged list so the list view leaves
				// its refresh or loading state.
				if (mode == 0) {
					Message refresh = mHandler.obtainMessage(
							REFRESH_DATA_FINISH, list);
					mHandler.sendMessage(refresh);
				} else {
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH,
							list);
					mHandler.sendMessage(load);
				}
				if (list.size() == 0) {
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

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_left_btn:
				finish();
				break;
			case R.id.no_data_layout_re:
				// Shows the spinner instead of the list and the empty layout, then restarts from
				// page 1 in replace mode.
				load_pro.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				mode = 0;
				page = 1;
				getData_Photolist();
				break;
			}
		}
	};
}
