/*
 * Shows a pull-to-refresh list of activities under a banner carousel, and fills both from one
 * paged Activity/home request. The refresh and load-more listeners set page and call getData. Its
 * callback replaces or extends mActivityList, rebuilds the banners on page 1, and posts a message
 * so that mHandler hands the list to the adapter and closes the matching indicator. Row and banner
 * clicks open detail or web screens, and an ActivityDetailEvent clears the new flag on the
 * matching row. The event bus registration made in onActivityCreated is released in onDestroy.
 */
package com.norlalix.app.activityfragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bazzarstar.apps.cache.SharePrefsUtil;
import com.bazzarstar.apps.ui.fragment.BaseFragment;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.google.gson.Gson;
import com.norlalix.app.FindBanner.CycleViewPager2;
import com.norlalix.app.FindBanner.ViewFactory;
import com.norlalix.app.activity.FindmActivityDetailActivity;
import com.norlalix.app.activity.WebViewActivity;
import com.norlalix.app.activity.WebViewNormalActivity;
import com.norlalix.app.adapter.FindActivityAdapter;
import com.norlalix.app.eventbus.ActivityDetailEvent;
import com.norlalix.app.model.ActivityBannerInfo;
import com.norlalix.app.model.ActivityHome;
import com.norlalix.app.model.ActivityLIstInfo;
import com.norlalix.app.model.BannerInfo;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.ActivityHttp;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 赛事活动
 *
 */
public class FindActivityFragement extends BaseFragment {
    private SingleLayoutListView mListView;
    private FindActivityAdapter mSelectListAdapter;


    /**
     * Message codes for mHandler: LOAD_DATA_FINISH ends a load-more and REFRESH_DATA_FINISH ends a
     * page-1 refresh.
     */
    private static final int LOAD_DATA_FINISH = 10;
    private static final int REFRESH_DATA_FINISH = 11;
    /**
     * Next page to request; 1 replaces the list and rebuilds the banners, and higher values append
     * to the list.
     */
    private int page = 1;
    private int mode = 0;
    /**
     * Backs both the adapter and row clicks; a page-1 success replaces it and later pages extend
     * it.
     */
    private List<ActivityLIstInfo> mActivityList = new ArrayList<ActivityLIstInfo>();
    /**
     * Last successful response; the banner click handler indexes its activity list, so it has to
     * match the banners on screen.
     */
    ActivityHome activityHome;
    private String uid;
    View bannerLayout;
    RelativeLayout aa;
    /**
     * Both branches push the current list to the adapter before closing their indicator, so the
     * list shows what the callback just stored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_DATA_FINISH:
                    if (mSelectListAdapter != null) {
                        mSelectListAdapter.changeData(mActivityList);
                    }
                    mListView.onLoadMoreComplete();
                    break;
                case REFRESH_DATA_FINISH:
                    if (mSelectListAdapter != null) {
                        mSelectListAdapter.changeData(mActivityList);
                    }
                    mListView.onRefreshComplete();
                    break;
            }
        }
    };


    @Override
    public int getContentView() {
        return R.layout.layout_pulllistview;
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);

        // Read once here and sent with every page request that getData makes.
        uid = SharedPreferencesUtil.getStringValue(getActivity(), "uid");

        mListView = (SingleLayoutListView) getView().findViewById(com.bazzarstar.apps.R.id.listview);
        mSelectListAdapter = new FindActivityAdapter(getActivity());
        mListView.setAdapter(mSelectListAdapter);
        mListView.setOnRefreshListener(onRefreshListener);
        mListView.setOnLoadListener(onLoadMoreListener);
        // Load-more starts enabled; getData turns it off after a short page or a server-reported
        // failure.
        mListView.setCanLoadMore(true);
        mListView.setCanRefresh(true);
        mListView.setAutoLoadMore(true);
        mListView.setMoveToFirstItemAfterRefresh(true);
        mListView.setDoRefreshOnUIChanged(false);
        mListView.pull2RefreshManually();


        // The banner header gets a CycleViewPager2 placed into its R.id.aa container and sits
        // above the list rows.
        bannerLayout = LayoutInflater.from(mContext).inflate(R.layout.include_banner, null);
        cycleViewPager = new CycleViewPager2();
        replace(R.id.aa, cycleViewPager);

        mListView.addHeaderView(bannerLayout);
        aa = (RelativeLayout) bannerLayout.findViewById(R.id.aa);
        // Banner height is a third of the screen width, so a screen 1080 px wide gives a 1080 ×
        // 360 area.
        UIUtil.setFrameLayoutParams(aa, ScreenUtil.getScreenWidth(mContext), ScreenUtil.getScreenWidth(mContext) / 3);


        mListView.setOnItemClickListener(onItemClickListener);


    }


    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // the list has two header rows before the first activity item
            FindmActivityDetailActivity.launch(getActivity(), mActivityList.get(position - 2).getAid());

        }
    };


    SingleLayoutListView.OnRefreshListener onRefreshListener =
            new SingleLayoutListView.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // A refresh always restarts from page 1, which makes getData replace the list
                    // and rebuild the banners.
                    page = 1;
                    mode = 0;
                    getData();
                }
            };

    SingleLayoutListView.OnLoadMoreListener onLoadMoreListener =
            new SingleLayoutListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // page is advanced before the request, and the response is handled by the
                    // page value captured when the request was sent.
                    page++;
                    mode = 1;
                    getData();
                }
            };

    /**
     * After initBanerView, views holds two more entries than banners because of the wrap-around
     * copies.
     */
    private ArrayList<ImageView> views = new ArrayList<>();
    private ArrayList<BannerInfo> banners = new ArrayList<>();
    private CycleViewPager2 cycleViewPager;

    /**
     * 初始化轮播view
     */
    private void initBanerView() {
        // With no banners the pager keeps its previous setup, and the caller hides the container
        // instead.
        if (banners.isEmpty()) {
            return;
        }
        views.clear();
        // Views are laid out as the last banner, then all banners, then the first banner, so
        // swiping past either end lands on a copy of the other end. For banners A, B, C the views
        // are C, A, B, C, A.
        views.add(ViewFactory.getImageView(getActivity(), banners.get(banners.size() - 1).getLogo()));
        for (int i = 0; i < banners.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), banners.get(i).getLogo()));
        }
        views.add(ViewFactory.getImageView(getActivity(), banners.get(0).getLogo()));
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, banners, mAdCycleViewListener);
        // Auto-scrolling is turned on only when there is more than one banner.
        if (banners.size() > 1) {
            cycleViewPager.setWheel(true);
        } else {
            cycleViewPager.setWheel(false);
        }
        cycleViewPager.setTime(2000);
        cycleViewPager.setIndicatorCenter();
    }

    private CycleViewPager2.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager2.ImageCycleViewListener() {

        @Override
        public void onImageClick(BannerInfo info, int position, View imageView) {
            // The position is shifted down by one to undo the leading copy, then used to index
            // activityHome's activity list, which built the banners in the same order. If the
            // pager reports 1 (the first A), index 0 is used.
            if (cycleViewPager.isCycle()) {
                position = position - 1;

                ActivityBannerInfo mActivityBannerInfo = activityHome.getActivity().get(position);
                // The type picks the target. "0" opens the activity detail, "1" and "2" open
                // WebViewActivity ("2" only with a non-null link and an extra true flag), and "3"
                // opens WebViewNormalActivity. Any other type does nothing.
                if ("0".equals(mActivityBannerInfo.getType())) {

                    FindmActivityDetailActivity.launch(getActivity(), mActivityBannerInfo.getAid());
                } else if ("1".equals(mActivityBannerInfo.getType())) {
                    WebViewActivity.launch(getActivity(), mActivityBannerInfo.getLink(), mActivityBannerInfo.getTitle(), mActivityBannerInfo.getShare_url(), mActivityBannerInfo.getShare_title(),
                            mActivityBannerInfo.getShare_desc(),
                            mActivityBannerInfo.getShare_pic(),
                            mActivityBannerInfo.getLogo(),
                            1,
                            mActivityBannerInfo.getBuy_url(),
                            mActivityBannerInfo.getOrder_url(),
                            mActivityBannerInfo.getMy_order_url()
                    );
                } else if ("2".equalsIgnoreCase(mActivityBannerInfo.getType())) {
                    if(mActivityBannerInfo.getLink()!= null){
                        WebViewActivity.launch(getActivity(), mActivityBannerInfo.getLink(), mActivityBannerInfo.getTitle(), mActivityBannerInfo.getShare_url(), mActivityBannerInfo.getShare_title(),
                                mActivityBannerInfo.getShare_desc(),
                                mActivityBannerInfo.getShare_pic(),
                                mActivityBannerInfo.getLogo(),
                                1,
                                mActivityBannerInfo.getBuy_url(),
                                mActivityBannerInfo.getOrder_url(),
                                mActivityBannerInfo.getMy_order_url(),true
                        );
                    }


                }else if("3".equals(mActivityBannerInfo.getType())){
                    WebViewNormalActivity.launch(mContext,mActivityBannerInfo.getLink(),mActivityBannerInfo.getTitle(),mActivityBannerInfo.getShare_title(),mActivityBannerInfo.getShare_desc(),mActivityBannerInfo.getShare_pic(),mActivityBannerInfo.getShare_url(),0);
                }
            }
        }
    };

    private void getData() {
        ActivityHttp mActivityHttp = RetrofitUtils.INSTANCE.getClient(ActivityHttp.class);
        // Captured per request so that each response decides between replacing and appending from
        // its own page, even if several requests overlap.
        final int requestPage = page;
        mActivityHttp.activityHome(BaseHttp.getBaseParams(), "Activity", "home", uid, page, new HttpCallBack<BaseResult<ActivityHome>>() {
            @Override
            public void succeeded(BaseResult<ActivityHome> activityHomeBaseResult, Response response) {
                activityHome = activityHomeBaseResult.getInfo();
                // Page 1 rebuilds the banners from activityHome's activity entries in order, so a
                // banner's index stays equal to its activity's index for clicks.
                if (requestPage == 1) {

                    mActivityList = activityHome.getList();
                    mHandler.sendEmptyMessage(REFRESH_DATA_FINISH);
                    banners.clear();
                    for (int index = 0; index < activityHome.getActivity().size(); index++) {
                        BannerInfo mbannerinfo = new BannerInfo();

                        mbannerinfo.setLogo(activityHome.getActivity().get(index).getLogo());
                        banners.add(mbannerinfo);

                        // Each activity with a non-empty category list overwrites the stored
                        // "race_groups" JSON; when several have one, the last in the list wins.
                        if (activityHome.getActivity().get(index).getCategory() != null && activityHome.getActivity().get(index).getCategory().size() > 0) {
                            String gets = SharePrefsUtil.getShareValue(getActivity(), "race_groups");
                            System.out.println("-------有数据---------->" + gets + "<---");
                            if (gets != null && !"null".equalsIgnoreCase(gets) && gets.length() > 0) {
                                System.out.println("remove key ");
                                SharePrefsUtil.removeKeyArray(getActivity(), "race_groups");
                            }
                            Gson g = new Gson();
                            String items = g.toJson(activityHome.getActivity().get(index).getCategory());
                            System.out.println(items);
                            SharePrefsUtil.setValue(getActivity(), "race_groups", items);
                        }

                    }
                    initBanerView();
                    // The banner container is hidden when the response carried no activity
                    // entries.
                    if (banners == null || banners.size() == 0) {
                        aa.setVisibility(View.GONE);
                    } else {
                        aa.setVisibility(View.VISIBLE);
                    }

                } else {
                    mActivityList.addAll(activityHome.getList());
                    mHandler.sendEmptyMessage(LOAD_DATA_FINISH);
                }
                // A page with fewer than 10 rows is taken as the last one and stops load-more. For
                // example, 7 rows on page 3 disables it, while 10 rows keeps it enabled.
                if (activityHome.getList().size() < 10) {
                    mListView.setCanLoadMore(false);
                } else {
                    mListView.setCanLoadMore(true);
                }
            }

            @Override
            public void failed(String msg) {
                // A server-reported failure also disables load-more, while netFailed leaves it as
                // it was.
                mListView.setCanLoadMore(false);
                onRequestFailed(requestPage);
            }

            @Override
            public void netFailed(RetrofitError retrofitError) {
                onRequestFailed(requestPage);
            }
        });

    }

    /**
     * Closes the indicator of a failed request and steps a load-more page back.
     */
    private void onRequestFailed(int requestPage) {
        // The page is stepped back only if no later load-more has moved it since. For example, if
        // page 3 fails while page is still 3, page becomes 2 and the next load-more asks for 3
        // again.
        if (requestPage == 1) {
            mHandler.sendEmptyMessage(REFRESH_DATA_FINISH);
        } else {
            if (page == requestPage) {
                page--;
            }
            mHandler.sendEmptyMessage(LOAD_DATA_FINISH);
        }
    }

    public void onEventMainThread(ActivityDetailEvent event) {
        // Only the first row whose aid equals the event's feed id is changed: its is_new becomes 0
        // and the adapter gets the list again.
        for (int i = 0; i <mActivityList.size() ; i++) {
            ActivityLIstInfo minfo  = mActivityList.get(i);
            if(event.getFeedid().equals(minfo.getAid())){
                minfo.setIs_new(0);
                mActivityList.set(i,minfo);
                mSelectListAdapter.changeData(mActivityList);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
