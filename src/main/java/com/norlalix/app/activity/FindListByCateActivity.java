/*
 * Lists the items of one category, fetched page by page through the FindHttp Retrofit client, with
 * pull-to-refresh and load-more; tapping a row opens DynamicDetailsActivity for its feed id.
 * launch packs the title and category id into the intent. initView reads the id and wires the
 * list, initData sets the title and requests page 1, and initListener hooks the back and empty
 * views, so initView must run before the other two. getData's callbacks update mcatList and page,
 * switch layouts through setState, and post to mHandler, which refreshes the adapter and ends the
 * list's loading state.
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

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.FindListByCateAdapter;
import com.norlalix.app.model.FindCat;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.FindHttp;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FindListByCateActivity extends CommonActivity {

	protected static final String TAG = "FindListByCateActivity";
	private SingleLayoutListView mListView;
	private RelativeLayout load_pro, no_data_layout;
	private FindListByCateAdapter mAdapter;
	private ImageButton mBack_btn;
	private TextView mCommTittle;
	private String aid;
	private String uid;
	private String toUid;
	private int diggCount;
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	private int page = 1;
	private String mCateId;
	private String mTitle;
	public static final String CATEID = "cateid";
	public static final String TITLE = "Title";

	// 开启activity
	public static void launch(Context pContext, String pTitle, String pCateId) {
		Intent mIntent = new Intent(pContext, FindListByCateActivity.class);
		mIntent.putExtra(CATEID, pCateId);
		mIntent.putExtra(TITLE, pTitle);
		pContext.startActivity(mIntent);
	}

	/**
	 * Receives the messages posted by getData's callbacks, hands the current mcatList to the
	 * adapter, then ends whichever loading state matches the message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				if (mAdapter != null) {
					mAdapter.changeData(mcatList);
				}
				mListView.onLoadMoreComplete();
				break;
			case REFRESH_DATA_FINISH:
				if (mAdapter != null) {
					mAdapter.changeData(mcatList);
				}
				mListView.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Rows shown so far; page 1 replaces it with the returned list and later pages append to it.
	 */
	private List<FindCat> mcatList = new ArrayList<FindCat>();

	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// A pull resets to page 1 so the success callback replaces the rows rather than
			// appending.
			page = 1;
			getData();
		}
	};

	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// Advanced before the request; only netFailed steps it back.
			page++;
			getData();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_listview2);
	}

	@Override
	protected void initView() {
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		mCateId = getIntent().getStringExtra(CATEID);
		mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mCommTittle = (TextView) findViewById(R.id.include_mid_tv);
		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
		load_pro = (RelativeLayout) findViewById(R.id.loading_relayout);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		// Starts with only the loading layout showing, until the first response chooses between
		// the list and the empty view.
		setState(View.VISIBLE, View.GONE, View.GONE);
		mAdapter = new FindListByCateAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		mListView.setListViewStatus(true, true, true, false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// 列表头部占一个位置
				DynamicDetailsActivity.launch(mContext, mcatList.get(
						position - 1).getFeed_id());

			}
		});

	}

	@Override
	protected void initData() {
		mTitle = getIntent().getStringExtra(TITLE);
		// Uses mCommTittle found in initView, so initView has to have run first.
		mCommTittle.setText(mTitle);
		page = 1;
		getData();
	}

	@Override
	protected void initListener() {
		mBack_btn.setOnClickListener(clickListener);
		no_data_layout.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.include_left_btn:
				finish();
				break;
			// Tapping the empty view retries from page 1 with the loading layout shown again.
			case R.id.no_data_layout_re:
				setState(View.VISIBLE, View.GONE, View.GONE);
				page = 1;
				getData();
				break;
			default:
				break;
			}
		}
	};

	// 得到列表
	private void getData() {
		FindHttp mFindHttp = RetrofitUtils.INSTANCE.getClient(FindHttp.class);
		mFindHttp.getCatList(
				BaseHttp.getBaseParamsModAct("Find", "getListByCate"),
				mCateId, page, new HttpCallBack<BaseResult<List<FindCat>>>() {

					@Override
					public void succeeded(BaseResult<List<FindCat>> t,
							Response response) {
						List<FindCat> mcatList_returen = t.getInfo();
						setState(View.GONE, View.VISIBLE, View.GONE);
						// Page 1 takes the returned list as mcatList itself; later pages append to
						// it, e.g. 10 rows plus 3 gives 13.
						if (page == 1) {
							mcatList = mcatList_returen;
							mHandler.sendEmptyMessage(REFRESH_DATA_FINISH);
						} else {
							mcatList.addAll(mcatList_returen);
							mHandler.sendEmptyMessage(LOAD_DATA_FINISH);
						}
						// A full page of 10 or more rows keeps load-more on; a shorter page is
						// treated as the end.
						if (mcatList_returen.size() >= 10) {
							mListView.setCanLoadMore(true);
						} else {
							mListView.setCanLoadMore(false);
						}
						// The list is shown first and swapped for the empty view only when no rows
						// exist at all, such as after an empty page 1.
						if (mcatList.size() == 0) {
							setState(View.GONE, View.GONE, View.VISIBLE);
						}
					}

					@Override
					public void failed(String msg) {
						// A failed first page shows the empty view, which doubles as a retry
						// button; a failed later page only disables load-more and keeps the rows.
						if (page == 1) {
							setState(View.GONE, View.GONE, View.VISIBLE);
							mHandler.sendEmptyMessage(REFRESH_DATA_FINISH);
						} else {
							mListView.setCanLoadMore(false);
							mHandler.sendEmptyMessage(LOAD_DATA_FINISH);
						}
					}

					@Override
					public void netFailed(RetrofitError retrofitError) {
						// The empty view appears only when nothing has been loaded, so a network
						// error on a later page leaves the rows visible; the page-- there lets the
						// next load-more retry that page.
						if (mcatList.size() == 0) {
							setState(View.GONE, View.GONE, View.VISIBLE);
						}
						if (page == 1) {
							mHandler.sendEmptyMessage(REFRESH_DATA_FINISH);
						} else {
							page--;
							mHandler.sendEmptyMessage(LOAD_DATA_FINISH);
						}
					}

				});

	}

	/**
	 * Sets the three layouts in one call; each argument is a View visibility constant such as
	 * View.VISIBLE or View.GONE.
	 */
	public void setState(int loadVis, int listviewVis, int nodataVis) {
		load_pro.setVisibility(loadVis);
		mListView.setVisibility(listviewVis);
		no_data_layout.setVisibility(nodataVis);
	}

}
