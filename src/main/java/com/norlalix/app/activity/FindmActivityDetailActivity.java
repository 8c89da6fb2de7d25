/*
 * Shows the detail page for one event identified by the "aid" extra, with a zooming header and two
 * tabs over one pull-to-refresh list: a topic grid fed by ApiActivityTopicList and a ranking list
 * fed by the Retrofit ActivityHttp.activityTop call. Each tab keeps its own rows, page counter and
 * load-more flag, so switching tabs swaps the adapter and restores that tab's state without
 * refetching. Page one of either request also replaces mHeadData and redraws the header. A
 * broadcast receiver registered in onCreate and removed in onDestroy patches like and comment
 * counts on grid topics changed elsewhere.
 */
package com.norlalix.app.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.base.BaseUmengActivity;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.adapter.ActivityDetailTopAdapter;
import com.norlalix.app.adapter.TopicAdapter;
import com.norlalix.app.api.ApiActivityTopicList;
import com.norlalix.app.biz.topic.PublishDetailsActivity;
import com.norlalix.app.eventbus.ActivityDetailEvent;
import com.norlalix.app.model.ActivityDetailBean;
import com.norlalix.app.model.ActivityTopInfo;
import com.norlalix.app.model.ActivityTopList;
import com.norlalix.app.model.Topic;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.ActivityHttp;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.utils.Contanst;
import com.norlalix.app.utils.DensityUtil;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.PullToZoomListView2;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FindmActivityDetailActivity extends BaseUmengActivity {

    /**
     * Event id read from the launch intent; sent with both list requests and used to open detail
     * and publish screens.
     */
    private String aid;

    private PullToZoomListView2 mListView;
    private ActivityDetailTopAdapter mTopAdapter;
    private ImageButton mBackBtn, mRightBtn, mCheckDetail;
    private RelativeLayout top_layout_re;
    private TextView mCommentTittle, mTittle, mfollownum, mTalknum, mTv_Intro;
    private Button find_act_camer;

    /**
     * Header data from the latest page-one response of either tab; stays null until one succeeds,
     * and the share, camera and rule buttons check for that.
     */
    ActivityDetailBean mHeadData;
    private String uid;

    String tempFilePath = "";
    /**
     * Next topic-grid page to request; onLoadMore raises it first, and a failed request lowers it
     * again.
     */
    private int page = 1;
    /**
     * Rows shown by the topic grid; page one replaces this reference with the response's list, and
     * later pages are appended to it.
     */
    private ArrayList<Topic> mTopics_Gridall = new ArrayList<>();
    private TopicAdapter mTopic_HotAdapter;
    private ProgressBar mhead_loading_pro;

    private ImageButton mDym_grid, mDym_list;
    /**
     * Remembers whether the grid's last page was full, so load-more can be turned back on or off
     * when the user returns to the grid tab.
     */
    private boolean topic_grid_canload = true;
    /**
     * Rows of the ranking tab, kept while the grid is showing so switching back does not refetch.
     */
    private List<ActivityTopList> mTopListAll = new ArrayList<>();
    private int mTopPage = 1;
    private boolean top_list_canload = true;

    // 1 = topic grid tab, 2 = ranking list tab
    private int currentTab = 1;

    /**
     * Only the ranking tab opens a detail screen on tap; taps on the grid tab do nothing here.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (currentTab == 2) {
                // two header views precede the list items
                DynamicDetailsActivity.launch(FindmActivityDetailActivity.this, mTopListAll.get(position - 2).getFeed_id(), aid, mTopListAll.get(position - 2).getRid());
            }
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only "update.activity.page" is registered, but the action is checked anyway; the
            // intent must carry "feedid" and an integer string in "isdigg", or the equals and
            // parseInt calls throw.
            if (intent.getAction().equals("update.activity.page")) {

                String misdig = intent.getStringExtra("isdigg");
                String feedid = intent.getStringExtra("feedid");
                int digcount = intent.getIntExtra("dig_count", 0);
                int commnetcount = intent.getIntExtra("comment_count", 0);

                // No break, so every grid topic with a matching feed id is updated; rows in the
                // ranking list are not touched.
                for (int i = 0; i < mTopics_Gridall.size(); i++) {

                    Topic mTopic = mTopics_Gridall.get(i);
                    if (feedid.equals(mTopic.getFeed_id())) {
                        mTopic.setIs_digg(Integer.parseInt(misdig));
                        mTopic.setDigg_count("" + digcount);
                        mTopic.setComment_count("" + commnetcount);
                    }

                }
                mTopic_HotAdapter.notifyDataSetChanged();
            }

        }

    };


    /**
     * Callers start this screen through here, so the "aid" extra that onCreate reads is always set
     * this way.
     */
    public static void launch(Context pContext, String aid) {

        Intent mCircle_detail = new Intent(pContext, FindmActivityDetailActivity.class);
        mCircle_detail.putExtra("aid", aid);
        pContext.startActivity(mCircle_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findactivitydetail);
        // Registered before any request so like and comment updates from screens opened from this
        // one are received; onDestroy undoes it.
        BZBroadcast.registerReceiver(this, broadcastReceiver, "update.activity.page");
        uid = SharedPreferencesUtil.getStringValue(this, "uid");
        aid = getIntent().getStringExtra("aid");
        // Starts the first grid request; its callbacks use mhead_loading_pro, mTopic_HotAdapter
        // and mListView, so those must be assigned before any callback runs.
        getTopicData();
        top_layout_re = (RelativeLayout) findViewById(R.id.top_layout_a);
        mBackBtn = (ImageButton) findViewById(R.id.include_left_btn);
        mBackBtn.setOnClickListener(clickListener);
        mCommentTittle = (TextView) findViewById(R.id.include_mid_tv);
        mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
        mRightBtn.setOnClickListener(clickListener);
        mRightBtn.setImageResource(R.drawable.share_huodong);
        find_act_camer = (Button) findViewById(R.id.find_act_camer);
        find_act_camer.setOnClickListener(clickListener);

        mListView = (PullToZoomListView2) findViewById(R.id.listView01);
        mListView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        mListView.getHeaderView().setImageResource(R.drawable.loading_creatcircle);
        // The zoom header is 250 dp tall, turned into pixels for the current screen density.
        mListView.setmHeaderHeight(DensityUtil.dip2px(this, 250));


        // Header holding the title, follower and topic counts, intro and a spinner that stays
        // visible until the first response or failure arrives.
        final View mHeaderView = getLayoutInflater().inflate(R.layout.layout_findactivity_detail_head, null);
        mhead_loading_pro = (ProgressBar) mHeaderView.findViewById(R.id.head_loading_pro);
        mhead_loading_pro.setVisibility(View.VISIBLE);
        mTv_Intro = (TextView) mHeaderView.findViewById(R.id.intro_tv);
        mTittle = (TextView) mHeaderView.findViewById(R.id.tv_cra_circle);
        mfollownum = (TextView) mHeaderView.findViewById(R.id.tv_follow_num);
        mCheckDetail = (ImageButton) mHeaderView.findViewById(R.id.ibtn_check_detail);
        mCheckDetail.setOnClickListener(clickListener);
        mTalknum = (TextView) mHeaderView.findViewById(R.id.tv_follow_talk);
        mListView.getHeaderContainer().addView(mHeaderView);
        mListView.setHeaderView();
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setPullListViewListener(new PullToZoomListView2.PullListViewListener() {
            @Override
            public void onRefresh() {

                mhead_loading_pro.setVisibility(View.VISIBLE);
                // Only the showing tab's page counter goes back to 1. The other tab keeps its
                // counter so it matches the rows it still holds.
                if (currentTab == 1) {
                    page = 1;
                    getTopicData();
                } else if (currentTab == 2) {
                    mTopPage = 1;
                    getTopData();
                }


            }

            // Raises the counter before the request; a failed request lowers it again, so the next
            // pull asks for the same page.
            @Override
            public void onLoadMore() {

                if (currentTab == 1) {

                    page++;
                    getTopicData();
                } else if (currentTab == 2) {
                    mTopPage++;
                    getTopData();
                }


            }

        });
        mListView.setPullListViewScrollListener(new PullToZoomListView2.PullListViewScrollListener() {
            @Override
            @SuppressLint("NewApi")
            public void onPullListViewScroll(float scrollY) {
                // fade the title bar in as the header scrolls away
                final float alpha = 1 - ((scrollY / 1757) * 3);
                if (scrollY >= 410) {
                    top_layout_re.setAlpha(1.0f);
                    mCommentTittle.setAlpha(1.0f);
                } else {
                    top_layout_re.setAlpha(1.0f - alpha);
                    mCommentTittle.setAlpha(1.0f - alpha);
                }
            }

            @Override
            @SuppressLint("NewApi")
            public void needRefresh(boolean refresh) {
            }
        });
        // Second header with the grid and list tab buttons; it stays in place when the adapter is
        // swapped between tabs.
        View mHeaderView2 = getLayoutInflater().inflate(R.layout.layout_findactivity_detail_header2, null);
        mListView.addHeaderView(mHeaderView2);

        mDym_grid = (ImageButton) mHeaderView2.findViewById(R.id.dynamic_grid);
        mDym_grid.setOnClickListener(clickListener);
        // The grid tab is selected at start to match currentTab being 1 and the grid adapter set
        // below.
        mDym_grid.setSelected(true);
        mDym_list = (ImageButton) mHeaderView2.findViewById(R.id.dynamic_list);
        mDym_list.setOnClickListener(clickListener);
        mTopic_HotAdapter = new TopicAdapter(this);
        mTopAdapter = new ActivityDetailTopAdapter(this);
        mListView.setAdapter(mTopic_HotAdapter);
        // Gives the topic adapter the event id (method name kept as is).
        mTopic_HotAdapter.chageeventid(aid);
        mListView.setOnItemClickListener(onItemClickListener);
    }


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.include_left_btn:
                    finish();
                    break;
                case R.id.find_act_camer:
                    // Publishing needs the event id from header data, so before the first
                    // successful load a toast asks the user to refresh instead.
                    if (mHeadData != null && mHeadData.getAid() != null)
                        PublishDetailsActivity.launch(FindmActivityDetailActivity.this, 3, null, mHeadData.getAid());
                    else
                        MyToast.show_middle(FindmActivityDetailActivity.this, "刷新数据后重试", Toast.LENGTH_SHORT);
                    break;
                case R.id.include_right_btn:
                    if (mHeadData != null) {
                        // The share card uses the event title and share URL from the header data,
                        // plus the launcher icon as its image.
                        ShareBean shareBean = new ShareBean.Builder("时尚星秀", mHeadData.getTitle(), mHeadData.getShare_url())
                                .addImage(FindmActivityDetailActivity.this, com.yixia.camera.R.drawable.ic_launcher)
                                .build();
                        ShareActivity.launch(FindmActivityDetailActivity.this, shareBean, "");
                    } else
                        MyToast.show_middle(FindmActivityDetailActivity.this, "请刷新后重试", Toast.LENGTH_SHORT);
                    break;

                case R.id.dynamic_grid:

                    currentTab = 1;

                    tabChange(true, false);
                    // Restores the grid's own load-more state, since the ranking tab may have
                    // changed it.
                    if (topic_grid_canload)
                        mListView.setPullLoadEnable(true);
                    else
                        mListView.setPullLoadEnable(false);

                    mListView.setAdapter(mTopic_HotAdapter);
                    // Shows the grid rows already held, with no new request; refresh or load-more
                    // fetches more.
                    mTopic_HotAdapter.changeData(mTopics_Gridall);
                    break;
                case R.id.dynamic_list:
                    currentTab = 2;
                    if (top_list_canload)
                        mListView.setPullLoadEnable(true);
                    else
                        mListView.setPullLoadEnable(false);
                    tabChange(false, true);
                    mListView.setAdapter(mTopAdapter);
                    mTopAdapter.changeData(mTopListAll);
                    // Only the first visit to the ranking tab, or a visit while it holds no rows,
                    // triggers a fetch; later visits reuse mTopListAll.
                    if (mTopListAll.size() == 0) {
                        getTopData();
                    }

                    break;
                case R.id.ibtn_check_detail:
                    // The rule value is passed to WebViewActivity together with the title; with no
                    // header data or rule, a toast appears instead.
                    if (mHeadData != null && mHeadData.getRule() != null)
                        WebViewActivity.launch(FindmActivityDetailActivity.this, mHeadData.getRule(), mHeadData.getTitle());
                    else
                        MyToast.show_middle(FindmActivityDetailActivity.this, "请刷新后重试", Toast.LENGTH_SHORT);
                    break;

            }

        }
    };

    /**
     * Fetches one page of event topics for the current page value; the success callback either
     * starts the grid over or appends to it.
     */
    private void getTopicData() {
        (new ApiActivityTopicList(uid, aid, page, 1)).get(this, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                mhead_loading_pro.setVisibility(View.GONE);
                ApiActivityTopicList mActivityDetail = (ApiActivityTopicList) api;

                // Only page one carries the header data and posts ActivityDetailEvent with the
                // event id, so a refresh updates both.
                if (page == 1) {
                    mHeadData = mActivityDetail.mData;
                    setHeadData();
                    EventBus.getDefault().post(new ActivityDetailEvent(aid));
                    mTopics_Gridall = mActivityDetail.feeds;
                } else {

                    mTopics_Gridall.addAll(mActivityDetail.feeds);
                }
                mTopic_HotAdapter.changeData(mTopics_Gridall);
                // Fewer than 10 topics counts as the last page: load-more is turned off and the
                // flag is kept for later tab switches.
                if (mActivityDetail.feeds.size() < 10) {

                    topic_grid_canload = false;
                    mListView.setPullLoadEnable(false);
                } else {
                    mListView.setPullLoadEnable(true);

                    topic_grid_canload = true;
                }

            }

            @Override
            public void failure(ApiBase api) {
                mhead_loading_pro.setVisibility(View.GONE);
                // Undoes the raise made by onLoadMore; page one is never lowered, so the counter
                // stays at 1 or above.
                if (page != 1)
                    page--;
            }

        });

    }

    /**
     * Fetches one page of the ranking for mTopPage and handles it the same way as the grid: page
     * one replaces rows and header, later pages append.
     */
    public void getTopData() {
        ActivityHttp mActivityHttp = RetrofitUtils.INSTANCE.getClient(ActivityHttp.class);
        mActivityHttp.activityTop(BaseHttp.getBaseParams(), "Activity", "rank", uid, aid, mTopPage, new HttpCallBack<BaseResult<ActivityTopInfo>>() {
            @Override
            public void succeeded(BaseResult<ActivityTopInfo> listBaseResult, Response response) {
                mhead_loading_pro.setVisibility(View.GONE);
                ActivityTopInfo mActivityTop = listBaseResult.getInfo();

                if (mTopPage == 1) {
                    mTopListAll = mActivityTop.getList();
                    mHeadData = mActivityTop.getActivity();
                    setHeadData();
                } else {

                    mTopListAll.addAll(mActivityTop.getList());
                }
                mTopAdapter.changeData(mTopListAll);
                // A page shorter than Contanst.defaultListLoadNum means no more ranking pages, so
                // load-more is turned off for this tab.
                if (mActivityTop.getList().size() < Contanst.defaultListLoadNum) {
                    mListView.setPullLoadEnable(false);
                    top_list_canload = false;
                } else {

                    mListView.setPullLoadEnable(true);
                    top_list_canload = true;
                }
            }

            @Override
            public void failed(String msg) {
                mhead_loading_pro.setVisibility(View.GONE);
                // Both failure callbacks roll the counter back the same way, so a retried
                // load-more asks for the page that failed.
                if (mTopPage != 1)
                    mTopPage--;
            }

            @Override
            public void netFailed(RetrofitError retrofitError) {
                mhead_loading_pro.setVisibility(View.GONE);
                if (mTopPage != 1)
                    mTopPage--;
            }
        });
    }

    /**
     * Needs mHeadData set; callers invoke it only right after assigning a page-one response. Sets
     * the title in both the header and the top bar and loads the thumbnail into the zoom header
     * image.
     */
    public void setHeadData() {

        mTittle.setText(mHeadData.getTitle());
        mfollownum.setText(mHeadData.getFollower());
        mTalknum.setText(mHeadData.getTopic());
        ImageUtil.displayImage(mHeadData.getThumb_url(), mListView.getHeaderView());
        mCommentTittle.setText(mHeadData.getTitle());
        mTv_Intro.setText(mHeadData.getIntro());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate so the receiver does not outlive this screen.
        BZBroadcast.unregisterReceiver(this, broadcastReceiver);
    }

    /**
     * Sets only the selected look of the two tab buttons; currentTab and the adapter are switched
     * by the caller.
     */
    private void tabChange(boolean pgrid_ischeck, boolean plist_ischeck) {
        mDym_grid.setSelected(pgrid_ischeck);
        mDym_list.setSelected(plist_ischeck);
    }


    /**
     * Finishes the screen directly, the same as the back button in the title bar.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
