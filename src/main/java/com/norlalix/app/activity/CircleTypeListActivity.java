/*
 * Displays the circle types that ApiCircleType returns for the current uid and hands the one the
 * user taps back to the calling activity as a result. initView turns off pull-to-refresh and
 * load-more and fetches once. The API callback stores the types in comment_list_all and posts a
 * message so mHandler passes them to the adapter. Tapping a row returns "typename" and "typeid"
 * extras with RESULT_OK and closes the screen, so the caller must start it for a result. When the
 * fetch yields nothing, an empty-state layout is shown, and tapping it repeats the fetch.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.CircleTypeListAdapter;
import com.norlalix.app.api.ApiCircleType;
import com.norlalix.app.model.CircleType;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class CircleTypeListActivity extends Activity {

	protected static final String TAG = "DiggListActivity";
	private CircleTypeListAdapter mAdapter;
	private String uid;
	/**
	 * Backs both the adapter and the row clicks. A refresh replaces it with a new list object
	 * instead of clearing the old one.
	 */
	private ArrayList<CircleType> comment_list_all = new ArrayList<CircleType>();
	private int mode = 0;
	private int page = 1;
	private SingleLayoutListView mListView;
	private RelativeLayout no_data_layout;
	private ProgressBar load_pro;
	private ImageButton mBack_btn;
	private TextView mCommTittle;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_listview2);
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		initView();
	}

	private void initView() {
		mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mBack_btn.setOnClickListener(clickListener);
		mCommTittle = (TextView) findViewById(R.id.include_mid_tv);
		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
		load_pro = (ProgressBar) findViewById(R.id.load_pro);
		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(clickListener);

		load_pro.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		no_data_layout.setVisibility(View.GONE);
		mAdapter = new CircleTypeListAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(false);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		mCommTittle.setText("圈子类型");
		// The fetch starts before the item listener is attached, and clicks can resolve rows only
		// after success has filled comment_list_all.
		getData_digglist();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Subtracts one from the row position to index comment_list_all, so row numbers
				// sit one above the list indices.
				CircleType mCircleType = comment_list_all.get(position - 1);
				Bundle bundle = new Bundle();
				bundle.putString("typename",mCircleType.getName());
				bundle.putString("typeid", mCircleType.getId());
				Intent intent = new Intent();
				intent.putExtras(bundle);
				// The selection goes back only through this result intent, which the caller reads
				// in its activity-result callback.
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});	
	}
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	/**
	 * Built on the main thread while the activity is constructed, so adapter updates are delivered
	 * there. It reads comment_list_all directly rather than msg.obj.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				if (mAdapter != null)
					mAdapter.changeData(comment_list_all);
				mListView.onLoadMoreComplete();
				break;
			case REFRESH_DATA_FINISH:
				if (mAdapter != null) {
					mAdapter.changeData(comment_list_all);
				}
				mListView.onRefreshComplete();

				break;
			}
		}
	};

	private void getData_digglist() {
		new ApiCircleType(uid).get(this, new ApiListener() {

			@Override
			public void success(ApiBase api) {
				ApiCircleType mDiggList = (ApiCircleType) api;
				// mode starts at 0 and is only ever set to 0, so each success takes this replacing
				// branch.
				if (mode == 0) {
					comment_list_all = new ArrayList<CircleType>();
					comment_list_all.addAll(mDiggList.mCircleTypes);
					Message refresh = mHandler.obtainMessage(
							REFRESH_DATA_FINISH, comment_list_all);
					mHandler.sendMessage(refresh);
				} else {
					comment_list_all.addAll(mDiggList.mCircleTypes);
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH,
							comment_list_all);
					mHandler.sendMessage(load);
				}

				// Fewer than 10 types, such as 6, turn load-more and auto-load off. 10 or more
				// turn both on, even though initView had turned paging off.
				if (mDiggList.mCircleTypes.size() < 10) {
					mListView.setCanLoadMore(false);
					mListView.setAutoLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
					mListView.setAutoLoadMore(true);
				}
				if (comment_list_all.size() == 0) {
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
				if (page > 1) {
					page--;
				}
				// Still posts the finish message so the list view ends its refresh or loading
				// state with the existing list.
				if (mode == 0) {
					Message refresh = mHandler.obtainMessage(
							REFRESH_DATA_FINISH, comment_list_all);
					mHandler.sendMessage(refresh);
				} else {
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH,
							comment_list_all);
					mHandler.sendMessage(load);
				}
				// If the list is empty after a failure, the tappable empty-state layout is shown
				// instead of the list.
				if (comment_list_all.size() == 0) {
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

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_left_btn:
				finish();
				break;
			case R.id.no_data_layout_re:
				// Shows the spinner while hiding the list and the empty layout, then fetches again
				// in replace mode.
				load_pro.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				mode = 0;
				page = 1;
				getData_digglist();
				break;
			}
		}
	};

}
