/*
 * Shows a paged ranking of coin contributions for one live session, under a header with the total
 * coins passed in by the caller. launch packs the live ID, cooper ID and total into the intent,
 * and initView reads them back along with the stored uid, wires the pull-to-refresh list and picks
 * the loading or no-data view from network availability. Refresh, load-more and tapping the
 * no-data view each set mode and page and then call getData. Its callbacks merge the static result
 * list into comment_list_all and post a message, and the handler pushes that list into the adapter
 * and ends the list's refresh or load-more state.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.ContributionAdapter;
import com.norlalix.app.api.ApiContribution;
import com.norlalix.app.model.Contribution;
import com.norlalix.app.view.SingleLayoutListView;
import com.meltavo.app.video.NetWorkUtil;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class CoinsRankActivity extends CommonActivity {

	/**
	 * Holds every loaded page in order. It is cleared only by a page-1 success or by a failed
	 * refresh that reports no data or a network error.
	 */
	private ArrayList<Contribution> comment_list_all = new ArrayList<Contribution>(); // 所有贡献列表
	private ContributionAdapter mAdapter; // 贡献Adapter
	private SingleLayoutListView mListView; // 列表

	private ImageButton mBack_btn; // 返回
	TextView mCoinsAll; // 用户所有星币
	private TextView mCommTittle; // 标题
	private String uid, toUid, mLiveId, mCooperId, mAllcoins; // uid:用户ID
	/**
	 * The failure callback branches on mode while the success callback branches on page, so every
	 * refresh path resets both together.
	 */
	private int mode = 0; // 0:刷新 ,1: 加载更多
	private int page = 1; // 默认第一页
	private int diggCount;
	private boolean first = true;
    private RelativeLayout load_layout,no_data_layout;
	public static final int LOAD_DATA_FINISH = 10; // 加载更多
	public static final int REFRESH_DATA_FINISH = 11;// 刷新

	public static final String LIVE_ID = "liveId";
	public static final String COOPER_ID = "cooperId";
	public static final String ALLCOINS = "allcoins";

	protected static final String TAG = "CoinsRankActivity";

	public static void launch(Context context, String mLiveId, String mCooperId,
			String mAllcoins) {
		// The three extras are read back under the same keys in initView; a missing extra comes
		// back as null.
		Intent intent = new Intent(context, CoinsRankActivity.class);
		intent.putExtra(LIVE_ID, mLiveId);
		intent.putExtra(COOPER_ID, mCooperId);
		intent.putExtra(ALLCOINS, mAllcoins);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_pull_listview2);
	}

	@Override
	protected void initView() {
		mLiveId = getIntent().getStringExtra(LIVE_ID);
		mCooperId = getIntent().getStringExtra(COOPER_ID);
		mAllcoins = getIntent().getStringExtra(ALLCOINS);
		uid =  SharedPreferencesUtil.getStringValue(this, "uid");
		mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mBack_btn.setOnClickListener(clickListener);
		mCommTittle = (TextView) findViewById(R.id.include_mid_tv);
		
		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
		load_layout = (RelativeLayout) findViewById(R.id.loading_relayout);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(clickListener);
		mAdapter = new ContributionAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		mListView.pull2RefreshManually();
		mListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// The row position is shifted by two before indexing comment_list_all, so
						// the first two list rows are not data rows. The coins header added below
						// is one of them. Tapping your own entry does nothing.
						if (!uid.equals(comment_list_all.get(position - 2)
								.getmUser().getUid())) {
							OtherCenterActivity.launch(CoinsRankActivity.this,
									comment_list_all.get(position - 2)
											.getmUser().getUid());
						}
					}
				});
		
		View headview_tv = LayoutInflater.from(mContext).inflate(
				R.layout.conisrank_headview, null);
		mListView.addHeaderView(headview_tv, null, false);
		
		mCoinsAll = (TextView)headview_tv.findViewById(R.id.all_coins);
		mCoinsAll.setText(mAllcoins+" 星币");
		// Stays hidden until a first-page request succeeds, so the total does not show over the
		// loading or no-data views.
		mCoinsAll.setVisibility(View.INVISIBLE);
		if (NetWorkUtil.isAvailable(this)) {
			initVis(View.GONE, View.VISIBLE, View.GONE);
		} else {
			initVis(View.GONE, View.GONE, View.VISIBLE);
		}

	}

	@Override
	protected void initData() {
		mCommTittle.setText("星币贡献榜");
	}

	@Override
	protected void initListener() {
	}

	// 下拉-刷新
	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			mode = 0;
			page = 1;
			getData();
		}
	};

	// 上提-加载
	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			mode = 1;
			// page is advanced before the request; the failure callback steps it back so the same
			// page is asked for again next time.
			page++;
			getData();
		}
	};

	// 点击监听
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_left_btn: // 返回
				finish();
				break;
			case R.id.no_data_layout_re: // 点击刷新数据
				if (NetWorkUtil.isAvailable(CoinsRankActivity.this)) {
					initVis(View.GONE, View.VISIBLE, View.GONE);
				} else {
					initVis(View.GONE, View.GONE, View.VISIBLE);
				}
				mode = 0;
				page = 1;
				getData();
				break;
			}
		}
	};

	// 网络请求
	private void getData() {
		// The request takes the page value current at call time. Results are read from the static
		// ApiContribution.mContribution_list rather than from the returned api object.
		new ApiContribution(uid, mLiveId, mCooperId, page).get(this,
				new ApiListener() {
					@Override
					public void success(ApiBase api) {
						ApiContribution apicommentlist = (ApiContribution) api;
						load_layout.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						no_data_layout.setVisibility(View.GONE);
						// On page 1 the list is replaced; on later pages the new rows are
						// appended.
						if (page == 1) { // 刷新
							
							comment_list_all.clear();
							comment_list_all
									.addAll(ApiContribution.mContribution_list);
							Message msg = mHandler.obtainMessage(
									REFRESH_DATA_FINISH, comment_list_all);
							mHandler.sendMessage(msg);
							mCoinsAll.setVisibility(View.VISIBLE);
						} else { // 加载更多
							comment_list_all
									.addAll(ApiContribution.mContribution_list);
							Message msg2 = mHandler.obtainMessage(
									LOAD_DATA_FINISH, comment_list_all);
							mHandler.sendMessage(msg2);
						}
						// Ten rows is taken as a full page. For example, if page 3 returns 7 rows,
						// load-more is turned off; if it returns 10, load-more stays on.
						if (ApiContribution.mContribution_list.size() < 10) {
							mListView.setCanLoadMore(false);
						} else {
							mListView.setCanLoadMore(true);
						}
						
						// An empty first page shows the no-data view. Any other result, including
						// an empty later page, shows the list.
						if (page == 1
								&& ApiContribution.mContribution_list.size() == 0) {
							initVis(View.GONE, View.GONE, View.VISIBLE);
						}else{
							initVis(View.VISIBLE, View.GONE, View.GONE);
						}
					}

					@Override
					public void failure(ApiBase api) {
						// Example: on page 2, a load-more moves to page 3; if that fails, page
						// goes back to 2, and the next load-more asks for page 3 again. Page 1 is
						// never lowered.
						if (page > 1) { // 页数恢复
							page--;
						}
						if (mode == 0) { // 刷新
							// The list is cleared when the failure is either no-data or a
							// network error, which every failed refresh is.
							if (api.isNoData() || api.isNetError()) {
								comment_list_all.clear();
								initVis(View.GONE, View.GONE, View.VISIBLE);
							}
							Message msg = mHandler.obtainMessage(
									REFRESH_DATA_FINISH, comment_list_all);
							mHandler.sendMessage(msg);
						} else { // 加载更多
							Message msg = mHandler.obtainMessage(
									LOAD_DATA_FINISH, comment_list_all);
							mHandler.sendMessage(msg);
							// Only a no-data failure stops further load-more. After a network
							// error, the user can still pull for the same page again.
							if (api.isNoData()) {
								mListView.setCanLoadMore(false);
							}
						}
					}

				});
	}

	// 可见性控制
	public void initVis(int listview, int load, int nodata) {
		mListView.setVisibility(listview);
		load_layout.setVisibility(load);
		no_data_layout.setVisibility(nodata);
	}

	// handler消息处理
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				if (mAdapter != null) {
					mAdapter.ChangeData(comment_list_all);
				}
				mListView.onLoadMoreComplete();
				break;
			case REFRESH_DATA_FINISH:
				if (mAdapter != null) {
					mAdapter.ChangeData(comment_list_all);
				}
				mListView.onRefreshComplete();
				break;
			}
		}
	};
	
}
