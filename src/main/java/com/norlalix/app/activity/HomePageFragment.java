/*
 * Home screen fragment: a header shows either a cycling image banner or a single video fragment,
 * below it a two-page pager of feed lists is linked to an outer scroll view and swipe refresh, and
 * a status strip tracks a pending post upload. On resume, if a shared Contanst flag says an image
 * or video post is ready and no upload is running, it starts uploading. Images go one at a time
 * through UploadTask, which appends each result to postUrl and calls post with the new count until
 * every file is done and the topic is submitted. Video goes through UploadTask_vido and then
 * post_video. A successful post clears the shared state, sends a refresh broadcast and shares the
 * result; a failure shows the delete and retry buttons.
 */
package com.norlalix.app.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.cache.SharePrefsUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.google.gson.Gson;
import com.library.umenglibray.ShareHelper;
import com.library.umenglibray.base.BaseUmengActivity;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.FindBanner.CycleViewPager2;
import com.norlalix.app.FindBanner.ViewFactory;
import com.norlalix.app.activityfragement.CommonResumeFragment;
import com.norlalix.app.activityfragement.FirstPageFragment;
import com.norlalix.app.activityfragement.FirstPageListFragment;
import com.norlalix.app.activityfragement.FirstPageWatchLiveFragment;
import com.norlalix.app.api.ApiPostTopic;
import com.norlalix.app.biz.main.view.SwipeRefreshLayout;
import com.norlalix.app.model.ApiPostVideo;
import com.norlalix.app.model.BannerInfo;
import com.norlalix.app.model.Check;
import com.norlalix.app.model.Recommand;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.TaskHttp;
import com.norlalix.app.tools.upyun.ResultInfo;
import com.norlalix.app.tools.upyun.UpYunKeyUtils;
import com.norlalix.app.utils.Contanst;
import com.norlalix.app.view.InnerHeaderScrollView2;
import com.rennevan.soft.norlalix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own listener for swipe refresh, pager page changes, clicks and header scrolling, so
 * initListener points every control back at this instance.
 */
public class HomePageFragment extends CommonResumeFragment implements SwipeRefreshLayout.OnRefreshListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, InnerHeaderScrollView2.InnerHeaderScrollListener {

    private static final String TAG = HomePageFragment.class.getName();
    private ViewPager viewPager;
    private ShowAdapter showAdapter;
    private ImageView tabNews;
    private ImageView tabAll;
    private ImageView introduce;
    private LinearLayout upload_layout;
    private TextView upload_text;
    private ImageView upload_img;
    private Button del_btn;
    private Button redo_btn;
    private ProgressBar mUpload_pro;//上传进度条
    /**
     * Upload descriptors collected in order. For images its size doubles as the index of the next
     * file to upload. For video it holds one entry with the video url appended.
     */
    public List<String> postUrl = new ArrayList<>();
    /**
     * Keeps onResume from starting a second upload while one is running. It is set true when an
     * upload begins and false after a successful post, and initUpload_btn recomputes it from the
     * progress bar's visibility.
     */
    private boolean isUploading;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout top_layout_a;
    private InnerHeaderScrollView2 scrollView;

    /**
     * Holds TYPE_ATTENTION or TYPE_ALL and is set together with the pager page by onPageSelected;
     * onRefresh uses it to choose which list type to cast to.
     */
    public String currentType;
    private View scroll_header;
    private ImageView mid_logo;
    private ImageButton mSignInIbtn;

    /**
     * Type keys handed to the list fragments; page 0 uses TYPE_ATTENTION and page 1 uses TYPE_ALL.
     */
    public static final String TYPE_ATTENTION = "0";
    public static final String TYPE_ALL = "1";
    public static final String BANNER_FRAGMENT = "bannerFragment";

    private CycleViewPager2 bannerFragment;
    private String uid;
    /**
     * Created or found only when the recommendations are a single video; onResume and onPause
     * start and stop its watching.
     */
    private FirstPageWatchLiveFragment videoFragment;

    @Override
    public int getContentLayout() {
        return R.layout.home_page_layout;
    }

    @Override
    public void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabNews = (ImageView) view.findViewById(R.id.tab_news);
        tabAll = (ImageView) view.findViewById(R.id.tab_all);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        scrollView = (InnerHeaderScrollView2) view.findViewById(R.id.inner_header_scrollview);
        upload_layout = (LinearLayout) view.findViewById(R.id.upload_layout);
        upload_text = (TextView) view.findViewById(R.id.upload_text);
        upload_img = (ImageView) view.findViewById(R.id.upload_img);
        del_btn = (Button) view.findViewById(R.id.del_btn);
        redo_btn = (Button) view.findViewById(R.id.redo_btn);
        mUpload_pro = (ProgressBar) view.findViewById(R.id.upload_pro);
        introduce = (ImageView) view.findViewById(R.id.home_introduce);
        top_layout_a = (RelativeLayout) view.findViewById(R.id.top_layout_a);
        mid_logo = (ImageView) view.findViewById(R.id.mid_logo);
        mSignInIbtn = (ImageButton) view.findViewById(R.id.signinibtn);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The image branch wins when both flags are set. Both branches read the first queued local
        // path, so a file must be queued before either flag is set.
        if (Contanst.isPostIMGFinish && !isUploading){
            isUploading = true;
            postUrl.clear();
            upload_layout.setVisibility(View.VISIBLE);
            ImageUtil.displayImage("file://" + Contanst.mStringUrl.get(0), upload_img);//快速显示一张本地图片
            // post(0) starts the chain at the first queued image, and each finished upload calls
            // post again with the next index.
            mUpload_pro.setProgress(10);
            post(0);
        } else if (Contanst.isPostVideoFinish && !isUploading){
            isUploading = true;
            postUrl.clear();
            upload_layout.setVisibility(View.VISIBLE);
            ImageUtil.displayImage("file://" + Contanst.mStringUrl.get(0), upload_img);//快速显示一张本地图片
            mUpload_pro.setProgress(10);
            // params[0] is the cover image path and params[1] the video path; UploadTask_vido
            // uploads them in that order.
            new UploadTask_vido().execute(Contanst.mStringUrl.get(0), Contanst.mVideoUrl);
        }
        Log.e(TAG, "onResume");
        //start watch...
        if (videoFragment != null && videoFragment.isAdded())
            videoFragment.startWatchDelay();
    }
    /**
     * Re-runs the full setup on the current view, which builds a new adapter and banner fragment.
     * Any exception, such as a null view, is caught and ignored.
     */
    public void refresh(){
        try {
            initView(getView());
            initData();
            initListener();
        } catch (Exception e) {

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        //stop watch...
        if (videoFragment != null)
            videoFragment.stopWatch();

    }

    @Override
    public void initData() {
        // The host activity must be a BaseUmengActivity; share uses this helper after a successful
        // post.
        shareHelper = ((BaseUmengActivity) getActivity()).getShareHelper();
        currentType = TYPE_ATTENTION;
        uid =  SharedPreferencesUtil.getStringValue(getActivity(), "uid");
        showAdapter = new ShowAdapter(getChildFragmentManager());
        viewPager.setAdapter(showAdapter);
        //联动scrollview
        tabNews.post(new Runnable() {
            @Override
            public void run() {
                //设置联动事件
                FirstPageFragment firstPageListFragment = (FirstPageFragment) showAdapter.getItem(0);
                ListView listView = firstPageListFragment.getListView();
                if (listView != null) {
                    scrollView.setInnerScroll(listView);
                }
                refreshFragmentsData();
            }
        });
        // The spinner stays on until something calls setRefresh(false).
        swipeRefreshLayout.setRefreshing(true);
        bannerFragment = new CycleViewPager2();
        replace(R.id.fragment_container, bannerFragment, BANNER_FRAGMENT);
        //横版视频高度
        scroll_header = getView().findViewById(R.id.scroll_header);
        setImageViewHeight();
        // Asks the server for sign-in status each time initData runs.
        taskCheck();
    }

    /**
     * Both scales are 0.75, so the header height is three quarters of ScreenUtil.getScreenMIN() in
     * either mode; a value of 1080 gives 810 px.
     */
    public static final float BANNER_VIDEO_SCALE = 0.75f;
    public static final float BANNER_IMAGE_SCALE = 0.75f;

    public void setVideoHeight() {

        // The cast requires the header's parent to be a LinearLayout. The params are reassigned
        // only when the height changed, so an unchanged height triggers no new layout request.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) scroll_header.getLayoutParams();
        int temp = llp.height;
        llp.height = (int) (ScreenUtil.getScreenMIN() * BANNER_VIDEO_SCALE);
        if (temp != llp.height)
            scroll_header.setLayoutParams(llp);
    }

    public void setImageViewHeight() {
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) scroll_header.getLayoutParams();
        int temp = llp.height;
        llp.height = (int) (ScreenUtil.getScreenMIN() * BANNER_IMAGE_SCALE);
        if (temp != llp.height)
            scroll_header.setLayoutParams(llp);
    }

    /**
     * Chooses between the video header and the image banner and keeps the list in mRecs, so banner
     * clicks index into the same items. An empty list reaches banners.get(-1) in the image branch;
     * that exception is caught and printed after the banner has been shown and cleared.
     */
    public void initBanerView(List<Recommand> recs) {
        mRecs = recs;
        List<Recommand> recommands = recs;
        try {
            if (isRecVideo(recs)) {//只有一个视频banner, 显示横向居顶的video
                setVideoHeight();
                hideBannerAndShowVideo(recs);
            } else {//images...
                setImageViewHeight();
                if (videoFragment != null)
                    hide(videoFragment);
                show(bannerFragment);
                banners.clear();
                for (Recommand recommand : recommands) {
                    //如果 category.size > 0 ,重新写入SharePrefs
                    if (recommand.getCategory() != null && recommand.getCategory().size() > 0) {
                        String gets = SharePrefsUtil.getShareValue(getActivity(), "race_groups");

                        System.out.println("-------有数据---------->" + gets + "<---");

                        if (gets != null && !"null".equalsIgnoreCase(gets) && gets.length() > 0) {
                            System.out.println("remove key ");
                            SharePrefsUtil.removeKeyArray(getActivity(), "race_groups");
                        }
                        Gson g = new Gson();
                        String items = g.toJson(recommand.getCategory());
                        System.out.println(items);
                        SharePrefsUtil.setValue(getActivity(), "race_groups", items);
                    }

                    BannerInfo bannerInfo = new BannerInfo();
                    bannerInfo.setLogo(recommand.getThumb());
                    banners.add(bannerInfo);
                }
                // Pads the views for cycling by copying the last banner in front and the first
                // after the end. Three banners A B C become C A B C A, five views, which is why
                // onImageClick subtracts one from the position.
                views.clear();
                views.add(ViewFactory.getImageView(getActivity(), banners.get(banners.size() - 1).getLogo()));
                for (int i = 0; i < banners.size(); i++) {
                    views.add(ViewFactory.getImageView(getActivity(), banners.get(i).getLogo()));
                }
                views.add(ViewFactory.getImageView(getActivity(), banners.get(0).getLogo()));

                bannerFragment.setCycle(true);
                bannerFragment.setData(views, banners, mAdCycleViewListener);
                // Auto-advance is turned on only when there is more than one banner.
                if (banners.size() > 1) {
                    bannerFragment.setWheel(true);
                } else {
                    bannerFragment.setWheel(false);
                }
                bannerFragment.setTime(2000);
                bannerFragment.setIndicatorCenter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only a list of exactly one item whose type is "3" counts as video. A null type throws inside
     * initBanerView's try block and is caught there.
     */
    private boolean isRecVideo(List<Recommand> recs) {
        return recs.size() == 1 && recs.get(0).getType().equals("3");
    }

    private void hideBannerAndShowVideo(List<Recommand> recs) {
        hide(bannerFragment);

        // Reuses an existing video fragment among the child fragments and refreshes it with the
        // item. A new one is added to the banner's container only when none is found.
        for (Fragment fragment : getChildFragmentManager().getFragments())
            if (fragment instanceof FirstPageWatchLiveFragment) {
                videoFragment = (FirstPageWatchLiveFragment) fragment;
                show(fragment);
                videoFragment.refresh(recs.get(0));
                return;
            }

        videoFragment = new FirstPageWatchLiveFragment(recs.get(0));
        add(R.id.fragment_container, videoFragment);
    }

    /**
     * Refreshes both pages. The casts rely on getItem's fixed mapping of position 0 and position
     * 1.
     */
    public void refreshFragmentsData() {
        FirstPageFragment firstPageListFragment = (FirstPageFragment) showAdapter.getItem(0);
        firstPageListFragment.refreshList();
        FirstPageListFragment firstPageListFragment2 = ((FirstPageListFragment) showAdapter.getItem(1));
        firstPageListFragment2.refreshList();
    }

    @Override
    public void initListener() {
        viewPager.setOnPageChangeListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        tabAll.setOnClickListener(this);
        tabNews.setOnClickListener(this);
        introduce.setOnClickListener(this);
        del_btn.setOnClickListener(this);
        redo_btn.setOnClickListener(this);
        scrollView.setListViewScrollListener(this);
        mSignInIbtn.setOnClickListener(this);
    }

    /**
     * currentType starts as TYPE_ATTENTION to match page 0, and onPageSelected updates it together
     * with the page, so the cast matches the current item.
     */
    @Override
    public void onRefresh() {
        switch (currentType) {
            case TYPE_ATTENTION:
                FirstPageFragment firstPageFragment = (FirstPageFragment) showAdapter.getItem(viewPager.getCurrentItem());
                firstPageFragment.refreshList();
                break;
            case TYPE_ALL:
                FirstPageListFragment firstPageListFragment = (FirstPageListFragment) showAdapter.getItem(viewPager.getCurrentItem());
                firstPageListFragment.refreshList();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Re-points the outer scroll view at the selected page's list and sets its selection, then
     * swaps the tab images and updates currentType.
     */
    @Override
    public void onPageSelected(int position) {
        // 1.切换图片 2.切换数据源
        switch (position) {
            case 0:
                FirstPageFragment firstPageFragment = (FirstPageFragment) showAdapter.getItem(position);
                ListView listView = firstPageFragment.getListView();
                if (listView != null) {
                    scrollView.setInnerScroll(listView);
                    scrollView.setInnerListViewSelection(0);
                }
                tabNews.setImageResource(R.drawable.tag_news_on);
                tabAll.setImageResource(R.drawable.tag_all_off);
                currentType = TYPE_ATTENTION;
                break;
            case 1:
                FirstPageListFragment firstPageListFragment = (FirstPageListFragment) showAdapter.getItem(position);
                ListView mListView = firstPageListFragment.getListView();
                if (mListView != null) {
                    scrollView.setInnerScroll(mListView);
                    scrollView.setInnerListViewSelection(1);
                }
                tabNews.setImageResource(R.drawable.tag_news_off);
                tabAll.setImageResource(R.drawable.tag_all_on);
                currentType = TYPE_ALL;
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_btn:
                // Deleting drops the pending post by clearing both ready flags and the tag fields,
                // so onResume will not start it again.
                upload_layout.setVisibility(View.GONE);
                Contanst.isPostIMGFinish = Contanst.isPostVideoFinish = false;
                Contanst.tag = null;
                Contanst.tag_id = null;
                break;
            case R.id.redo_btn:
                // A retry hides the buttons, shows the bar and restarts the pending upload from
                // the start.
                initUpload_btn("正在上传", 4, 4, 0);
                postUrl.clear();
                // Video is retried only when its flag is set without the image flag, which matches
                // onResume's preference for images.
                if (Contanst.isPostVideoFinish && !Contanst.isPostIMGFinish)
                    new UploadTask_vido().execute(Contanst.mStringUrl.get(0), Contanst.mVideoUrl);
                else
                    post(0);
                break;
            case R.id.tab_news:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_all:
                viewPager.setCurrentItem(1);
                break;
            case R.id.signinibtn:
                SignInActivity.launch(mContext);
                break;
            case R.id.home_introduce:
                InterestingActivity.launchHasBack(mContext, true);
                break;
            default:
                break;
        }
    }

    public void setRefresh(boolean isRefresh) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefresh);
        }
    }

    @Override
    public void onInnerHeaderScroll(float scrollY, float headerHeight) {
        // Since 1 - alpha equals scrollY / headerHeight, the top bar fades in with the scroll. A
        // header of 400 scrolled by 100 gives 0.25, and at or past the header height it stays
        // fully opaque.
        float alpha = 1 - scrollY / headerHeight;
        if (scrollY >= headerHeight) {
            top_layout_a.setAlpha(1);
            mid_logo.setAlpha(1);
        } else {
            top_layout_a.setAlpha(1 - alpha);
            mid_logo.setAlpha(1 - alpha);
        }
    }

    /**
     * num is the index of the next image. Below the list size it uploads that path; at or past the
     * end it submits the post with every collected descriptor. UploadTask calls
     * post(postUrl.size()), so the index rises by one per successful upload.
     */
    private void post(int num) {
        if (num >= Contanst.mStringUrl.size()) {
            String city_name = SharedPreferencesUtil.getStringValue(mContext, "custom_location", "");//自定义地址
            boolean isCoins = SharedPreferencesUtil.getBooleanValue(mContext, "isOnlyPic", false);
            String content;
            // The tag is appended after "#" only when it is non-null and non-empty.
            if (!"".equals(Contanst.tag) && Contanst.tag != null)
                content = Contanst.upload_content + "#"  + Contanst.tag;
            else
                content = Contanst.upload_content;
            String picinfo = "";
            //解析拼接图片img_list
            for (int i = 0, size = postUrl.size(); i < size; i++) {
                picinfo += postUrl.get(i);
                if (i != postUrl.size() - 1)
                    picinfo += "|";
            }
            String id = "";
            try {
                // When there is no arguments bundle, the exception is caught and id stays empty.
                id = getArguments().getString("id");
            } catch (Exception e) {

            }

            ApiPostTopic topic = new ApiPostTopic(uid, city_name, content, picinfo, id,
                    isCoins ? "0" : "1");

            topic.post(mContext, new ApiListener() {
                @Override
                public void success(ApiBase api) {
                    ApiPostTopic apiPostTopic = (ApiPostTopic) api;

                    // Clearing the queue and the ready flag on success keeps onResume from
                    // uploading the same post again.
                    Contanst.mStringUrl.clear();
                    mUpload_pro.setProgress(100);//提交动态完成~
                    Contanst.isPostIMGFinish = false;//关闭提交标记
                    isUploading = false;
                    upload_layout.setVisibility(View.GONE);
                    //发送首页刷新广播
                    Intent mIntent = new Intent();
                    BZBroadcast.sendBroadcast(mContext, mIntent, "com.message.firstpage_refresh");
                    //不进入分享页,直接分享
                    share(apiPostTopic.title, apiPostTopic.shareurl);
                }

                @Override
                public void failure(ApiBase api) {
                    // Shows delete and retry and hides the bar, which also sets isUploading to
                    // false so the post can be retried.
                    initUpload_btn("上传失败", 0, 0, 4);
                }

            });
            return;
        }
        //上传下一张图片
        new UploadTask().execute(Contanst.mStringUrl.get(num));

    }

    /**
     * The visibility arguments are View constants (0 visible, 4 invisible). isUploading follows
     * the bar: showing it marks an upload as running, hiding it marks none. Progress is reset to 0
     * either way.
     */
    private void initUpload_btn(String text, int delbtnVisible, int redobtnVisible, int pro_visible) {
        upload_text.setText(text);
        del_btn.setVisibility(delbtnVisible);
        redo_btn.setVisibility(redobtnVisible);
        mUpload_pro.setVisibility(pro_visible);
        mUpload_pro.setProgress(0);
        isUploading = pro_visible == View.VISIBLE;
    }

    /**
     * doInBackground runs on a worker thread, so its progress changes are posted through mHandler
     * instead of being set directly.
     */
    public class UploadTask_vido extends AsyncTask<String, Void, String> {
        private String url;
        private String v_url;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // The result is the cover descriptor followed by "video_url=<url>;" only when both
            // uploads return non-null. Otherwise it stays null, and onPostExecute reports failure.
            String string = null;
            try {
                ResultInfo upload = UpYunKeyUtils.uploadImg(params[0]);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mUpload_pro.setProgress(30);
                    }
                });

                ResultInfo upload2 = UpYunKeyUtils.uploadVideo(params[1]);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mUpload_pro.setProgress(70);
                    }
                });
                if (upload != null && upload2 != null) {
                    string = upload.toString();
                }
                if (upload != null && upload2 != null) {
                    string += "video_url=" + upload2.url + ";";
                }
                url = string;
                postUrl.add(url);
                v_url = params[1];
            } catch (Exception e) {

            }
            return string;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A non-empty result submits the video post; an empty one shows a toast and the retry
            // controls.
            if (!TextUtils.isEmpty(result)) {
                File f = new File(v_url);
                url = result + "name=" + f.getName() + ";size=" + f.length() + ";";
                System.out.println("url:" + url);
                post_video();
            } else {
                ToastUtil.show(mContext, "上传失败");
                initUpload_btn("上传失败", 0, 0, 4);
            }
        }

    }

    public class UploadTask extends AsyncTask<String, Void, String> {
        private String url;


        @Override
        protected void onPreExecute() {
            // Progress step per image. With 3 queued images the step is 33, so with two already
            // uploaded the bar shows 66 before the third starts. post only calls this while the
            // queue is non-empty, so the division has a non-zero divisor.
            int zengpro = 100 / Contanst.mStringUrl.size();
            mUpload_pro.setProgress(zengpro * postUrl.size());
        }

        @Override
        protected String doInBackground(String... params) {
            String string = null;
            try {
                ResultInfo upload = UpYunKeyUtils.uploadImg(params[0]);
                // Keeps the local path so onPostExecute can read the file's name and size.
                url = params[0];
                if (upload != null) {
                    string = upload.toString();
                }
            } catch (Exception e) {

            }
            return string;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {

                File f = new File(url);
                url = result + "name=" + f.getName() + ";size=" + f.length() + ";";
                postUrl.add(url);
                post(postUrl.size());
            } else {
                ToastUtil.show(mContext, "上传失败");
                initUpload_btn("上传失败", 0, 0, 4);
            }
        }

    }

    /**
     * banners holds one entry per recommendation; views holds banners.size() + 2 padded image
     * views for the cycling pager.
     */
    private ArrayList<BannerInfo> banners = new ArrayList<>();
    private ArrayList<ImageView> views = new ArrayList<>();


    private CycleViewPager2.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager2.ImageCycleViewListener() {

        @Override
        public void onImageClick(BannerInfo info, int position, View imageView) {
            //要修正position
            if (bannerFragment.isCycle())
                position = position - 1;
            if (bannerFragment.isCycle()) {
                final Recommand mFirstBannerItem = mRecs.get(position);
                if (mFirstBannerItem.getType().equalsIgnoreCase("1")) {
                    WebViewActivity.launch(mContext, mFirstBannerItem.getLink_url(), "");
                } else if (mFirstBannerItem.getType().equalsIgnoreCase("2")) {
                    DynamicDetailsActivity.launch(mContext, mFirstBannerItem.getId());
                } else if (mFirstBannerItem.getType().equalsIgnoreCase("5")) {
                    FindmActivityDetailActivity.launch(mContext, mFirstBannerItem.getId());
                } else if (mFirstBannerItem.getType().equalsIgnoreCase("6")) {
                    WebViewActivity.launch(getActivity(), mFirstBannerItem.getLink(), mFirstBannerItem.getTitle(), mFirstBannerItem.getShare_url(), mFirstBannerItem
                            .getShare_title(), mFirstBannerItem.getShare_desc(), mFirstBannerItem.getShare_pic(), mFirstBannerItem.getThumb(), 1, mFirstBannerItem.getBuy_url(), mFirstBannerItem.getOrder_url(), mFirstBannerItem.getMy_order_url());
                } else if (mFirstBannerItem.getType().equalsIgnoreCase("7")) {
                    if (mFirstBannerItem.getLink() != null)
                        WebViewActivity.launch(getActivity(), mFirstBannerItem.getLink(), mFirstBannerItem.getTitle(), mFirstBannerItem.getShare_url(), mFirstBannerItem
                                .getShare_title(), mFirstBannerItem.getShare_desc(), mFirstBannerItem.getShare_pic(), mFirstBannerItem.getThumb(), 1, mFirstBannerItem.getBuy_url(), mFirstBannerItem.getOrder_url(), mFirstBannerItem.getMy_order_url(), true);
                }
            }
        }

    };

    /**
     * Replaced on each initBanerView call and read by the banner click listener.
     */
    private List<Recommand> mRecs = new ArrayList<>();


    /**
     * Caches page fragments in its own map, so within one adapter getItem returns the same
     * instance per position. Other code casts getItem(0) to FirstPageFragment and getItem(1) to
     * FirstPageListFragment.
     */
    public class ShowAdapter extends FragmentStatePagerAdapter {

        private HashMap<String, Fragment> fragments = new HashMap<>();

        public ShowAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 creates the list fragment and stores it under "1".
            Fragment fragment = fragments.get("" + position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragments.put("0", fragment = new FirstPageFragment(TYPE_ATTENTION));
                        break;
                    default:
                        fragments.put("1", fragment = new FirstPageListFragment(true, TYPE_ALL));
                        break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    //发布视频动态
    private void post_video() {
        // Builds the video post from postUrl's single entry. The whole descriptor goes as picinfo,
        // and the text between "video_url=" and the next ";" becomes the video url, so
        // "abc;video_url=v1;" gives "v1".
        String city_name = SharedPreferencesUtil.getStringValue(mContext, "custom_location", "");//自定义地址
        String feed_tags = "";//标签
        boolean isCoins = SharedPreferencesUtil.getBooleanValue(mContext, "isOnlyPic", false);
        // TextUtils.isEmpty treats null and "" alike, the same tag rule that post applies.
        String content = TextUtils.isEmpty(Contanst.tag) ? Contanst.upload_content : Contanst.upload_content + "#" + Contanst.tag;

        String picinfo = "";
        picinfo += postUrl.get(0);//视频动态，只有一个url
        //截取视频url地址
        String videoUrl = picinfo.substring(picinfo.indexOf("video_url=") + "video_url=".length());
        videoUrl = videoUrl.substring(0, videoUrl.indexOf(";"));


        ApiPostVideo video = new ApiPostVideo(uid, city_name,
                feed_tags, content, picinfo, videoUrl, isCoins ? "0" : "1");
        video.post(mContext, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                ApiPostVideo apiPostVideo = (ApiPostVideo) api;
                Contanst.mStringUrl.clear();
                mUpload_pro.setProgress(100);//提交动态完成~
                Contanst.isPostVideoFinish = false;//关闭提交标记
                isUploading = false;
                upload_layout.setVisibility(View.GONE);
                //发送首页刷新广播
                Intent mIntent = new Intent();
                BZBroadcast.sendBroadcast(mContext, mIntent, "com.message.firstpage_refresh");
                //不进入分享页,直接分享
                String title = apiPostVideo.title;
                String webUrl = apiPostVideo.shareurl;
                share(title, webUrl);
            }

            @Override
            public void failure(ApiBase api) {
                initUpload_btn("上传失败", 0, 0, 4);
            }
        });
    }
    /**
     * Taken from the host activity in initData; it must be set before share runs.
     */
    ShareHelper shareHelper;

    /**
     * 发布成功后直接分享
     *
     * @param title
     * @param webUrl
     */
    private void share(String title, String webUrl) {
        // Shares to each network whose preference flag is true, so both, one or neither may fire.
        ShareBean shareBean = new ShareBean.Builder(title, "", webUrl).build();

        if (SharedPreferencesUtil.getBooleanValue(mContext, "sharesina"))
            shareHelper.shareSina(shareBean, new ShareHelper.ShareListenerAdapter());
        if (SharedPreferencesUtil.getBooleanValue(mContext, "shareweixin"))
            shareHelper.shareWeixin(shareBean, new ShareHelper.ShareListenerAdapter());
    }

    /**
     * 检查签到
     */
    public void taskCheck() {
        // Network failures and error messages are ignored, so the check has no effect unless it
        // succeeds.
        TaskHttp taskHttp = RetrofitUtils.INSTANCE.getClient(TaskHttp.class);
        taskHttp.check(BaseHttp.getBaseParamsModAct("Task", "check"), new HttpCallBack<BaseResult<Check>>() {
            @Override
            public void succeeded(BaseResult<Check> checkBaseResult, Response response) {
                Check mCheck = checkBaseResult.getInfo();
                // Opens sign-in when status is 0 or num parses to at least 7, for example "7".
                // Because status is checked first, num is parsed only when status is non-zero.
                if (mCheck.getStatus() == 0 || Integer.parseInt(mCheck.getNum()) >= 7) {
                    SignInActivity.launch(mContext, mCheck);
                }
            }

            @Override
            public void failed(String msg) {

            }

            @Override
            public void netFailed(RetrofitError retrofitError) {

            }
        });

    }
}
