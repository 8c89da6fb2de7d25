/*
 * Shows a paged, pull-to-refresh list for the "mid" and "tittle" extras passed through launch. The
 * refresh and load-more listeners set mode and page, then getData_Photolist requests that page for
 * the stored uid. On success the shared list is replaced (mode 0) or extended (mode 1), and a
 * message to mHandler pushes it into the adapter and ends the matching refresh or load-more
 * animation. A page with fewer than 10 items turns load-more off. An empty list shows a
 * placeholder, and tapping it reloads from page 1.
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
import com.norlalix.app.adapter.Find_Select_CheckmoreAdapter;
import com.norlalix.app.api.ApiSelectedList;
import com.norlalix.app.model.SelectedListBean;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class SelectCheckMoreListActivity extends BaseActivity {
	protected static final String TAG = "HomeMsgActivity" ;
	private Find_Select_CheckmoreAdapter mAdapter;
	private SingleLayoutListView mListView;
	private TextView mTittle,mCommTittle;
	private ImageButton mRightBtn;
	private ImageButton mBack_btn;
	private ProgressBar load_pro;
	private String uid,mid,tittle;
	private RelativeLayout no_data_layout;
	public ArrayList<SelectedListBean> list = new ArrayList<SelectedListBean>();
	/**
	 * mode 0 means refresh and replace the list, mode 1 means append a further page; page is
	 * 1-based.
	 */
	private int mode = 0;
	private int page = 1;
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	/**
	 * Both messages give the adapter the same list instance; what only decides whether the refresh
	 * or the load-more indicator is completed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_DATA_FINISH:
				if(mAdapter != null){
					mAdapter.changeData(list);
				}
				mListView.onRefreshComplete();
				break;
			case LOAD_DATA_FINISH:
				if(mAdapter != null){
					mAdapter.changeData(list);
				}
				mListView.onLoadMoreComplete();
				break;
			}
		}
	};
	@Override
    public Fragment getContentFragment() {
	    return null;
    }
	public static void launch(Context pContext,String mid,String ptittle) {
		Intent jinghua_intent=new Intent(pContext,SelectCheckMoreListActivity.class);
		jinghua_intent.putExtra("mid", mid);
		jinghua_intent.putExtra("tittle", ptittle);
		pContext.startActivity(jinghua_intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_listview_select_checkmore);
		
		// The user id stored in shared preferences under "uid" is sent with every page request.
		uid=SharedPreferencesUtil.getStringValue(SelectCheckMoreListActivity.this, "uid");
		mid=getIntent().getStringExtra("mid");
		tittle=getIntent().getStringExtra("tittle");
		initView();
	}
	private void initView() {
		mTittle = (TextView) findViewById(R.id.tv_tittle);
		mTittle.setText(tittle);
		
		mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
		mRightBtn.setVisibility(View.GONE);
		mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mBack_btn.setOnClickListener(clickListener);
		mCommTittle=(TextView) findViewById(R.id.include_mid_tv);
		mCommTittle.setText("精选");
		
		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
		load_pro = (ProgressBar) findViewById(R.id.load_pro);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(clickListener);
		load_pro.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		no_data_layout.setVisibility(View.GONE);
		mAdapter = new Find_Select_CheckmoreAdapter(SelectCheckMoreListActivity.this);
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		// Load-more is switched off after the manual refresh is started, and only a successful
		// response with 10 or more items turns it back on.
		mListView.pull2RefreshManually();
		mListView.setCanLoadMore(false);
		mListView.setAutoLoadMore(false);
	}
	private void getData_Photolist(){
		new ApiSelectedList(uid, mid, page).get(SelectCheckMoreListActivity.this, new ApiListener() {
			@Override
			public void success(ApiBase api) {	
				ApiSelectedList mJingHua=(ApiSelectedList) api;
				// A refresh clears the old items first, so a fresh page 1 never sits next to stale
				// rows.
				if(mode == 0) {
					list.clear();
					list.addAll(mJingHua.list);
					Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, list);
					mHandler.sendMessage(refresh);
				} else {
					list.addAll(mJingHua.list);
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, list);
					mHandler.sendMessage(load);
				}
				// With a threshold of 10, a page of 10 items keeps load-more on and a page of 7
				// turns it off.
				if(mJingHua.list.size() < 10) {
					mListView.setCanLoadMore(false);
					mListView.setAutoLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
					mListView.setAutoLoadMore(true);
				}
				// The view shown depends on the whole list, not on this page, so an empty
				// load-more page still leaves earlier items visible.
				if(list.size()==0){
					load_pro.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.VISIBLE);
				}else {
					load_pro.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);
				}
			}
			@Override
			public void failure(ApiBase api) {
				// Undoes the page increment from onLoadMore, so the next load-more asks for the
				// same page again; for example, 2 became 3, the request failed, and page is back
				// to 2. It never drops below 1.
				if(page > 1) {
					page--;
				}
				if(mode == 0) {
					Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, list);
					mHandler.sendMessage(refresh);
				} else {
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, list);
					mHandler.sendMessage(load);
				}
				if(list.size()==0){
					load_pro.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.VISIBLE);
				}else {
					load_pro.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);
				}
			}
		});
	}
	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// A refresh always restarts from page 1 in replace mode.
			mode = 0;
			page = 1;
			getData_Photolist();
		}
	};
	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			mode = 1;
			// The page number is raised before the request, and the failure callback lowers it
			// again.
			page++;
			getData_Photolist();
		}
	};
	
	View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.include_left_btn:
				finish();
			    break;
			case R.id.no_data_layout_re:
				// Tapping the placeholder shows the progress bar, hides the list and placeholder,
				// and reloads from page 1 in replace mode.
				load_pro.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				mode = 0;
				page = 1;
				getData_Photolist();
			default:
				break;
			}
		}
	};
}
