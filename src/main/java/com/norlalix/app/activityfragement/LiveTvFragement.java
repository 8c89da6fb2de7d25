/*
 * Shows a paged, pull-to-refresh list of live entries for one type, loaded with ApiLiveList from
 * uid, mType and page. The refresh and load-more listeners share the mode and page fields with the
 * request callbacks. Refresh sets mode 0 and page 1 and replaces the list. Load-more sets mode 1,
 * moves to the next page and appends. Each callback posts to mHandler, which pushes the whole list
 * to the adapter and ends the matching list animation, and it also switches between the list and
 * the no-data layout. While scrolling, the direction shows or hides the host activity's top
 * layout, and the first visible row fills a floating title bar. Tapping a row starts playback and
 * reports the play.
 */
package com.norlalix.app.activityfragement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.fragment.BaseFragment;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.activity.VideoViewActivity;
import com.norlalix.app.adapter.LiveTvListAdapter;
import com.norlalix.app.api.ApiDoPlay;
import com.norlalix.app.api.ApiLiveList;
import com.norlalix.app.model.LiveTvMode;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class LiveTvFragement extends BaseFragment implements View.OnClickListener,SingleLayoutListView.ScrollDirectionListener,AbsListView.OnScrollListener {
	private RelativeLayout no_data_layout;
	/**
	 * Holds every page loaded since the last refresh. The adapter always receives this whole list,
	 * never just the newest page.
	 */
	private ArrayList<LiveTvMode> mNoticeALL_List = new ArrayList<LiveTvMode>();
	private LiveTvListAdapter mAdapter;
	/**
	 * 0 means the request in flight is a refresh and 1 means it is a load-more. The callbacks read
	 * it to choose between replacing and appending.
	 */
	private int mode = 0;
	/**
	 * The 1-based page requested next. Load-more raises it before the request, and a failed
	 * request lowers it again.
	 */
	private int page = 1;
	private ImageButton mBack_btn;
	private TextView mCommTittle;
	private TextView nodata_tv;
	private ImageButton mRightBtn;
	private PopupWindow popWindow;
	private String uid;
	private int mType;
	protected static final String TAG = "LiveTvFragement";

	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	private SingleLayoutListView mListView;
	private ViewGroup titleBar;
	private ProgressBar load_pro;
	
	public LiveTvFragement() {
		
	}

	/**
	 * The type goes into the arguments too, so a fragment that the system rebuilds through the
	 * empty constructor keeps it.
	 */
	public LiveTvFragement(int Ptype) {
		mType = Ptype;
		Bundle bundle = new Bundle();
		bundle.putInt("type", Ptype);
		setArguments(bundle);
	}
	
	@Override
	public int getContentView() {
		return R.layout.activity_pull_listview_livetv;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mType = getArguments().getInt("type");
		// The same uid goes into the list and play requests and into the own-profile check in
		// initListItemBar.
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
		initView();
	}

	private void initView() {
		
		mListView = (SingleLayoutListView) getView().findViewById(com.bazzarstar.apps.R.id.listview);

		if (mType != 3){
			// Types other than 3 get an 88dp top gap. The same test gates startScroll, which
			// treats the host as LiveTvActivity with its top layout above the list.
			mListView.setPadding(0, ScreenUtil.dip2px(getActivity(), 88), 0, 0);
		}
		titleBar=(ViewGroup) getView().findViewById(R.id.title_bar);
		load_pro = (ProgressBar) getView().findViewById(R.id.load_pro);
		no_data_layout = (RelativeLayout) getView().findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(this);
		nodata_tv = (TextView) getView().findViewById(R.id.nodata_tv);
		load_pro.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		no_data_layout.setVisibility(View.GONE);
		mAdapter = new LiveTvListAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		// Leaves the first load to the manual pull-to-refresh on the next line.
		mListView.setDoRefreshOnUIChanged(false);
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		mListView.pull2RefreshManually();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                LiveTvMode liveTvMode = (LiveTvMode) parent.getItemAtPosition(position);
                // Playback opens before the play report is sent. Both report callbacks are empty,
                // so its outcome never affects the screen.
                String url = liveTvMode.getVideo();
                VideoViewActivity.launch(mContext, url);
                new ApiDoPlay(uid, liveTvMode.getLive_id()).get(mContext, new ApiListener() {
                    @Override
                    public void success(ApiBase api) {

                    }

                    @Override
                    public void failure(ApiBase api) {

                    }
                });
            }
        });
        mListView.setOnScrollDirectionLister(this);
        mListView.setOnScrollListener2(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data_layout_re:
			// Tapping the no-data layout retries from scratch: it shows the progress bar, hides
			// the list and reloads page 1 in refresh mode.
			load_pro.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			no_data_layout.setVisibility(View.GONE);
			mode = 0;
			page = 1;
			getData_noticelist();
			break;
		default:
			break;
		}
	}

	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			mode = 0;
			page = 1;
			getData_noticelist();
		}
	};

	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			mode = 1;
			// The page goes up before the request. If page 3 fails, failure lowers it back to 2,
			// so the next load-more asks for page 3 again.
			page ++;
			getData_noticelist();
		}
	};

	/**
	 * Both messages hand the full accumulated list to the adapter, then end either the load-more
	 * footer or the refresh header, whichever one started the request.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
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
			default:
				break;
			}
		};
	};

	private void getData_noticelist() {
        new ApiLiveList(uid, mType,page).get(mContext,new ApiListener(){
			@Override
			public void success(ApiBase api) {
				ApiLiveList mNoticeList = (ApiLiveList) api;

				// mode is read when the response arrives, so it reflects the last listener that
				// set it.
				if (mode == 0) {
					mNoticeALL_List.clear();
					mNoticeALL_List.addAll(mNoticeList.liveTvMode_list);
					Message msgxxx = mHandler.obtainMessage(REFRESH_DATA_FINISH, mNoticeALL_List);
					mHandler.sendMessage(msgxxx);
				} else {
					mNoticeALL_List.addAll(mNoticeList.liveTvMode_list);
					Message msgxxx = mHandler.obtainMessage(LOAD_DATA_FINISH, mNoticeALL_List);
					mHandler.sendMessage(msgxxx);
				}
				// a short page means there is nothing more to load
				if (mNoticeList.liveTvMode_list.size()<10){
					// For example, a page of 7 entries stops automatic load-more, and a page of 10
					// keeps it on.
					mListView.setCanLoadMore(false);
				}else {
					mListView.setCanLoadMore(true);
				}
				// Checks the merged list, not just the new page, so an empty later page still
				// leaves earlier rows visible.
				if (mNoticeALL_List.size() == 0) {
					load_pro.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.VISIBLE);
					nodata_tv.setText("没有数据");
				} else {
					load_pro.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);

				}
			}

			@Override
			public void failure(ApiBase api) {
                // Page 1 is never lowered, so a failed refresh still retries page 1.
                if (page > 1){
                    page--;
                }
				if (mode == 0) {
					Message msgxxx = mHandler.obtainMessage(REFRESH_DATA_FINISH, mNoticeALL_List);
					mHandler.sendMessage(msgxxx);
				} else {
					Message msgxxx = mHandler.obtainMessage(LOAD_DATA_FINISH, mNoticeALL_List);
					mHandler.sendMessage(msgxxx);
				}
				if (mNoticeALL_List.size() == 0) {
					load_pro.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.VISIBLE);
					// isNoData separates an empty result from a failed request. Only a failed
					// request gets the tap-to-reload text, and the click handler above carries out
					// the reload.
					if (api.isNoData()){
                        nodata_tv.setText("没有数据");
                    }else{
                        nodata_tv.setText("单击重新加载");
                    }

				} else {
					load_pro.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);

				}
			}
		});
	}

	@Override
	public void startScroll(int direction){
		if (mType != 3){
			// This cast needs the host to be LiveTvActivity whenever the type is not 3.
			LiveTvActivity livetv=(LiveTvActivity) getActivity();
			// 1: scrolling up hides the header, 2: scrolling down shows it
			switch (direction){
				case 1:
					livetv.hideHeaderAndFooter();
					break;
				case 2:
					livetv.showHeaderAndFooter();
					break;
				default:
					break;
			}
		}
	}

	public void initListItemBar(final  LiveTvMode bean){
		// Fills the floating bar with the given entry. A tap on the avatar opens that user's page
		// only when the user is not the current uid.
		if (titleBar != null){
			ImageView head=(ImageView) titleBar.findViewById(R.id.head);
			ImageView offic_icon=(ImageView) titleBar.findViewById(R.id.vip);
			TextView name=(TextView) titleBar.findViewById(R.id.name);
			TextView play_count=(TextView) titleBar.findViewById(R.id.play_count_tv);
			TextView officialName=(TextView) titleBar.findViewById(R.id.offic_name);
			head.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (!uid.equals(bean.getUid())) {
						OtherCenterActivity.launch(mContext, bean.getUid());
					}
				}
			});
			officialName.setText(bean.getOfficial_name());
			play_count.setText(bean.getPlay_count()+"人在看");
			name.setText(bean.getUname());
			ImageUtil.displayRoundImage(bean.getAvatar(), head,100,R.drawable.default_head_pic);
			// A null or empty icon hides the badge with INVISIBLE, which keeps its space in the
			// bar.
			if (bean.getOfficial_icon()!=null && !"".equals(bean.getOfficial_icon())){
				offic_icon.setVisibility(View.VISIBLE);
				ImageUtil.displayRoundImage(bean.getOfficial_icon(),offic_icon,100,R.drawable.vip);
			}else{
				offic_icon.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The bar shows the adapter item one place before the first visible row. For example, row
		// 3 shows item 2, and row 0 hides the bar.
		if (firstVisibleItem  >= 1){
			titleBar.setVisibility(View.VISIBLE);
			initListItemBar(mAdapter.getItem(firstVisibleItem-1));
		}else {
			titleBar.setVisibility(View.GONE);
		}
	}
}
