/*
 * Shows a paged list of users of one of three kinds, picked by the "type" intent extra: users who
 * liked the item "aid", fans of "touid", or users that "touid" follows. Pull-to-refresh sets
 * replace mode and page 1, and load-more sets append mode and the next page; both then call the
 * getData_ method for the current type. Each request callback rebuilds or extends comment_list_all
 * and posts a message to mHandler. mHandler gives the list to the adapter and ends the list's
 * refresh or load state. The fields mode and page are shared by the listeners and the callbacks,
 * and tapping another user opens that user's page.
 */
package com.norlalix.app.activity;

import android.app.Activity;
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
import com.norlalix.app.adapter.DiggListAdapter;
import com.norlalix.app.api.ApiAttentionList;
import com.norlalix.app.api.ApiDiggList2;
import com.norlalix.app.api.ApiFansList;
import com.norlalix.app.model.Diggusers;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class DiggListActivity extends Activity {
	protected static final String TAG="DiggListActivity";
	/**
	 * Message codes for mHandler: LOAD_DATA_FINISH ends a load-more and REFRESH_DATA_FINISH ends a
	 * refresh.
	 */
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	private SingleLayoutListView mListView;
	
	private RelativeLayout load_pro;
	private RelativeLayout no_data_layout;
	private ImageButton mBack_btn;
	private TextView mCommTittle;
	
	private DiggListAdapter mAdapter;
	
	/**
	 * Holds every user loaded so far across pages. A refresh replaces it with a new list, a
	 * load-more appends to it, and it is given whole to the adapter after each response.
	 */
	private ArrayList<Diggusers> comment_list_all = new ArrayList<Diggusers>();

	private TextView nodata_tv;
	private String uid;
	/**
	 * 0 makes the next response replace the list (refresh) and 1 makes it append (load-more); the
	 * refresh and load-more listeners set it before each request.
	 */
	private int mode = 0;
	/**
	 * 1-based page number sent with each request. Load-more raises it before calling, and a failed
	 * load-more lowers it again.
	 */
	private int page = 1;
	private int mType = 0; //0：点赞列表，1：粉丝列表，2：关注列表
	private String aid;
	private String toUid;
	private int diggCount;
	private boolean first=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_listview2);
		first=true;
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		mType=getIntent().getIntExtra("type", 0);
		
		// Type 0 needs only the item id and types 1 and 2 need only the target user id, so the
		// other id stays null.
		if(mType==0){
		aid=getIntent().getStringExtra("aid");
		diggCount=getIntent().getIntExtra("digg_count",0);
		}else{
		toUid=getIntent().getStringExtra("touid");
		}
		
		initView();
	}

	private void initView() {
		mBack_btn = (ImageButton)findViewById(R.id.include_left_btn);
		mBack_btn.setOnClickListener(clickListener);
		
		mCommTittle = (TextView)findViewById(R.id.include_mid_tv);
		
		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
		
		load_pro = (RelativeLayout)findViewById(R.id.loading_relayout);
		no_data_layout = (RelativeLayout)findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(clickListener);
		nodata_tv = (TextView)findViewById(R.id.nodata_tv);
		load_pro.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		no_data_layout.setVisibility(View.GONE);
		
		mAdapter = new DiggListAdapter(this);
		mListView.setAdapter(mAdapter);
		
		// Load-more starts enabled; each successful response then turns it on or off from the size
		// of the page it returned.
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);

		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		mListView.pull2RefreshManually();
		
		if(mType==0){
			mCommTittle.setText("点赞用户");
		}else if(mType==1){
			mCommTittle.setText("粉丝");
		}else if(mType==2){
			mCommTittle.setText("关注");
		}
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// 点击自己时不跳转
				if(!uid.equals(comment_list_all.get(position-1).getUid())){
					OtherCenterActivity.launch(DiggListActivity.this, comment_list_all.get(position-1).getUid());
				}
			}
		});
	}
	//=================点赞接口============================================
	private void getData_digglist(){
		// Requests one page of users who liked the item aid. On success it updates the layouts and
		// builds or extends comment_list_all by mode, then posts to mHandler so the adapter and
		// list state change in one place.
		new ApiDiggList2(uid, aid, page).get(this, new ApiListener() {
			@Override
			public void success(ApiBase api) {
				ApiDiggList2 mDiggList2 = (ApiDiggList2) api;
				load_pro.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				no_data_layout.setVisibility(View.GONE);
				Message msg;
				if (mode == 0) {
					comment_list_all = new ArrayList<Diggusers>();
					comment_list_all.addAll(mDiggList2.list);
					msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,comment_list_all);
					mHandler.sendMessage(msg);
				} else {
					comment_list_all.addAll(mDiggList2.list);
					msg = mHandler.obtainMessage(LOAD_DATA_FINISH,comment_list_all);
					mHandler.sendMessage(msg);
				}
				//是否还可以继续加载更多
				if(mDiggList2.list.size() < 10){
					// Fewer than 10 entries marks the last page; for example 7 entries turn
					// load-more off, while 10 keep it on.
					mListView.setCanLoadMore(false);
				}else{
					mListView.setCanLoadMore(true);
				}
				// Runs after the list is updated, so an empty result switches to the no-data view
				// with this text.
				setDataLayout("没有点赞用户");
			}

			@Override
			public void failure(ApiBase api) {
				// Only a failed first page swaps the list for the no-data view. isNoData picks
				// between the empty-list text and a tap-to-reload text, which works with the click
				// handler on no_data_layout.
				if(page == 1) {
					load_pro.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.VISIBLE);
					if(api.isNoData()) {
						nodata_tv.setText("没有点赞用户");
					} else {
						nodata_tv.setText("单击重新加载");
					}
				}
				
				// Undoes the increment made by onLoadMore; for example, a failed page 3 leaves
				// page at 2, so the next load-more asks for 3 again.
				if(page > 1) {
					page--;
				}
				
				Message msg;
				// A refresh that reports no data empties the kept list so the adapter shows
				// nothing, and other refresh failures keep the old rows. A message is posted in
				// both branches so the list always leaves its refreshing or loading state.
				if (mode == 0) {
					if(api.isNoData()) {
						comment_list_all.clear();
					}
					msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,comment_list_all);
					mHandler.sendMessage(msg);
				} else {
					msg = mHandler.obtainMessage(LOAD_DATA_FINISH,comment_list_all);
					mHandler.sendMessage(msg);
				}
			}
		});
	}
	/**
	 * Switches between the list and the no-data view only on whether comment_list_all is empty,
	 * and uses pText as the empty message.
	 */
	private void setDataLayout(String pText) { 

		if(comment_list_all.size() == 0) {
			load_pro.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			no_data_layout.setVisibility(View.VISIBLE);
			nodata_tv.setText(pText);
		} else {
			load_pro.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			no_data_layout.setVisibility(View.GONE);
		}
	 
	}
	
	
	//====================粉丝接口==========================================
	private void getData_fanslist(){
		// Same flow as getData_digglist, but for the fans of toUid and with its own empty text.
		new ApiFansList(uid, toUid, page).get(this, new ApiListener() {
			@Override
			public void success(ApiBase api) {
				ApiFansList mDiggList2 = (ApiFansList) api;
				load_pro.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				no_data_layout.setVisibility(View.GONE);
				Message msg;
				if (mode == 0) {
					comment_list_all = new ArrayList<Diggusers>();
					comment_list_all.addAll(mDiggList2.list);
					msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,comment_list_all);
					mHandler.sendMessage(msg);
				} else {
					comment_list_all.addAll(mDiggList2.list);
					msg = mHandler.obtainMessage(LOAD_DATA_FINISH,comment_list_all);
					mHandler.sendMessage(msg);
				}
				//是否还可以继续加载更多
				if(mDiggList2.list.size() < 10){
					mListView.setCanLoadMore(false);
				}else{
					mListView.setCanLoadMore(true);
				}
				setDataLayout("没有粉丝");
			}

			@Override
			public void failure(ApiBase api) {
				if(page == 1) {
					load_pro.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.VISIBLE);
					if(api.isNoData()) {
						nodata_tv.setText("没有粉丝");
					} else {
						nodata_tv.setText("单击重新加载");
					}
				}
				
				if(page > 1) {
					page--;
				}
				
				Message msg;
				if (mode == 0) {
					if(api.isNoData()) {
						comment_list_all.clear();
					}
					msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,comment_list_all);
					mHandler.sendMessage(msg);
				} else {
					msg = mHandler.obtainMessage(LOAD_DATA_FINISH,comment_list_all);
					mHandler.sendMessage(msg);
				}
			}
		});
	}
	//====================关注接口==========================================
		private void getData_attentionlist(){
			// Same flow as getData_digglist, but for the users toUid follows.
			new ApiAttentionList(uid, toUid, page).get(this, new ApiListener() {
				@Override
				public void success(ApiBase api) {
					ApiAttentionList mDiggList2 = (ApiAttentionList) api;
					load_pro.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);
					Message msg;
					if (mode == 0) {
						comment_list_all = new ArrayList<Diggusers>();
						comment_list_all.addAll(mDiggList2.list);
						msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,comment_list_all);
						mHandler.sendMessage(msg);
					} else {
						comment_list_all.addAll(mDiggList2.list);
						msg = mHandler.obtainMessage(LOAD_DATA_FINISH,comment_list_all);
						mHandler.sendMessage(msg);
					}
					//是否还可以继续加载更多
					if(mDiggList2.list.size() < 10){
						mListView.setCanLoadMore(false);
					}else{
						mListView.setCanLoadMore(true);
					}
					setDataLayout("没有关注列表");
				}

				@Override
				public void failure(ApiBase api) {
					if(page == 1) {
						load_pro.setVisibility(View.GONE);
						mListView.setVisibility(View.GONE);
						no_data_layout.setVisibility(View.VISIBLE);
						if(api.isNoData()) {
							nodata_tv.setText("没有关注列表");
						} else {
							nodata_tv.setText("单击重新加载");
						}
					}
					
					if(page > 1) {
						page--;
					}
					
					Message msg;
					if (mode == 0) {
						if(api.isNoData()) {
							comment_list_all.clear();
						}
						msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,comment_list_all);
						mHandler.sendMessage(msg);
					} else {
						msg = mHandler.obtainMessage(LOAD_DATA_FINISH,comment_list_all);
						mHandler.sendMessage(msg);
					}
				}
			});
		}
	/**
	 * The back button closes the screen. The no-data layout acts as a retry: it shows the loading
	 * view and requests page 1 again in replace mode for the current type.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_left_btn:
				DiggListActivity.this.finish();
				break;
			case R.id.no_data_layout_re:
				load_pro.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				mode = 0;
				page = 1;
				
				if(mType==0){
					getData_digglist();
				}else if(mType==1){
					getData_fanslist();
				}else if(mType==2){
					getData_attentionlist();
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Created during field setup, so it handles messages on the activity's main thread where views
	 * may be changed. Both cases pass the whole list to the adapter and differ only in which
	 * list-state method ends the request.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				if(mAdapter != null) {
					mAdapter.changeData(comment_list_all);
				}
				mListView.onLoadMoreComplete();
				break;

			case REFRESH_DATA_FINISH:
				if(mAdapter != null) {
					mAdapter.changeData(comment_list_all);
				}
				mListView.onRefreshComplete();
				break;
				
			default:
				break;
			}
		}
	};
	
	

	/**
	 * Resets to page 1 in replace mode and calls the request for the current type; a type other
	 * than 0, 1 or 2 sends no request.
	 */
	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			mode = 0;
			page = 1;
			if(mType==0){
				getData_digglist();
			}else if(mType==1){
				getData_fanslist();
			}else if(mType==2){
				getData_attentionlist();
			}
		}
	};

	/**
	 * Sets append mode and moves to the next page before the request; the failure callbacks
	 * reverse the page increment.
	 */
	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			mode = 1;
			page++;
			if(mType==0){
				getData_digglist();
			}else if(mType==1){
				getData_fanslist();
			}else if(mType==2){
				getData_attentionlist();
			}
		}
	};


}
