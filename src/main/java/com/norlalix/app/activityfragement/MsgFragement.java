package com.norlalix.app.activityfragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.fragment.BaseFragment;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.AllTalkMessageActivity;
import com.norlalix.app.activity.ArrangeJobActivity;
import com.norlalix.app.activity.MsgSystemNoticeActivity;
import com.norlalix.app.activity.NoticeNoticeActivity;
import com.norlalix.app.activity.StartshowActivity;
import com.norlalix.app.adapter.NoticeListAdapter;
import com.norlalix.app.api.ApiDeleteNoticMsg;
import com.norlalix.app.api.ApiNoticeList;
import com.norlalix.app.model.NoticeBean;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class MsgFragement extends BaseFragment {
	protected static final String TAG = "MsgFragement";
	private SingleLayoutListView mListView;
	private NoticeListAdapter mAdapter;
	private ArrayList<NoticeBean> mNoticeALL_List = new ArrayList<NoticeBean>();

	private int mode = 0;
	private int page = 1;
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;

	private RelativeLayout no_data_layout,loading_relayout;
	private RelativeLayout startshow_layout, ring_layout, atme_layout, comment_layout,followme_layout, liked_layout;
	private TextView startshow_red, atme_red, comment_red,liked_red, followme_red,ring_red;

	private View headView;
	private String uid;
	private NoticeBean mHeadData;
	@Override
	public int getContentView() {
		return R.layout.layout_pulllistview_notitle;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The uid is read once here and used by both the list request and the delete request.
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
		initView();
		BZBroadcast.registerReceiver(mContext, broadcastReceiver,"com.message.notice_refresh");
	}

	private void initView() {
		mListView = (SingleLayoutListView) getView().findViewById(R.id.singpull_listview);
		loading_relayout = (RelativeLayout) getView().findViewById(R.id.loading_relayout);
        no_data_layout = (RelativeLayout) getView().findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(clickListener);
		loading_relayout.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		no_data_layout.setVisibility(View.GONE);
		mAdapter = new NoticeListAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		mListView.pull2RefreshManually();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Adapter positions include the header rows, and the code takes the first notice
				// to be at position 2, so position 5 maps to mNoticeALL_List index 3.
				NoticeBean mNoticeBean = mNoticeALL_List.get(position-2);
				// A single user means either a job record (type "4") or a one-to-one chat. Any
				// other user count opens a group chat.
				if(mNoticeBean.getmUser().size()==1){
					if(mNoticeBean.getType().equals("4")){
						//招赏记录
						ArrangeJobActivity.launch(mContext,mNoticeBean.getmUser().get(0).uid, false);
					}else{
					    //单私信
						AllTalkMessageActivity.launch(mContext, mNoticeBean.getmUser().get(0).uid,0);
					}
				}else{
					//群私信
					AllTalkMessageActivity.launch(mContext, 1,
							mNoticeBean.getMid(),mNoticeBean.getmUser(),mNoticeBean.getTitle());
				}
				// This clears the row's unread tip locally and redraws it without asking the
				// server.
				mNoticeBean.setTips(0);
				mAdapter.changeData(mNoticeALL_List);
			}

		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				final NoticeBean mNoticeBean = mNoticeALL_List.get(position-2);
				Dialog.showDialogOk(mContext, "删除", new Dialog.DialogClickListener(){

					@Override
					public void confirm() {
						int type;
						// Type 0 marks a single-user conversation and type 1 a group one, the same
						// split the item click uses.
						if(mNoticeBean.getmUser().size()==1){
							type=0;
						}else{
							type=1;
						}
						 new ApiDeleteNoticMsg(uid,mNoticeBean.getMid(),type).post(mContext, new ApiListener() {
								
								@Override
								public void success(ApiBase api) {
									// After a delete, the list is reloaded from page 1 instead of
									// removing the row locally.
									mode = 0;
									page = 1;
									getData_noticelist();
								}
								
								@Override
								public void failure(ApiBase api) {
								}
							});
					}
					
					@Override
					public void cancel() {
					}});
				return true;
			}});
		
		// Load-more stays off until the first response shows whether a full page came back. These
		// calls override the ones made earlier in this method.
		mListView.setCanLoadMore(false);
		mListView.setAutoLoadMore(false);

		headView = LayoutInflater.from(mContext).inflate(R.layout.msg_headview, null);
		mListView.addHeaderView(headView);
		initHeadView();
	}

	/**
	 * 初始化 头部视图的控件
	 */
	public void initHeadView() {
		startshow_layout = (RelativeLayout) headView.findViewById(R.id.notice_start_show_layout);
		startshow_layout.setOnClickListener(clickListener);
		startshow_red = (TextView) headView.findViewById(R.id.notice_startshow_red);
		atme_layout = (RelativeLayout) headView.findViewById(R.id.notice_atme_layout);
		atme_layout.setOnClickListener(clickListener);
		atme_red = (TextView) headView.findViewById(R.id.notice_atme_red);
		comment_layout = (RelativeLayout) headView.findViewById(R.id.notice_comment_layout);
		comment_layout.setOnClickListener(clickListener);
		comment_red = (TextView) headView.findViewById(R.id.notice_comment_red);
		followme_layout = (RelativeLayout) headView.findViewById(R.id.attention_me_layout);
		followme_red = (TextView) headView.findViewById(R.id.attentionme_red);
		followme_layout.setOnClickListener(clickListener);
		liked_layout = (RelativeLayout) headView.findViewById(R.id.notice_liked_layout);
		liked_layout.setOnClickListener(clickListener);
		liked_red = (TextView) headView.findViewById(R.id.notice_like_red);
		ring_layout = (RelativeLayout) headView.findViewById(R.id.notice_noticelayout);
		ring_layout.setOnClickListener(clickListener);
		ring_red = (TextView) headView.findViewById(R.id.notice_ring_red);

	}

	public void setHeadViewData(NoticeBean mHeadData) {
		// Counts are strings, and "0" hides the badge. INVISIBLE keeps the badge's space in the
		// layout. A null count throws NullPointerException.
		if (mHeadData.getFocus().equals("0")) {
			startshow_red.setVisibility(View.INVISIBLE);
		} else {
			startshow_red.setVisibility(View.VISIBLE);
			startshow_red.setText("" + mHeadData.getFocus());
		}
		if (mHeadData.getAtme().equals("0")) {
			atme_red.setVisibility(View.INVISIBLE);
		} else {
			atme_red.setVisibility(View.VISIBLE);
			atme_red.setText("" + mHeadData.getAtme());
		}
		if (mHeadData.getComment().equals("0")) {
			comment_red.setVisibility(View.INVISIBLE);
		} else {
			comment_red.setVisibility(View.VISIBLE);
			comment_red.setText("" + mHeadData.getComment());
		}
		if (mHeadData.getFollow().equals("0")) {
			followme_red.setVisibility(View.INVISIBLE);
		} else {
			followme_red.setVisibility(View.VISIBLE);
			followme_red.setText("" + mHeadData.getFollow());
		}
		if (mHeadData.getDigg().equals("0")) {
			liked_red.setVisibility(View.INVISIBLE);
		} else {
			liked_red.setVisibility(View.VISIBLE);
			liked_red.setText("" + mHeadData.getDigg());
		}
		if (mHeadData.getMsg().equals("0")) {
			ring_red.setVisibility(View.INVISIBLE);
		} else {
			ring_red.setVisibility(View.VISIBLE);
			ring_red.setText("" + mHeadData.getMsg());
			// Counts under 10 get corner_blue and larger ones get corner_blue2. For example, "9"
			// gives corner_blue and "12" gives corner_blue2. A non-numeric count throws
			// NumberFormatException.
			if(Integer.parseInt(mHeadData.getMsg())<10){
				ring_red.setBackgroundResource(R.drawable.corner_blue); // 设置背景
			}else{
				ring_red.setBackgroundResource(R.drawable.corner_blue2); // 设置背景
			}
		}
	}

	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// A pull-to-refresh always restarts from page 1 in replace mode.
			mode = 0;
			page = 1;
			getData_noticelist();
		}
	};

	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Load-more advances the page before the request. A failed request rolls it back.
			mode = 1;
			page++;
			getData_noticelist();
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each entry opens its screen and then zeroes only its own local count so the badge
			// hides at once. This is skipped if no header data has loaded yet.
			switch (v.getId()) {
			case R.id.notice_start_show_layout:
				StartshowActivity.launch(mContext);
				if (mHeadData != null) {
					mHeadData.setFocus("0");
					setHeadViewData(mHeadData);
				}
				break;
			case R.id.notice_atme_layout:
				NoticeNoticeActivity.launch(mContext, 1);
				if (mHeadData != null) {
					mHeadData.setAtme("0");
					setHeadViewData(mHeadData);
				}
				break;
			case R.id.notice_comment_layout:
				NoticeNoticeActivity.launch(mContext, 2);
				if (mHeadData != null) {
					mHeadData.setComment("0");
					setHeadViewData(mHeadData);
				}
				break;
			case R.id.attention_me_layout:
				NoticeNoticeActivity.launch(mContext, 3);
				if (mHeadData != null) {
					mHeadData.setFollow("0");
					setHeadViewData(mHeadData);
				}
				break;
			case R.id.notice_liked_layout:
				NoticeNoticeActivity.launch(mContext, 4);
				if (mHeadData != null) {
					mHeadData.setDigg("0");
					setHeadViewData(mHeadData);
				}
				break;
			case R.id.notice_noticelayout:
				MsgSystemNoticeActivity.launch(mContext);
				if (mHeadData != null) {
					mHeadData.setMsg("0");
					setHeadViewData(mHeadData);
				}
				break;
			}
		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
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
				break;
			}
		}
	};

	private void getData_noticelist() {
		new ApiNoticeList(mContext,uid,""+page).get(mContext, new ApiListener() {
			
			@Override
			public void success(ApiBase api) {
				ApiNoticeList mNoticeList = (ApiNoticeList)api;
				Message msg = null;
				// Mode 0 replaces both the header counts and the whole list. Mode 1 only appends
				// the new page to the list.
				if (mode == 0) {
					mHeadData = mNoticeList.mHeadNotice;
					setHeadViewData(mNoticeList.mHeadNotice);
					mNoticeALL_List.clear();
					mNoticeALL_List.addAll(mNoticeList.list);
					msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,
							mNoticeALL_List);
					mHandler.sendMessage(msg);
				} else {
					mNoticeALL_List.addAll(mNoticeList.list);
					msg = mHandler.obtainMessage(LOAD_DATA_FINISH,
							mNoticeALL_List);
					mHandler.sendMessage(msg);
				}
				// A page shorter than 10 items is taken as the last one and turns load-more off.
				// For example, 10 items keep it on and 7 turn it off.
				if (mNoticeList.list.size() < 10) {
					mListView.setCanLoadMore(false);
					mListView.setAutoLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
					mListView.setAutoLoadMore(true);
				}
			}
			
			@Override
			public void failure(ApiBase api) {
				Message msg = null;
				// This undoes the page++ from onLoadMore so the next attempt asks for the same
				// page again. Page never goes below 1.
				if(page>1){
					page--;
				}
				// A failure still ends the loading indicator and re-shows the unchanged list, so
				// the pull state does not hang.
				if (mode == 0) {
					msg = mHandler.obtainMessage(REFRESH_DATA_FINISH,
							mNoticeALL_List);
					mHandler.sendMessage(msg);
				} else {
					msg = mHandler.obtainMessage(LOAD_DATA_FINISH,
							mNoticeALL_List);
					mHandler.sendMessage(msg);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in onActivityCreated so the receiver does not outlive
		// the fragment.
		BZBroadcast.unregisterReceiver(mContext, broadcastReceiver);
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Clog.e("MsgFragement--503--broadcastReceiver",intent.getAction());
			// The receiver is registered only for this action. On a match it reloads the first
			// page and the header counts.
			if (intent.getAction().equals("com.message.notice_refresh")) {
				mode = 0;
				page = 1;
				getData_noticelist();
			}
		}
	};

}
