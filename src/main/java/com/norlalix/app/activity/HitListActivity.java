/*
 * Shows a star's ranking screen: a banner header with the star's rank and digg count, the user's
 * own rank, and a list filled from the same index response. A footer button either casts a digg or
 * opens sharing. initData sizes the banner, creates the StarHttp client and calls getData, and
 * every swipe refresh and every successful digg calls getData again. Each success rebuilds the
 * header and the adapter from mHitIndex, which stays null until the first success, so the footer
 * button does nothing before then. Scrolling the inner header fades the top bar in as the header
 * moves away.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.adapter.HitListAdapter;
import com.norlalix.app.biz.main.view.SwipeRefreshLayout;
import com.norlalix.app.model.HitIndex;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.StarHttp;
import com.norlalix.app.utils.GlideUtil;
import com.norlalix.app.view.InnerHeaderScrollView2;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HitListActivity extends CommonActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, InnerHeaderScrollView2.InnerHeaderScrollListener {

    /**
     * Intent extra keys written by launch; STAR_ID is read once in initView, and TITTLE is read
     * again each time the header is rebuilt.
     */
    public static final String STAR_ID = "star_id";
    public static final String TITTLE = "tittle";
    private SwipeRefreshLayout swipeRefreshLayout;
    private HitListAdapter mAdapter;
    private ImageView mConver;
    private ImageButton mBackBtn;
    private TextView mTittleTv;
    private TextView mUserNameTv;
    private TextView mGroupTV;
    private TextView mGradeTv;
    private TextView mDiggCountTv;
    private TextView mExchangeGiftTv;

    private String mStarId;

    private ListView mListView;

    private RelativeLayout root_relayout;

    private TextView mMyGradeTv;

    private LinearLayout mExpandLayou;
    private TextView mExpandText;

    private Button mHitBtn;

    /**
     * Latest index response; null until the first successful request and replaced on each later
     * success.
     */
    private HitIndex mHitIndex;

    /**
     * Created in initData, so getData and doDigg can only work once initData has run.
     */
    StarHttp mStarHttp;

    private RelativeLayout top_layout_a;
    private InnerHeaderScrollView2 innerHeaderScrollView2;

    public static void launch(Context pContext, String pTittle, String pStarId) {
        Intent mIntent = new Intent(pContext, HitListActivity.class);
        mIntent.putExtra(STAR_ID, pStarId);
        mIntent.putExtra(TITTLE, pTittle);
        pContext.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hitlist);
    }

    @Override
    protected void initView() {
        mStarId = getIntent().getStringExtra(STAR_ID);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        mListView = (ListView) findViewById(R.id.singpull_listview);
        // The footer is inflated on its own and added to the list, so the hit button is looked up
        // through footView rather than through the activity layout.
        View footView = LayoutInflater.from(mContext).inflate(R.layout.hitlist_footview, null);
        mListView.addFooterView(footView);
        mAdapter = new HitListAdapter(this);
        mListView.setAdapter(mAdapter);

        mConver = (ImageView) findViewById(R.id.iv_conver);

        mBackBtn = (ImageButton) findViewById(R.id.include_left_btn);
        mTittleTv = (TextView) findViewById(R.id.include_mid_tv);

        mUserNameTv = (TextView) findViewById(R.id.uanme_tv);
        mGroupTV = (TextView) findViewById(R.id.group_tv);
        mGradeTv = (TextView) findViewById(R.id.gradetv);
        mDiggCountTv = (TextView) findViewById(R.id.digcount_tv);

        root_relayout = (RelativeLayout) findViewById(R.id.ban_layout);

        innerHeaderScrollView2 = (InnerHeaderScrollView2) findViewById(R.id.inner_header_scrollview);
        mExchangeGiftTv = (TextView) findViewById(R.id.exchange_gift_tv);

        top_layout_a = (RelativeLayout) findViewById(R.id.top_layout_a);
        mListView.setFocusable(false);

        mMyGradeTv = (TextView) findViewById(R.id.mygradetv);

        mExpandLayou = (LinearLayout) findViewById(R.id.expand_layout);
        mExpandText = (TextView) findViewById(R.id.expand_tv);

        mHitBtn = (Button) footView.findViewById(R.id.hit_btn);
    }

    @Override
    protected void initData() {
        int mWidth = ScreenUtil.getScreenWidth(mContext);
        // Banner height is three quarters of the screen width, e.g. 1080 px wide gives 810 px
        // tall, with any fraction truncated by the cast.
        UIUtil.setRelativeLayoutParams(root_relayout, mWidth, (int) (mWidth * 0.75));
        // Gives the adapter the expand layout and its text; getData hides that layout before each
        // request.
        mAdapter.setLayoutView(mExpandLayou, mExpandText);
        mStarHttp = RetrofitUtils.INSTANCE.getClient(StarHttp.class);
        getData();
    }

    /**
     * Fills the header from mHitIndex, so it needs a result with star and my parts; its only
     * caller is the success path of getData.
     */
    public void initHeadData() {
        GlideUtil.GlidUtilNormal(mContext, mHitIndex.getStar().banner, mConver);
        mTittleTv.setText("帮" + getIntent().getStringExtra(TITTLE) + "打榜");
        mUserNameTv.setText(mHitIndex.getStar().uname);
        mGroupTV.setText(mHitIndex.getStar().group);
        mGradeTv.setText("当前排名 第 " + mHitIndex.getStar().grade + " 名");
        mDiggCountTv.setText(mHitIndex.getStar().digg_count);
        // A my-grade of "0" is shown with the no-rank text; any other value is shown as the rank
        // itself.
        if (mHitIndex.getMy().grade.equals("0"))
            mMyGradeTv.setText("我的当前排名：暂无");
        else
            mMyGradeTv.setText("我的当前排名：" + mHitIndex.getMy().grade);
        // is_digg 0 gets the digg label and 1 gets the invite-friends label; any other value
        // leaves the previous label, while onClick treats every non-zero value as share.
        if (mHitIndex.getStar().is_digg == 0) {
            mHitBtn.setText("帮TA打榜");
        } else if (mHitIndex.getStar().is_digg == 1) {
            mHitBtn.setText("邀请好友帮他打榜");
        }
    }

    @Override
    protected void initListener() {
        mBackBtn.setOnClickListener(this);
        mExchangeGiftTv.setOnClickListener(this);
        innerHeaderScrollView2.setListViewScrollListener(this);
        mHitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_left_btn:
                finish();
                break;
            case R.id.exchange_gift_tv:
                ExchangeGiftsActivity.launch(mContext, mStarId);
                break;
            case R.id.hit_btn:
                if (mHitIndex == null) {
                    break;
                }
                // Only is_digg 0 sends a digg. Every other value builds a ShareBean from the
                // response's share title, description, url and thumbnail, and opens sharing under
                // the "dabang" tag.
                if (mHitIndex.getStar().is_digg == 0) {
                    doDigg();
                } else {
                    ShareBean shareBean = new ShareBean.Builder(mHitIndex.getShare().title, mHitIndex.getShare().desc
                            , mHitIndex.getShare().url)
                            .addImage(mContext, mHitIndex.getShare().thumb).build();
                    ShareActivity.launch(mContext, shareBean, "dabang");
                }
                break;
        }
    }

    public void getData() {
        // The expand layout is hidden before each request.
        mExpandLayou.setVisibility(View.GONE);
        mStarHttp.index(BaseHttp.getBaseParamsModAct("Star", "index"), mStarId, new HttpCallBack<BaseResult<HitIndex>>() {
            @Override
            public void succeeded(BaseResult<HitIndex> hitIndexBaseResult, Response response) {
                // mHitIndex is stored first because initHeadData reads the field rather than a
                // parameter.
                mHitIndex = hitIndexBaseResult.getInfo();
                initHeadData();
                mAdapter.changeData(mHitIndex);
                // The list is handed to the inner scroll view after each successful load.
                innerHeaderScrollView2.setInnerScroll(mListView);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void failed(String msg) {
                // A failure refreshes the adapter with the last stored result, which is null
                // before any success.
                mAdapter.changeData(mHitIndex);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void netFailed(RetrofitError retrofitError) {
                // A network failure leaves the header and list as they were and only stops the
                // spinner.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Sends a digg for mStarId. On success the whole screen reloads, so the button label and
     * counts follow the new state, and both failure callbacks do nothing.
     */
    public void doDigg() {
        mStarHttp.doDigg(BaseHttp.getBaseParamsModAct("Star", "doDigg"), mStarId, new HttpCallBack<BaseResult<String>>() {
            @Override
            public void succeeded(BaseResult<String> stringBaseResult, Response response) {
                getData();
            }

            @Override
            public void failed(String msg) {

            }

            @Override
            public void netFailed(RetrofitError retrofitError) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onInnerHeaderScroll(float scrollY, float headerHeight) {

        // alpha is the share of the header still in view, and the bar gets the rest; e.g. scrollY
        // 150 of a 300 px header gives alpha 0.5 and bar alpha 0.5, and scrollY 75 gives bar alpha
        // 0.25.
        float alpha = 1 - scrollY / headerHeight;

        // Once the header has fully scrolled away the bar is pinned at 1 instead of following the
        // formula.
        if (scrollY >= headerHeight) {
            top_layout_a.setAlpha(1);
        } else {
            top_layout_a.setAlpha(1 - alpha);
        }

    }
}
