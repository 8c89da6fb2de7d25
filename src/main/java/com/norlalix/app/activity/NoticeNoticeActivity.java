/*
 * Shows one kind of notice (selected by the "type" extra) as a paged, pull-to-refresh list fetched
 * with ApiNoticeFllowList. Refresh and load-more both go through getData_digglist, and the shared
 * mode and page fields tell it whether to replace or append. Its callbacks post a message to
 * mHandler, which hands the whole list to the adapter and ends the matching pull or load
 * indicator. Whenever the list is empty, the empty view replaces the list; tapping it retries. A
 * long press deletes a notice and then reloads from page one.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.norlalix.app.adapter.NoticeNoticeListAdapter;
import com.norlalix.app.api.ApiDeleteNotice;
import com.norlalix.app.api.ApiNoticeFllowList;
import com.norlalix.app.model.NoticeFlowBean;
import com.norlalix.app.utils.Utils;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

/**
 * @Description: @我的、评论、关注、赞通知
 * Types Of Params:@param type 1为@我的 2为评论我的 3为关注我的 4为赞过我的
 */
public class NoticeNoticeActivity extends Activity {

    protected static final String TAG = "DiggListActivity";
    /**
     * Message codes that tell the handler which list indicator to finish: LOAD_DATA_FINISH ends a
     * load-more and REFRESH_DATA_FINISH ends a refresh.
     */
    private static final int LOAD_DATA_FINISH = 10;
    private static final int REFRESH_DATA_FINISH = 11;

    private ImageButton mBack_btn;
    private ImageButton mRightBtn;
    private TextView mCommTittle;
    private SingleLayoutListView mListView;
    private NoticeNoticeListAdapter mAdapter;
    private RelativeLayout loading_relayout, no_data_layout;
    private String uid;

    /**
     * All items loaded so far across pages. Click and long-press positions are looked up in this
     * list.
     */
    private ArrayList<NoticeFlowBean> comment_list_all = new ArrayList<>();

    /**
     * mode 0 marks a refresh that replaces the list, and 1 a load-more that appends. page is the
     * 1-based page sent to the server.
     */
    private int mode = 0;
    private int page = 1;
    /**
     * Notice kind from the launch extra. It is sent with each list request and passed to the
     * adapter with every data change.
     */
    private int mType = 0;

    /**
     * The position argument is stored as the "type" extra, so only values 1 to 4 get a title.
     */
    public static void launch(Context pContext, int position) {
        Intent noicenotic_intent = new Intent(pContext, NoticeNoticeActivity.class);
        noicenotic_intent.putExtra("type", position);
        pContext.startActivity(noicenotic_intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_listview2);
        uid = SharedPreferencesUtil.getStringValue(NoticeNoticeActivity.this, "uid");
        // A missing extra falls back to type 1.
        mType = getIntent().getIntExtra("type", 1);
        initView();
    }

    private void initView() {
        mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
        mRightBtn.setVisibility(View.GONE);

        mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
        mBack_btn.setOnClickListener(clickListener);

        mCommTittle = (TextView) findViewById(R.id.include_mid_tv);

        mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
        loading_relayout = (RelativeLayout) findViewById(R.id.loading_relayout);
        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
        no_data_layout.setOnClickListener(clickListener);
        loading_relayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);

        mAdapter = new NoticeNoticeListAdapter(this);
        mListView.setAdapter(mAdapter);

        mListView.setCanLoadMore(true);
        mListView.setCanRefresh(true);
        mListView.setAutoLoadMore(true);
        mListView.setMoveToFirstItemAfterRefresh(true);
        mListView.setDoRefreshOnUIChanged(false);

        mListView.setOnRefreshListener(onRefreshListener);
        mListView.setOnLoadListener(onLoadMoreListener);
        mListView.pull2RefreshManually();

        // Any type outside 1 to 4 leaves the title text as the layout sets it.
        if (mType == 1) {
            mCommTittle.setText("@我的");
        } else if (mType == 2) {
            mCommTittle.setText("评论我的");
        } else if (mType == 3) {
            mCommTittle.setText("关注我的");
        } else if (mType == 4) {
            mCommTittle.setText("赞过我的");
        }

        // Load-more stays off until a response with at least 10 items turns it back on in
        // getData_digglist.
        mListView.setCanLoadMore(false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {

                // Type 3 items open nothing; other types open DynamicDetailsActivity for the
                // item's aid. List positions run one ahead of comment_list_all, so position 1
                // reads index 0.
                if (mType != 3) {
                    DynamicDetailsActivity.launch(NoticeNoticeActivity.this, comment_list_all.get(position - 1).getAid());
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {


            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                Dialog.showDialogOk(NoticeNoticeActivity.this, "删除通知",
                        new Dialog.DialogClickListener() {

                            @Override
                            public void confirm() {
                                // Deletes by nid and, on success, reloads from the first page as
                                // a refresh. A failed delete changes nothing.
                                new ApiDeleteNotice(uid, comment_list_all.get(position - 1).getNid()).post(NoticeNoticeActivity.this, new ApiListener() {
                                    @Override
                                    public void success(ApiBase api) {
                                        onRefreshListener.onRefresh();
                                    }

                                    @Override
                                    public void failure(ApiBase api) {

                                    }
                                });
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });

    }

    /**
     * A refresh always restarts at page 1 in replace mode.
     */
    SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            mode = 0;
            page = 1;
            getData_digglist();
        }
    };
    SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is bumped before the request; the failure callback rolls it back.
            mode = 1;
            page++;
            getData_digglist();
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both cases push the whole list with mType to the adapter, then end the indicator
            // that matches the request's mode.
            switch (msg.what) {
                case LOAD_DATA_FINISH:// 加载数据完成
                    if (mAdapter != null) {
                        mAdapter.changeData(comment_list_all, mType);
                    }
                    mListView.onLoadMoreComplete();
                    break;
                case REFRESH_DATA_FINISH:// 刷新数据完成
                    if (mAdapter != null) {

                        mAdapter.changeData(comment_list_all, mType);
                    }
                    mListView.onRefreshComplete();
                    break;
            }
        }

    };

    private void getData_digglist() {
        SharedPreferencesUtil.getIntValue(this, "notice_num");
        new ApiNoticeFllowList(uid, page, mType).get(this, new ApiListener() {

            @Override
            public void success(ApiBase api) {
                ApiNoticeFllowList mDiggList2 = (ApiNoticeFllowList) api;
                // A refresh builds a new list object instead of clearing the old one; changeData
                // gives the adapter the new reference.
                if (mode == 0) {
                    comment_list_all = new ArrayList<NoticeFlowBean>();
                    comment_list_all.addAll(mDiggList2.list);
                    Message refresh = mHandler.obtainMessage(
                            REFRESH_DATA_FINISH, comment_list_all);
                    mHandler.sendMessage(refresh);
                } else {
                    comment_list_all.addAll(mDiggList2.list);
                    Message load = mHandler.obtainMessage(LOAD_DATA_FINISH,
                            comment_list_all);
                    mHandler.sendMessage(load);
                }
                // A page with fewer than 10 items is taken as the last one. For example, 7 items
                // turns load-more off, while a last page of exactly 10 leaves it on.
                if (mDiggList2.list.size() < 10) {// 假如评论的数据少于10，那加载更多隐藏
                    mListView.setCanLoadMore(false);
                } else {
                    mListView.setCanLoadMore(true);
                }

                if (comment_list_all.size() == 0) {// 评论数据为0，显示无数据提示
                    loading_relayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    loading_relayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);

                }
            }

            @Override
            public void failure(ApiBase api) {
                // Undoes the increment from onLoadMore. Failing on page 3 puts page back to 2, so
                // the next load-more asks for page 3 again. A failed refresh leaves page at 1.
                if (page > 1) {
                    page--;
                }
                // On a failed refresh the old items stay unless the server reported no data. In
                // that case the list is emptied, and the check below then shows the empty view.
                if (mode == 0) {
                    if (api.isNoData()) {
                        comment_list_all.clear();
                    }
                    Message refresh = mHandler.obtainMessage(
                            REFRESH_DATA_FINISH, comment_list_all);
                    mHandler.sendMessage(refresh);
                } else {
                    Message load = mHandler.obtainMessage(LOAD_DATA_FINISH,
                            comment_list_all);
                    mHandler.sendMessage(load);
                }

                if (comment_list_all.size() == 0) {// 评论数据为0，显示无数据提示
                    loading_relayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    loading_relayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.launchNum(this, NoticeNoticeActivity.class);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_left_btn:
                    finish();
                    break;
                // Shows the loading view and repeats the request with the current mode and page,
                // without resetting them.
                case R.id.no_data_layout_re:
                    loading_relayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.GONE);
                    getData_digglist();
                    break;

            }

        }
    };

}
