/*
 * Lists the gifts the user has exchanged, page by page, from the myOrder endpoint into a
 * pull-to-refresh list. mPage is the shared state: pull-down resets it to 1, load-more advances
 * it, and the single getData callback reads it to choose between replacing or appending rows and
 * between stopping the refresh or the load-more indicator. Four layouts (list, go-to-rank prompt,
 * no-data, loading) are switched together by setVis. Tapping a row opens that order in
 * GiftDetailActivity.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlalix.app.adapter.GiftListAdapter;
import com.norlalix.app.eventbus.MainTabActivityEvent;
import com.norlalix.app.model.GiftBean;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.StarHttp;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GiftListActivity extends CommonActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, SingleLayoutListView.OnRefreshListener, SingleLayoutListView.OnLoadMoreListener {


    /**
     * Page number sent with the next myOrder request; 1 means a fresh first page, and the
     * callbacks test for it to decide replace versus append.
     */
    private int mPage = 1;
    private ImageButton mBackBtn;
    private TextView mTittle;
    private Button mGoRankBtn;
    private SingleLayoutListView mListView;
    private RelativeLayout mLoadingLayout;
    private RelativeLayout mNoDataLayout;
    private LinearLayout mGoRankLayout;
    private GiftListAdapter mAdapter;
    /**
     * Rows currently handed to the adapter; it starts empty so the size checks in the callbacks
     * work before any response arrives.
     */
    private List<GiftBean> mGiftList = new ArrayList<>();

    public static void launch(Context pContext) {
        Intent mIntent = new Intent(pContext, GiftListActivity.class);
        pContext.startActivity(mIntent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_listview);
    }

    @Override
    protected void initView() {
        mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
        mBackBtn = (ImageButton) findViewById(R.id.include_left_btn);
        mTittle = (TextView) findViewById(R.id.include_mid_tv);

        mListView.setBackgroundColor(getResources().getColor(R.color.color_ededed));
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        mListView.setListViewStatus(true, true, true, true);
        mAdapter = new GiftListAdapter(this);
        mListView.setAdapter(mAdapter);

        mLoadingLayout = (RelativeLayout) findViewById(R.id.loading_relayout);
        mGoRankLayout = (LinearLayout) findViewById(R.id.gotorank_layout);
        mGoRankBtn = (Button) findViewById(R.id.gotorank_btn);
        mNoDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
    }

    @Override
    protected void initData() {
        mTittle.setText("我兑换的礼物");
        // Initial state shows only the loading layout; setVis takes list, go-to-rank, no-data,
        // loading in that order.
        setVis(View.GONE,View.GONE,View.GONE,View.VISIBLE);
        getData();
    }

    @Override
    protected void initListener() {
        mBackBtn.setOnClickListener(this);
        mGoRankBtn.setOnClickListener(this);
        mNoDataLayout.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }
    @Override
    public void onRefresh() {
        // Pull-down restarts from the first page, so the success callback replaces mGiftList
        // instead of appending to it.
        mPage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request, and a network failure moves it back.
        mPage++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is shifted down by one before indexing mGiftList, so position 1
        // opens the order of the gift at index 0.
        GiftDetailActivity.launch(this,mGiftList.get(position-1).getOrder_id());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_left_btn:
                finish();
                break;
            case R.id.gotorank_btn:
                // Posts a MainTabActivityEvent carrying 2 on the default EventBus and then closes
                // this screen; the number is passed on unchanged to whichever subscriber handles
                // it.
                EventBus.getDefault().post(new MainTabActivityEvent(2));
                finish();
                break;
            case R.id.no_data_layout_re:
                // Retry resets to page 1 and shows the loading layout again before requesting, so
                // a successful reply replaces the list.
                mPage = 1;
                setVis(View.GONE,View.GONE,View.GONE,View.VISIBLE);
                getData();
                break;
        }
    }
    /**
     * Requests page mPage. The callbacks read mPage when the reply arrives, to pick replace or
     * append and to choose which list indicator to stop.
     */
    public void getData() {
        StarHttp mStarHttp = RetrofitUtils.INSTANCE.getClient(StarHttp.class);
        mStarHttp.myOrder(BaseHttp.getBaseParamsModAct("Star", "myOrder"),
                mPage, new HttpCallBack<BaseResult<List<GiftBean>>>() {
                    @Override
                    public void succeeded(BaseResult<List<GiftBean>> listBaseResult, Response response) {
                        List<GiftBean> mGift_List = listBaseResult.getInfo();
                        // Page 1 replaces the rows with the returned list, and later pages append;
                        // e.g. a 10-row page 2 after 10 rows gives 20.
                        if (mPage == 1) {
                            mGiftList = mGift_List;
                        } else {
                            mGiftList.addAll(mGift_List);
                        }
                        // The adapter always receives the whole merged list, not just the newly
                        // loaded page.
                        mAdapter.changeData(mGiftList);
                        if (mPage == 1) {
                            mListView.onRefreshComplete();
                        } else {
                            mListView.onLoadMoreComplete();
                        }
                        // An empty list after merging shows the go-to-rank prompt in place of the
                        // list; any rows keep the list visible and hide the other three layouts.
                        if(mGiftList.size()==0) {
                            setVis(View.GONE,View.VISIBLE,View.GONE,View.GONE);
                        } else {
                            setVis(View.VISIBLE,View.GONE,View.GONE,View.GONE);
                        }
                    }
                    @Override
                    public void failed(String msg) {
                        // With no rows the go-to-rank prompt is shown. With rows already listed,
                        // load-more is switched off, so the list stops asking for further pages,
                        // and mPage is not moved back here.
                        if(mGiftList.size()==0) {
                            setVis(View.GONE,View.VISIBLE,View.GONE,View.GONE);
                        } else {
                            mListView.setCanLoadMore(false);
                        }
                        // The indicator that matches the page is stopped in every callback, so the
                        // list doesn't stay in its refreshing or loading state.
                        if (mPage == 1) {
                            mListView.onRefreshComplete();
                        } else {
                            mListView.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void netFailed(RetrofitError retrofitError) {
                        // A network failure with no rows shows the tappable no-data layout. With
                        // rows already shown, the indicator is stopped and a later page is moved
                        // back so it is requested again.
                        if(mGiftList.size()==0)
                            setVis(View.GONE,View.GONE,View.VISIBLE,View.GONE);
                        if (mPage == 1) {
                            mListView.onRefreshComplete();
                        } else {
                            mListView.onLoadMoreComplete();
                            mPage--;
                        }
                    }
                });
    }
    /**
     * Argument order is list, go-to-rank layout, no-data layout, loading layout; e.g. setVis(GONE,
     * VISIBLE, GONE, GONE) shows only the go-to-rank prompt.
     */
    private void setVis(int listviewVis,int pGoRankLayoutVis,int pNoDataVis,int pLoadingVis) {
        mGoRankLayout.setVisibility(pGoRankLayoutVis);
        mNoDataLayout.setVisibility(pNoDataVis);
        mLoadingLayout.setVisibility(pLoadingVis);
        mListView.setVisibility(listviewVis);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
