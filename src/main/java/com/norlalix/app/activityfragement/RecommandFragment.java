/*
 * Shows a paged list of recommended entries for the stored user id inside a pull-to-refresh list.
 * A refresh, or a tap on the empty view, asks for page 1 in mode 0 and replaces the list. A
 * load-more asks for the next page in mode 1 and appends to it. Each response is written into
 * listData and then posted to mHandler, which hands listData to the adapter and ends the matching
 * indicator. A broadcast receiver is registered in onViewCreated and unregistered in onDestroy; it
 * patches the follow flag of matching entries in the same list.
 */
package com.norlalix.app.activityfragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.LogUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.RecommandAdapter;
import com.norlalix.app.api.ApiAddByRecommand;
import com.norlalix.app.model.RecommandBean;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.LinkedList;

public class RecommandFragment extends Fragment{
	private SingleLayoutListView mListView;
	private Context mContext;
	/**
	 * Backing list that the response callbacks, the handler and the broadcast receiver all share;
	 * a refresh swaps in a new instance instead of clearing it, so every reader must go through
	 * this field.
	 */
	private LinkedList<RecommandBean> listData;
	Handler mHandler;
	private RecommandAdapter recommandAdapter;
	private String uid;
	/**
	 * Message codes for mHandler: 10 ends a load-more and 11 ends a refresh.
	 */
	private static final int LOAD_DATA_FINISH=10;
	private static final int REFRESH_DATA_FINISH=11;
	private int mode = 0; //表示刷新状态
	/**
	 * 1-based page of the latest request; load-more raises it before asking, and a failed request
	 * lowers it again.
	 */
	private int page=1;
	private RelativeLayout no_data_layout,loading_relayout;
	private TextView nodata_tv;
	/**
	 * Android rebuilds fragments through a public no-argument constructor, so one must exist.
	 */
	public RecommandFragment(){}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return View.inflate(getActivity(), R.layout.recommand_fragment_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mContext = getActivity();
		uid = SharedPreferencesUtil.getStringValue(getActivity(),"uid");
		// Listens for follow changes for the fragment's whole life; onDestroy unregisters the same
		// receiver with the same context.
		BZBroadcast.registerReceiver(mContext,broadcastReceiver,"com.msg.isfollow");
		// Order matters: initData and initListener use the views found here, and initListener
		// relies on the adapter and handler that initData creates.
		initView(view);
		initData();
		initListener();
	}
	public void initView(View root){
		mListView = (SingleLayoutListView) root.findViewById(com.bazzarstar.apps.R.id.listview);
		loading_relayout = (RelativeLayout) root.findViewById(R.id.loading_relayout);
		no_data_layout = (RelativeLayout) root.findViewById(R.id.no_data_layout_re);
		nodata_tv=(TextView)root.findViewById(R.id.nodata_tv);
	}
	public void initData(){
		listData = new LinkedList<RecommandBean>();
		recommandAdapter = new RecommandAdapter(mContext);
		mListView.setAdapter(recommandAdapter);
		// Built with no explicit Looper, so it queues work on the thread that runs initData; both
		// cases read the listData field, not msg.obj.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
					case LOAD_DATA_FINISH:
						if(recommandAdapter!=null){
							recommandAdapter.setData(listData);
						}
						mListView.onLoadMoreComplete();
						break;
					case REFRESH_DATA_FINISH:
						if(recommandAdapter!=null){
							recommandAdapter.setData(listData);
						}
						mListView.onRefreshComplete();
						// A first page with fewer than ten entries is taken as the whole list,
						// e.g. 7 entries switch off load-more and auto-load until the next refresh
						// turns them back on.
						if (listData.size()<10) {
							Log.e("设置不可用有加载","设置不可用有加载");
							mListView.setCanLoadMore(false);
							mListView.setAutoLoadMore(false);
						}
						break;
				}
			}
		};
	}
	public void initListener(){
		//设置上拉刷新和加载更多  
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		mListView.pull2RefreshManually();
		no_data_layout.setOnClickListener(clickListener);
	}
	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// A new refresh re-enables the paging that a short page may have switched off.
			mListView.setCanLoadMore(true);
			mListView.setAutoLoadMore(true);
			mode=0;
			page =1;
			getData();
		}
	};
	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			mode=1;
			// The page advances before the request; failure() rolls it back.
			page++;
			getData();
		}
	};
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.no_data_layout_re:
					// Tapping the empty view hides it and the list, shows the loader, and restarts
					// from page 1 as a refresh.
					no_data_layout.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					loading_relayout.setVisibility(View.VISIBLE);
					mode=0;
					page=1;
					getData();
					break;
			}
		}
	};
	//推荐主播
	public void getData(){
		new ApiAddByRecommand(uid,page).get(getActivity(),new ApiListener(){
			@Override
			public void success(ApiBase api) {
				ApiAddByRecommand apiAddByRecommand=(ApiAddByRecommand)api;
				// Mode 0 builds a fresh list from this page alone; mode 1 appends to the rows
				// already there.
				if(mode == 0){
					listData = new LinkedList<RecommandBean>();
					listData.addAll(apiAddByRecommand.recommandBeans);
					Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH,
							listData);
					mHandler.sendMessage(refresh);
				}else{
					// A page with fewer than ten entries, an empty one included, is treated as the
					// last, e.g. page 3 returning 4 entries stops further load-more.
					if(apiAddByRecommand.recommandBeans.size()==0||apiAddByRecommand.recommandBeans.size()<10){
						mListView.setCanLoadMore(false);
						mListView.setAutoLoadMore(false);
					}
					listData.addAll(apiAddByRecommand.recommandBeans);
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, listData);
					mHandler.sendMessage(load);
				}
				// Any success shows the list, even when the page came back empty.
				no_data_layout.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				loading_relayout.setVisibility(View.GONE);
			}
			@Override
			public void failure(ApiBase api) {
				if(mode == 0){
					// Only a failed refresh swaps the list for the tappable empty view; a failed
					// load-more keeps the rows already shown.
					no_data_layout.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
				loading_relayout.setVisibility(View.GONE);
				// Example: if page 3 fails, page drops to 2, so the next load-more asks for page 3
				// again.
				if(page>1){ //加载失败时页码回退一页
					page--;
				}
				// The mode decides which indicator ends: a refresh ends the refresh indicator,
				// and a load-more ends the load-more indicator.
				if(mode == 0){
					// The empty message still runs the handler case, which hands the current
					// listData to the adapter again and, for a refresh, checks its size.
					mHandler.sendEmptyMessage(REFRESH_DATA_FINISH);
				}else{
					mHandler.sendEmptyMessage(LOAD_DATA_FINISH);
				}
			}});
	}
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent){
			//关注状态改变时更新列表
			LogUtil.e("newsfragementfollowHot_onReceive:"+intent.getAction());
			if(intent.getAction().equals("com.msg.isfollow")){
				String isfollowstr = intent.getStringExtra("isfollow");
				Clog.e("首页关注状态改变","首页关注状态改变"+isfollowstr);
				String changetuid = intent.getStringExtra("changeuid");
				// Every entry whose uid equals changeuid gets the new value, so duplicate entries
				// are all updated.
				for(int i=0;i<listData.size();i++){
					RecommandBean mBean = listData.get(i);
					if(changetuid.equals(mBean.getUid())){
						mBean.setIs_follow(isfollowstr);
					}
				}
				// The list goes back to the adapter after the loop so that the changed flags reach
				// the rows.
				recommandAdapter.setData(listData);
			}
		}
	};
	@Override
	public void onDestroy() {
		super.onDestroy();
		BZBroadcast.unregisterReceiver(mContext,broadcastReceiver);
	};
}
