/*
 * Shows the signed-in user's system notices in a pull-to-refresh list that pages through the
 * server and lets the user open or delete a notice. The refresh and load-more listeners set mode
 * and page. Then getData_systemNoticelist fetches one page, merges it into systemNotice_list_all
 * and posts a message to mHandler. mHandler pushes the list to the adapter and ends the list's
 * refresh or load-more state. After each fetch exactly one of the loading, list and empty views is
 * left visible.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.norlalix.app.adapter.MsgSystemNoticeAdapter;
import com.norlalix.app.api.ApiDelMsg;
import com.norlalix.app.api.ApiMsgSystemList;
import com.norlalix.app.model.MsgSystemNotice;
import com.norlalix.app.utils.Utils;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class MsgSystemNoticeActivity extends Activity {

	protected static final String TAG = "MsgSystemNoticeActivity";

	private Resources mResource;
	private TextView mCommTittle;
	private ImageButton mRightBtn;
	private ImageButton mBack_btn;

	/** 系统通知列表 */
	private ArrayList<MsgSystemNotice> systemNotice_list_all = new ArrayList<MsgSystemNotice>();

	private SingleLayoutListView mListView;
	private MsgSystemNoticeAdapter mAdapter;
	private RelativeLayout load_pro;
	private RelativeLayout no_data_layout;
	/**
	 * Message codes for mHandler: LOAD_DATA_FINISH ends a load-more and REFRESH_DATA_FINISH ends a
	 * refresh.
	 */
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	/**
	 * Read inside the response callbacks, so it decides whether the returned page replaces the
	 * list or is appended to it.
	 */
	private int mode = 0;// 0 is first in refresh； 1 is down to load more
	/**
	 * Reset to 1 on refresh and incremented before each load-more. A failed request steps it back,
	 * so the next load-more asks for the same page again.
	 */
	private int page = 1;// 页码
	private String uid;

	/**
	 * Starts this screen from any Context with no extras, since the uid is read from shared
	 * preferences instead.
	 */
	public static void launch(Context pContext) {
		Intent msg_sys_notice_intent = new Intent(pContext,
				MsgSystemNoticeActivity.class);
		pContext.startActivity(msg_sys_notice_intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_listview2);
		
		// Read once here and sent with both the list and the delete requests.
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		
		mResource = getResources();

		initView();
	}

	// 初始化view
	private void initView() {

		mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
		mRightBtn.setVisibility(View.GONE);
		mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mBack_btn.setOnClickListener(clickListener);
		mCommTittle = (TextView) findViewById(R.id.include_mid_tv);

		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);

		load_pro = (RelativeLayout) findViewById(R.id.loading_relayout);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(clickListener);
		load_pro.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		no_data_layout.setVisibility(View.GONE);

		mAdapter = new MsgSystemNoticeAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);

		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		// Fires the first refresh, which calls onRefresh and loads page 1 in replace mode.
		mListView.pull2RefreshManually();

		mCommTittle.setText(mResource.getString(R.string.system_notice));

		// Load-more stays off here; each successful fetch then turns it on or off from the size of
		// the returned page.
		mListView.setCanLoadMore(false);

		// list positions are offset by one because of the refresh header
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Type 0 opens the profile of the notice's user by uid, type 1 opens the notice by
				// nid, and any other type does nothing.
				if (systemNotice_list_all.get(position - 1).getType() == 0) {
					OtherCenterActivity.launch(MsgSystemNoticeActivity.this,
						systemNotice_list_all.get(
						position - 1).getmUser().getUid());

				} else if (systemNotice_list_all.get(position - 1).getType() == 1 ) {
					MsgSysNotic1Activity.launch(MsgSystemNoticeActivity.this,
							systemNotice_list_all.get(position - 1)
									.getNid());
				}
			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// Only the confirm button deletes; it passes the raw list position, which delMsg
				// offsets by one itself.
				Dialog.showDialogOk(MsgSystemNoticeActivity.this, "删除通知",
						new Dialog.DialogClickListener() {

					@Override
					public void confirm() {
						delMsg(position);
					}

					@Override
					public void cancel() {
					}
				});

				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}

	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			mode = 0;
			page = 1;
			getData_systemNoticelist();
		}
	};

	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			mode = 1;
			page++;
			getData_systemNoticelist();
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_left_btn:
				finish();
				break;
			// Tapping the empty view shows the spinner and refetches, using whatever mode and page
			// are current.
			case R.id.no_data_layout_re:
				load_pro.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				getData_systemNoticelist();
				break;
			default:
				break;
			}

		}
	};

	// 查询系统通知列表信息
	private void getData_systemNoticelist() {

		// The callbacks below update the visibility of the views directly, while adapter changes
		// go through mHandler.
		new ApiMsgSystemList(uid, page)
				.get(this, new ApiListener() {
					@Override
					public void success(ApiBase api) {
						ApiMsgSystemList mDiggList = (ApiMsgSystemList) api;

						if (mode == 0) {
							// A fresh list replaces the old one, so a refresh drops every
							// previously loaded page.
							systemNotice_list_all = new ArrayList<MsgSystemNotice>();
							systemNotice_list_all.addAll(mDiggList.list);
							Message message = mHandler.obtainMessage(
									REFRESH_DATA_FINISH,
									systemNotice_list_all);
							mHandler.sendMessage(message);

						} else {
							systemNotice_list_all.addAll(mDiggList.list);

							Message message = mHandler.obtainMessage(
									LOAD_DATA_FINISH,
									systemNotice_list_all);
							mHandler.sendMessage(message);
						}

						// A page with fewer than 10 items is treated as the last one. For example,
						// 7 items disables load-more, while 10 keeps it on.
						if (mDiggList.list.size() < 10) {
							mListView.setCanLoadMore(false);
						} else {
							mListView.setCanLoadMore(true);
						}

						if (systemNotice_list_all.size() == 0) {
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
						// Undoes the increment from onLoadMore; page 1 is never lowered to 0.
						if (page > 1) {
							page--;
						}
						if (mode == 0) {
							

							// On refresh, only a no-data failure empties the list; any other
							// failure keeps the items already shown.
							if (api.isNoData()) {
								systemNotice_list_all.clear();
							}

							Message message = mHandler.obtainMessage(
									REFRESH_DATA_FINISH,
									systemNotice_list_all);
							mHandler.sendMessage(message);

						} else {

							Message message = mHandler.obtainMessage(
									LOAD_DATA_FINISH,
									systemNotice_list_all);
							mHandler.sendMessage(message);
						}

						if (systemNotice_list_all.size() == 0) {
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

	
	/**
	 * The position still includes the refresh header, so the notice sits at index position - 1.
	 * The local list changes only after the server confirms the delete; a failure leaves it
	 * untouched.
	 */
	private void delMsg(final int position){
		
		new ApiDelMsg(uid, systemNotice_list_all.get(position - 1)
				.getNid()).post(this, new ApiListener() {

					@Override
					public void success(ApiBase api) {
						systemNotice_list_all.remove(position - 1);
						mAdapter.changeData(systemNotice_list_all);

						// Only an empty result switches views; otherwise the list stays visible
						// with the item removed.
						if (systemNotice_list_all.size() <= 0) {
							load_pro.setVisibility(View.GONE);
							mListView.setVisibility(View.GONE);
							no_data_layout.setVisibility(View.VISIBLE);
						} 
					}

					@Override
					public void failure(ApiBase api) {
					}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Reports this screen to Utils.launchNum every time it is paused.
		Utils.launchNum(this, MsgSystemNoticeActivity.class);
	}

	/**
	 * handler刷新
	 */
	private Handler mHandler = new Handler() {
		// The handler is bound to the looper of the thread that builds the activity. Both cases
		// read the field systemNotice_list_all rather than msg.obj.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				if (mAdapter != null) {
					mAdapter.changeData(systemNotice_list_all);
				}

				// Clears the list's load-more footer state, so another load-more can trigger.
				mListView.onLoadMoreComplete();

				break;
			case REFRESH_DATA_FINISH:
				if (mAdapter != null) {
					mAdapter.changeData(systemNotice_list_all);
				}

				// Clears the pull-to-refresh header state once the new data is in the adapter.
				mListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};
}
