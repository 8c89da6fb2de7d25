/*
 * Lists headline entries for the stored user, one page per request, in a pull-to-refresh list that
 * also loads more entries as the user scrolls. The refresh and load-more listeners set mode and
 * page and then call getData_digglist; its callback replaces or extends startshow_list_all and
 * posts a message to mHandler, which gives the list to the adapter and ends the list's refresh or
 * load state. After a request completes, the callback stores the server's timestamp, switches
 * between the list and the empty-state layout, and subtracts the unread count passed in through
 * the intent from a notice counter kept in shared preferences.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.StartShowListAdapter;
import com.norlalix.app.api.ApiStartShow;
import com.norlalix.app.model.StartShowBean;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class StartshowActivity extends Activity {

    protected static final String TAG = "DiggListActivity";

    /**
     * Message codes that tell mHandler whether to finish a load-more or a refresh on the list
     * view.
     */
    private static final int LOAD_DATA_FINISH = 10;
    private static final int REFRESH_DATA_FINISH = 11;

    private SingleLayoutListView mListView;
    private StartShowListAdapter mAdapter;

    private RelativeLayout load_pro, no_data_layout;

    /**
     * Entries from every page loaded so far; a refresh replaces it with a new list, and load-more
     * appends to it.
     */
    private ArrayList<StartShowBean> startshow_list_all = new ArrayList<StartShowBean>();
    private int mode = 0; // 判断是刷新/加载更多 0:刷新 1:加载更多
    private int page = 1;

    /**
     * Unread count passed through the intent, defaulting to 0, which launch never sets; it is
     * subtracted from notice_num once and then zeroed.
     */
    private int startshowtips;

    private TextView mCommTittle;
    private ImageButton mBack_btn;
    private String uid;

    public static void launch(Context pConte) {
        Intent mIntent = new Intent(pConte, StartshowActivity.class);
        pConte.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_listview2);
        // Sent with every page request.
        uid = SharedPreferencesUtil.getStringValue(StartshowActivity.this, "uid");
        startshowtips = getIntent().getIntExtra("startshowtips", 0);
        initView();
    }

    private void initView() {
        mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
        mBack_btn.setOnClickListener(clickListener);
        mCommTittle = (TextView) findViewById(R.id.include_mid_tv);
        mCommTittle.setText("星秀头条");
        mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
        load_pro = (RelativeLayout) findViewById(R.id.loading_relayout);
        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
        no_data_layout.setOnClickListener(clickListener);

        // Starts with the list visible and both the spinner and the empty layout hidden; each
        // callback then sets these three again.
        load_pro.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        mAdapter = new StartShowListAdapter(this);
        mListView.setAdapter(mAdapter);

        mListView.setCanLoadMore(true);// 启用上拉翻页
        mListView.setCanRefresh(true);// 启用下拉刷新
        mListView.setAutoLoadMore(true);// 启用自动加载更多，false后就需要手动点击加载更多
        mListView.setMoveToFirstItemAfterRefresh(true);// 刷新后是否自动移动到第一个Item
        mListView.setDoRefreshOnUIChanged(false);// 第一次自动刷新（setAdapter后自动刷新）
        mListView.setOnRefreshListener(onRefreshListener);
        mListView.setOnLoadListener(onLoadMoreListener);

        // The first load comes from this manual pull-to-refresh rather than from setAdapter,
        // because the automatic refresh was disabled just above.
        mListView.pull2RefreshManually();// 手动触发下拉刷新
    }

    private void getData_digglist() {
        // Read before the request so the callback adjusts the value present when the request
        // began; for example, notice_num 5 with startshowtips 3 stores 2, and later loads store
        // num - 0.
        final int num = SharedPreferencesUtil.getIntValue(StartshowActivity.this, "notice_num");
        new ApiStartShow(uid, page).get(this, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                ApiStartShow mDiggList2 = (ApiStartShow) api;
                // Saves the timestamp returned with the page under "start_shownotice".
                SharedPreferencesUtil.setValue(StartshowActivity.this, "start_shownotice", mDiggList2.dttime);
                if (mode == 0) {
                    // Refresh builds a new list rather than clearing the old one; mHandler reads
                    // the field, so it sees this new list.
                    startshow_list_all = new ArrayList<StartShowBean>();
                    startshow_list_all.addAll(mDiggList2.mBean);
                    Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, startshow_list_all);
                    mHandler.sendMessage(refresh);
                } else {
                    startshow_list_all.addAll(mDiggList2.mBean);
                    Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, startshow_list_all);
                    mHandler.sendMessage(load);
                }

                // A page shorter than 10 entries turns paging off; a full page keeps it on.
                if (mDiggList2.mBean.size() < 10) {
                    mListView.setCanLoadMore(false);
                } else {
                    mListView.setCanLoadMore(true);
                }

                // An empty result shows the empty layout, whose click handler retries the request.
                if (startshow_list_all.size() == 0) {
                    load_pro.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    load_pro.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                }

                SharedPreferencesUtil.setValue(StartshowActivity.this, "notice_num", num - startshowtips);
                startshowtips = 0;
            }

            @Override
            public void failure(ApiBase api) {
                // Undoes the increment from onLoadMore so that the next load-more asks for the
                // same page again.
                if (page > 1) {
                    page--;
                }
                // The list's refresh or load state is still ended on failure, so its indicator
                // does not keep spinning.
                if (mode == 0) {
                    Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, startshow_list_all);
                    mHandler.sendMessage(refresh);
                } else {
                    Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, startshow_list_all);
                    mHandler.sendMessage(load);
                }
                if (startshow_list_all.size() == 0) {
                    load_pro.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    load_pro.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                }
                // The notice counter is only consumed when the failure was not a network error.
                if (!api.isNetError()) {
                    SharedPreferencesUtil.setValue(StartshowActivity.this, "notice_num", num - startshowtips);
                    startshowtips = 0;
                }
            }
        });
    }

    SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
        @Override
        public void onRefresh() {

            // Mode 0 makes the callback replace the list and finish with a refresh message.
            mode = 0;
            page = 1;
            getData_digglist();
        }
    };

    SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Page is advanced before the request; failure rolls it back.
            mode = 1;
            page++;
            getData_digglist();
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.include_left_btn:
                    finish();
                    break;
                case R.id.no_data_layout_re:
                    // Retrying reuses the current mode and page, showing the spinner in place of
                    // the empty layout while the request runs.
                    load_pro.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.GONE);
                    getData_digglist();
                    break;
            }
        }
    };

    /**
     * Created without a Looper argument in a field initializer, so it delivers messages on the
     * thread that builds the activity; each case hands the list to the adapter and ends the
     * matching list state.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_DATA_FINISH:// 加载更多适配数据源和刷新UI
                    if (mAdapter != null) {
                        mAdapter.changeData(startshow_list_all);
                    }
                    mListView.onLoadMoreComplete();
                    break;
                case REFRESH_DATA_FINISH:// 刷新数据源和刷新UI
                    if (mAdapter != null) {
                        mAdapter.changeData(startshow_list_all);
                    }
                    mListView.onRefreshComplete();
                    break;
            }
        }
    };

}
