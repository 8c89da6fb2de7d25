/*
 * Shows a pull-to-refresh, paged list of friends fetched through ApiAddWeiboFriendList for the
 * signed-in user. Refresh, load-more and a tap on the empty view each set mode and page, then call
 * getData. getData requests one page from the stored uid, openid and access token; its callback
 * updates weibodigg_list_all and posts a message to mHandler, which pushes the list into the
 * adapter and ends the list's spinner. A "com.msg.isfollow" broadcast edits follow state inside
 * the held list; the receiver is registered in onActivityCreated and removed in onDestroy.
 * mHandler is only created at the end of onActivityCreated, after the receiver and views are set
 * up.
 */
package com.norlalix.app.activityfragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.fragment.BaseFragment;
import com.bazzarstar.apps.util.LogUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.LoginWeiBoFriendListAdapter;
import com.norlalix.app.api.ApiAddWeiboFriendList;
import com.norlalix.app.model.Diggusers;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class SinaFragment extends BaseFragment {


    public int getContentView() {
        return R.layout.activity_pull_listview;
    }

    private TextView nodata_tv;

    private SingleLayoutListView mListView;
    private LoginWeiBoFriendListAdapter mAdapter;
    /**
     * Receives the two finish codes; it ignores msg.obj and reads weibodigg_list_all itself, so
     * the field, not the message payload, decides what the adapter shows.
     */
    public Handler mHandler;
    private final static int LOAD_DATA_FINISH = 10;
    private final static int REFRESH_DATA_FINISH = 11;
    /**
     * Every row loaded so far: a refresh replaces it with a new list, a load-more appends to it,
     * and the follow broadcast edits its items in place.
     */
    private ArrayList<Diggusers> weibodigg_list_all = new ArrayList<Diggusers>();
    /**
     * Read by getData's callbacks to choose between replacing and appending; it is always set just
     * before each getData call.
     */
    private int mode = MODE_REFRE;
    private static final int MODE_REFRE = 0;
    private static final int MODE_LOADMORE = 1;
    private FrameLayout top_layout;
    /**
     * 内容为空时
     */
    private RelativeLayout no_data_layout;
    /**
     * 正在加载数据时
     */
    private RelativeLayout loading_relayout;
    private String uid;

    private long openid;

    private String token;
    /**
     * 1-based page sent to the API; load-more increments it before the request and a failed
     * request rolls it back.
     */
    private int page = 1;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        uid = SharedPreferencesUtil.getStringValue(this.getActivity(), "uid");

        // The same receiver must be unregistered in onDestroy with the same context, or it stays
        // registered after the fragment is gone.
        BZBroadcast.registerReceiver(mContext, broadcastReceiver, "com.msg.isfollow");

        // initView uses getView(), which exists once the fragment's view has been created, as it
        // has by onActivityCreated.
        initView();

        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case LOAD_DATA_FINISH:
                        if (mAdapter != null)
                            mAdapter.changeData(weibodigg_list_all);
                        mListView.onLoadMoreComplete();
                        break;
                    case REFRESH_DATA_FINISH:
                        if (mAdapter != null)
                            mAdapter.changeData(weibodigg_list_all);
                        mListView.onRefreshComplete();
                        // Fewer than 10 rows after a refresh is taken as the last page, so paging
                        // is switched off; onRefresh switches it back on before the next refresh.
                        if (weibodigg_list_all.size() < 10) {
                            Log.e("设置不可用有加载", "设置不可用有加载");
                            mListView.setCanLoadMore(false);
                            mListView.setAutoLoadMore(false);
                        }

                        break;
                    default:
                        break;
                }
            }
        };
    }
    /**
     * Binds the views, attaches the adapter and listeners, and starts with the list visible and
     * the empty and loading views hidden.
     */
    private void initView() {
        nodata_tv = (TextView) getView().findViewById(R.id.nodata_tv);

        top_layout = (FrameLayout) getView().findViewById(R.id.top_layout);
        top_layout.setVisibility(View.GONE);
        loading_relayout = (RelativeLayout) getView().findViewById(R.id.loading_relayout);
        no_data_layout = (RelativeLayout) getView().findViewById(R.id.no_data_layout_re);
        no_data_layout.setOnClickListener(clickListener);
        mListView = (SingleLayoutListView) getView().findViewById(com.bazzarstar.apps.R.id.listview);
        mAdapter = new LoginWeiBoFriendListAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        mListView.setCanLoadMore(true);
        mListView.setCanRefresh(true);
        mListView.setAutoLoadMore(true);
        mListView.setMoveToFirstItemAfterRefresh(true);
        mListView.setDoRefreshOnUIChanged(false);
        mListView.setOnRefreshListener(onRefreshListener);
        mListView.setOnLoadListener(onLoadMoreListener);
        no_data_layout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        loading_relayout.setVisibility(View.GONE);
    }

    /**
     * A pull-down always restarts from page 1 in refresh mode and re-enables paging that a short
     * page may have turned off.
     */
    SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            mListView.setCanLoadMore(true);
            mListView.setAutoLoadMore(true);//自动加载
            mode = MODE_REFRE;
            page = 1;
            getData();
        }
    };

    SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // Load-more advances the page before the request; the failure callback undoes this.
            mode = MODE_LOADMORE;
            page++;
            getData();
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Tapping the empty view retries a first-page load, showing only the loading view
                // until the callback picks a view again.
                case R.id.no_data_layout_re:
                    no_data_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    loading_relayout.setVisibility(View.VISIBLE);
                    mode = MODE_REFRE;
                    page = 1;
                    getData();
                    break;

                default:
                    break;
            }

        }
    };

    public void getData() {
        // The token and openid are re-read on every request, so values stored since the last call
        // are used.
        token = SharedPreferencesUtil.getStringValue(mContext, "access_token");
        openid = SharedPreferencesUtil.getLongValue(mContext, "openid");
        new ApiAddWeiboFriendList(true, uid, openid, token, page).get(mContext, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                ApiAddWeiboFriendList mWeiboFriendList = (ApiAddWeiboFriendList) api;

                if (mode == MODE_REFRE) {
                    // A new list instance rather than clear(), so the adapter receives a different
                    // reference through changeData.
                    weibodigg_list_all = new ArrayList<Diggusers>();
                    weibodigg_list_all.addAll(mWeiboFriendList.list);
                    Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, weibodigg_list_all);
                    mHandler.sendMessage(refresh);
                } else {
                    // The size()==0 test is already covered by < 10; a short page ends paging.
                    // Example: a page of 10 rows keeps load-more on, a page of 7 turns it off.
                    if (mWeiboFriendList.list.size() == 0 || mWeiboFriendList.list.size() < 10) {
                        mListView.setCanLoadMore(false);
                        mListView.setAutoLoadMore(false);
                    }
                    weibodigg_list_all.addAll(mWeiboFriendList.list);
                    Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, weibodigg_list_all);
                    mHandler.sendMessage(load);
                }
                // The view is chosen from the total, so a load-more that adds nothing still keeps
                // the list on screen when earlier rows exist.
                if (weibodigg_list_all.size() > 0) {
                    no_data_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    loading_relayout.setVisibility(View.GONE);
                } else if (weibodigg_list_all.size() == 0) {
                    no_data_layout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    loading_relayout.setVisibility(View.GONE);
                    nodata_tv.setText("您还没有新浪好友加入星秀");
                }
            }

            @Override
            public void failure(ApiBase api) {

                // Undo the page advance so the next load-more asks for the same page. Example:
                // load-more for page 3 fails, page returns to 2, and the next attempt requests
                // page 3 again.
                if (page > 1) {
                    page--;
                }
                if (mode == MODE_REFRE) {
                    Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, weibodigg_list_all);
                    mHandler.sendMessage(refresh);
                } else {
                    Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, weibodigg_list_all);
                    mHandler.sendMessage(load);
                }
                // Checked after the rollback. Example: a failed refresh or a failed load-more of
                // page 2 leaves page at 1 and keeps load-more on; a failed load-more of page 3
                // leaves page 2 and turns it off.
                if (page == 1) {
                    mListView.setCanLoadMore(true);
                } else {
                    mListView.setCanLoadMore(false);
                }
                // Only a failed refresh reaches these branches; a failed load-more keeps the
                // loaded list on screen. isNoData selects the empty text; any other failure shows
                // the reload text.
                if (mode == MODE_REFRE && api.isNoData()) {
                    no_data_layout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    loading_relayout.setVisibility(View.GONE);
                    nodata_tv.setText("您还没有新浪好友加入星秀");
                } else if (mode == MODE_REFRE) {
                    no_data_layout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    loading_relayout.setVisibility(View.GONE);
                    nodata_tv.setText("单击重新加载");
                }
            }
        });
    }


    /**
     * Walks the whole list and sets the parsed isfollow value on every item whose uid matches
     * changeuid, then redraws through the adapter.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("newsfragementfollowHot_onReceive:" + intent.getAction());

            if (intent.getAction().equals("com.msg.isfollow")) {
                String isfollowstr = intent.getStringExtra("isfollow");
                Clog.e("首页关注状态改变", "首页关注状态改变" + isfollowstr);
                String changetuid = intent.getStringExtra("changeuid");

                for (int i = 0; i < weibodigg_list_all.size(); i++) {
                    Diggusers mBean = weibodigg_list_all.get(i);
                    if (changetuid.equals(mBean.getUid())) {
                        mBean.setIsFollow(Integer.parseInt(isfollowstr));
                    }
                }
                mAdapter.changeData(weibodigg_list_all);
            }

        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        BZBroadcast.unregisterReceiver(mContext, broadcastReceiver);
    }

}
