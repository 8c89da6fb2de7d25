/*
 * Shows a list of circles below a header row that opens the circle-creation screen, passing the
 * intro text from the latest server response. Pull-to-refresh, load-more and a tap on the empty
 * panel call getData_digglist. Its callback stores the response bean and intro, rebuilds or
 * extends comment_list_all according to mode, and posts a message to mHandler. mHandler pushes the
 * list to the adapter, on refresh together with the bean's info count and intro, and ends the
 * matching spinner. Load-more is switched off in initView, and nothing here switches it back on.
 */
package com.norlalix.app.activityfragement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.fragment.BaseFragment;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.CircleCreatActivity;
import com.norlalix.app.adapter.CircleListAdapter;
import com.norlalix.app.api.ApiCirclePage;
import com.norlalix.app.model.CircleAllBean;
import com.norlalix.app.model.CircleBean;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

/**
 * @ClassName: CircleFragment
 * @Description: 圈子列表
 */
public class CircleFragment extends BaseFragment {

	protected static final String TAG = "NewsFragement3";
	/**
	 * Rows given to the adapter; a refresh swaps in a new list only when the response has rows, so
	 * a refresh that returns nothing keeps the old rows on screen.
	 */
	private ArrayList<CircleBean> comment_list_all = new ArrayList<>();
	public SingleLayoutListView mListView;
	private CircleListAdapter mAdapter;

	// 0: 刷新, 1: 加载更多
	private int mode = 0;
	private int page = 1;

	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;

	private ProgressBar load_pro;
	private RelativeLayout nodata_layout;

	private String uid;

	RelativeLayout creat_cirlce_layout;

	/**
	 * Intro text from the last successful response; it is handed to CircleCreatActivity when the
	 * header is tapped and is null before any response.
	 */
	public String circle_intro;

	@Override
	public int getContentView() {
		return R.layout.layout_pulllistview_notitle;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Read before initView so that later requests carry the stored user id.
		uid = SharedPreferencesUtil.getStringValue(getActivity(), "uid");
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView() {
		mListView = (SingleLayoutListView) getView().findViewById(
				R.id.singpull_listview);

		// The header holds the create-circle row; its clicks go through the same clickListener as
		// the empty panel.
		View mHeadView = LayoutInflater.from(getActivity()).inflate(
				R.layout.circle_head, null);
		mListView.addHeaderView(mHeadView);
		creat_cirlce_layout = (RelativeLayout) mHeadView.findViewById(R.id.creat_cirlce_layout);
		creat_cirlce_layout.setOnClickListener(clickListener);

		mAdapter = new CircleListAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		// With load-more off, only refresh and the empty-panel retry fetch data.
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		mListView.pull2RefreshManually();

		load_pro = (ProgressBar) getView().findViewById(R.id.load_pro);
		nodata_layout = (RelativeLayout) getView().findViewById(
				R.id.no_data_layout_re);
		nodata_layout.setOnClickListener(clickListener);
		// Initially only the progress bar is visible; each response then shows either the list or
		// the empty panel.
		load_pro.setVisibility(View.VISIBLE);
		nodata_layout.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);


	}

	/**
	 * 全部圈子
	 */
	CircleAllBean mAllBean = new CircleAllBean();

	/**
	 * The ppage argument decides which page is fetched; the page field itself is set to 1 on every
	 * call.
	 */
	private void getData_digglist(int ppage) {
		page = 1;
		new ApiCirclePage(uid, ppage).get(getActivity(), new ApiListener() {

			@Override
			public void success(ApiBase api) {
				ApiCirclePage mDiggList2 = (ApiCirclePage) api;
				mAllBean = mDiggList2.list;
				circle_intro = mDiggList2.circle_intro;
				// Mode is read when the response arrives, not when the request was made.
				if (mode == 0) {
					// Example: a refresh returning 5 circles replaces the list with those 5, while
					// one returning 0 keeps the previous rows.
					if(mAllBean.getmCircleBeans().size() != 0){
						comment_list_all = new ArrayList<>();
						comment_list_all.addAll(mAllBean.getmCircleBeans());
					}
					
					Message msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,
							comment_list_all);
					mHandler.sendMessage(msg);
				} else {
					comment_list_all.addAll(mAllBean.getmCircleBeans());
					Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH,
							comment_list_all);
					mHandler.sendMessage(msg);
				}

				if (comment_list_all.size() == 0) {
					load_pro.setVisibility(View.GONE);
					nodata_layout.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				} else {
					load_pro.setVisibility(View.GONE);
					nodata_layout.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void failure(ApiBase api) {
				if (page > 1) {
					page--;
				}
				// Failure still posts a completion message so the pull or load spinner stops.
				if (mode == 0) {
					Message msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,
							comment_list_all);
					mHandler.sendMessage(msg);
				} else {
					Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH,
							comment_list_all);
					mHandler.sendMessage(msg);
				}
				if (comment_list_all.size() == 0) {
					load_pro.setVisibility(View.GONE);
					nodata_layout.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				} else {
					load_pro.setVisibility(View.GONE);
					nodata_layout.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
			}

		});
	}

	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		public void onRefresh() {
			mode = 0;
			page = 1;
			getData_digglist(page);
		}

	};

	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
		public void onLoadMore() {
			mode = 1;
			// Advances the page and passes it explicitly, since getData_digglist fetches ppage.
			page++;
			getData_digglist(page);
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View arg0) {

			switch (arg0.getId()) {
				case R.id.creat_cirlce_layout:
					// Opens the creation screen with the intro from the last response.
					CircleCreatActivity.launch(mContext, circle_intro);
					break;
				case R.id.no_data_layout_re:
					// Retry from the empty panel shows only the progress bar and requests page 1,
					// leaving mode unchanged.
					load_pro.setVisibility(View.VISIBLE);
					nodata_layout.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					getData_digglist(1);
					break;
			}
		}
	};

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LOAD_DATA_FINISH:
					if (mAdapter != null) {
						mAdapter.changeData(comment_list_all);
					}
					mListView.onLoadMoreComplete();
					break;
				case REFRESH_DATA_FINISH:
					if (mAdapter != null) {
						// Refresh also passes the bean's info count and intro to the adapter;
						// load-more passes only the list.
						mAdapter.changeData(comment_list_all, mAllBean.getInfo_num(), mAllBean.getIntro());
					}
					mListView.onRefreshComplete();
					break;
			}
		}
	};

}
