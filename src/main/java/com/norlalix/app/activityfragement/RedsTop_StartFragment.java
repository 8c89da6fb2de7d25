/*
 * Shows one ranking list, chosen by the type given at construction, as a paged pull-to-refresh
 * list for the stored user id. A refresh, or a tap on the empty view, requests page 1 in mode 0
 * and clears the list; a load-more requests the next page in mode 1 and appends to it. After each
 * response, the callback posts to mHandler, which hands listData to the adapter and ends the right
 * indicator. The callback then uses the size of listData to choose between the empty view and the
 * list. A failure rolls the page back and still posts a message, so the indicator stops.
 */
package com.norlalix.app.activityfragement;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.RedsTopAdapter;
import com.norlalix.app.api.ApiRedsTop;
import com.norlalix.app.model.RedsTopBean;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class RedsTop_StartFragment extends Fragment{
	private SingleLayoutListView mListView;
	private Context mContext; 
	Handler mHandler;
	private RedsTopAdapter recommandAdapter;
	private String uid;
	private static final int LOAD_DATA_FINISH=10;
	private static final int REFRESH_DATA_FINISH=11;
	/**
	 * One list instance for the fragment's whole life: a refresh clears it in place, so the
	 * adapter and the handler keep seeing the same object.
	 */
	private ArrayList<RedsTopBean> listData = new ArrayList<RedsTopBean>();
	private int mode = 0; //表示刷新状态
	private int page=1;
	private RelativeLayout no_data_layout,loading_relayout;
	/**
	 * Ranking kind sent with every request; onViewCreated reloads it from the arguments.
	 */
	private int mType;
	/**
	 * Used when the system re-creates the fragment and restores the saved arguments; onViewCreated
	 * reads the type from those arguments.
	 */
	public RedsTop_StartFragment(){
	}
	/**
	 * The ranking kind is fixed per instance and passed along with each page request. It goes into
	 * the arguments too, so a fragment that the system rebuilds keeps it.
	 */
	public RedsTop_StartFragment(int pType){
		mType=pType;
		Bundle bundle = new Bundle();
		bundle.putInt("type", pType);
		setArguments(bundle);
	}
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
		mType = getArguments().getInt("type");
		uid = SharedPreferencesUtil.getStringValue(getActivity(),"uid");
		initView(view);
		initData();
		initListener();
	}
	public void initView(View root){
		mListView = (SingleLayoutListView) root.findViewById(com.bazzarstar.apps.R.id.listview);
		loading_relayout = (RelativeLayout) root.findViewById(R.id.loading_relayout);
		no_data_layout = (RelativeLayout) root.findViewById(R.id.no_data_layout_re);
	}
	public void initData(){
		recommandAdapter = new RedsTopAdapter(mContext);
		mListView.setAdapter(recommandAdapter);
		// Queues on the thread that runs initData; both cases push listData to the adapter and end
		// an indicator.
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
						// After a refresh, fewer than ten rows means a single page holds
						// everything, e.g. 6 rows switch off load-more and auto-load.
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
			// The page advances before the request; failure() steps it back.
			page++;
			getData();
		}
	};
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.no_data_layout_re:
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
	public void getData(){
		new ApiRedsTop(uid,mType,page).get(getActivity(),new ApiListener(){
			@Override
			public void success(ApiBase api) {
				ApiRedsTop apiAddByRecommand=(ApiRedsTop)api;
				if(mode == 0){
					// Cleared in place rather than replaced, so the adapter keeps the same
					// ArrayList.
					listData.clear();
					listData.addAll(apiAddByRecommand.recommandBeans);
					Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH,
							listData);
					mHandler.sendMessage(refresh);
				}else{
					// A load-more page with fewer than ten entries, an empty one included, marks
					// the last page.
					if(apiAddByRecommand.recommandBeans.size()==0||apiAddByRecommand.recommandBeans.size()<10){
						mListView.setCanLoadMore(false);
						mListView.setAutoLoadMore(false);
					}
					listData.addAll(apiAddByRecommand.recommandBeans);
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, listData);
					mHandler.sendMessage(load);
				}
				// Visibility follows the total row count, so an empty first page shows the
				// tappable empty view instead of an empty list.
				if(listData.size()==0){
					loading_relayout.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.VISIBLE);
				}else{
					loading_relayout.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);
				}
				// This check uses the total count and overrides the per-page one above, e.g. 10
				// rows from page 1 plus 4 from page 2 make 14, which turns load-more back on while
				// auto-load stays off.
				if(listData.size()<10){
					mListView.setCanLoadMore(false);
				}else{
					mListView.setCanLoadMore(true);
				}
			}
			@Override
			public void failure(ApiBase api) {
				// Example: if page 4 fails, page drops back to 3, so the next load-more retries
				// page 4.
				if(page>1){ //加载失败时页码回退一页
					page--;
				}
				// The message carries the unchanged listData, so the indicator stops and the
				// adapter keeps the rows it already had.
				if(mode == 0){
					Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH,
							listData);
					mHandler.sendMessage(refresh);
				}else{
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, listData);
					mHandler.sendMessage(load);
				}
				// Load-more is switched off when api.isNoData() reports true and switched back on
				// otherwise.
				if(api.isNoData()){
					mListView.setCanLoadMore(false);
				}else{
					mListView.setCanLoadMore(true);
				}
				// A failure with an empty list shows the empty view; when rows are already loaded,
				// the list stays visible.
				if(listData.size()==0){
					loading_relayout.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.VISIBLE);
				}else{
					loading_relayout.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);
				}
			}
		});
	}
}
