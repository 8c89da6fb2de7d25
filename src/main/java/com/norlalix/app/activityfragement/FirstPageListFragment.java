/*
 * Shows a paged feed of NewsBean items from ApiGetFirstPageList, with pull-to-refresh, automatic
 * load-more and inline video playback inside list items. Network callbacks fill news_list_all and
 * post REFRESH_DATA_FINISH or LOAD_DATA_FINISH to mHandler. The handler pushes the list into
 * FirstPagerListAdapter and ends the list's refresh or load state; mode and page record which kind
 * of request is in flight. The handler also takes what codes 1 to 5, which carry download
 * progress, file paths to play and error toasts; each Downloader is built with mHandler, one per
 * video URL, by startDownload. Broadcasts registered in initListener patch follow state, deleted
 * feeds and comment counts in the loaded list, and onDestroy unregisters them, pauses downloads
 * and releases the player.
 */
package com.norlalix.app.activityfragement;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.LogUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.HomePageFragment;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.adapter.FirstPagerListAdapter;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.api.ApiGetFirstPageList;
import com.norlalix.app.model.Comment;
import com.norlalix.app.model.NewsBean;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.TimeUtils;
import com.meltavo.app.video.Downloader;
import com.meltavo.app.video.FileUtil;
import com.meltavo.app.video.MD5Util;
import com.meltavo.app.video.NetWorkUtil;
import com.meltavo.app.video.ProgressWheel;
import com.meltavo.app.video.SingleLayoutListViewvideo;
import com.meltavo.app.video.VideoPlayTextureView;
import com.rennevan.soft.norlalix.R;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment itself implements the adapter's video callbacks, the list view's play,
 * scroll-direction and scroll callbacks and the player's completion callback, so the adapter, list
 * view and player all call back into this one instance.
 */
@SuppressLint({"NewApi", "HandlerLeak"})
public class FirstPageListFragment extends CommonFragment implements FirstPagerListAdapter.videoPlayListener, View.OnClickListener, SingleLayoutListViewvideo.PlayIngListener, MediaPlayer.OnCompletionListener, SingleLayoutListViewvideo.ScrollDirectionListener, AbsListView.OnScrollListener {

    protected static final String TAG = "NewsFragement3";

    public static final String TYPE_ATTENTION = "0";//关注
    public static final String TYPE_ALL = "1";//热门

    private FirstPagerListAdapter mAdapter;
    public SingleLayoutListViewvideo mListView;

    private ViewGroup titleBar;


    // 结束刷新或加载更多
    private static final int REFRESH_DATA_FINISH = 11;
    private static final int LOAD_DATA_FINISH = 10;
    private RelativeLayout nodata_layout;


    // Backing list handed to the adapter on every handler update. A refresh that returns items
    // replaces it with a new list, load more appends to it, and broadcasts edit its items in
    // place.
    private ArrayList<NewsBean> news_list_all = new ArrayList<NewsBean>();

    // 0 means the pending request is a refresh from page 1, 1 means load more; the success and
    // failure callbacks read it to choose how to merge and which finish message to post.
    private int mode = 0;

    // Page number of the latest request, starting at 1; load more increments it before requesting,
    // and a failed request steps it back so the next attempt asks for the same page.
    private int page = 1;

    // initData overwrites this default with the "type" argument; it is sent with each request and
    // decides which read-marker preference refreshList sets.
    public String type = TYPE_ATTENTION;
    private String uid;
    private ProgressBar load_pro;
    private String cateId;
    private VideoPlayTextureView textureView;
    // Video path of the item last passed to startDownload; progress messages for any other URL are
    // ignored by the handler.
    private String lastURL;
    private String FileName;
    private Downloader downloader;
    private View videoPlay;
    private ProgressWheel loading;
    private ImageView video;
    // Item view last handled by startDownload; pauseDownload stops it when a different view takes
    // over, and the completion listeners restart playback on it.
    private View LastShowView;
    private boolean isHomePage;
    public String feedid;
    // recSize from the latest refresh response, passed to the adapter together with the refreshed
    // list.
    private int recsize;
    private boolean isSoundEnable = true;

    public FirstPageListFragment() {
        super();
    }

    // Each constructor packs its parameters into the arguments Bundle; initData reads them back
    // under the keys "type", "cateId", "isHomePage" and "feedId", so the values come from the
    // arguments rather than from constructor fields.
    public FirstPageListFragment(String type) {
        super();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }


    public FirstPageListFragment(String type, String cateId) {
        super();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("cateId", cateId);
        setArguments(bundle);
    }

    public FirstPageListFragment(String type, String cateId, String pFeedId) {
        super();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("cateId", cateId);
        bundle.putString("feedId", pFeedId);
        setArguments(bundle);
    }

    // Home-page mode: refresh completion is reported to the parent HomePageFragment, and
    // initRefreshLoadListView turns off the list's own pull-to-refresh and its automatic first
    // load.
    public FirstPageListFragment(boolean isHomePage, String type) {
        super();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("isHomePage", isHomePage);
        setArguments(bundle);
    }

    // Created without an explicit looper, so it runs on the looper of the thread that constructs
    // the fragment; network and download callbacks post here so view updates happen on that
    // thread.
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Load more: the grown list goes to the adapter, then the list view leaves its
                // load-more state.
                case LOAD_DATA_FINISH:
                    if (mAdapter != null) {
                        mAdapter.changeData(news_list_all);
                    }
                    mListView.onLoadMoreComplete();
                    break;
                // Refresh also passes recsize. In home-page mode the refresh indicator belongs to
                // the parent, so the parent is told to stop refreshing instead of the list.
                case REFRESH_DATA_FINISH:
                    if (mAdapter != null) {
                        mAdapter.changeData(news_list_all, recsize);
                    }
                    if (isHomePage) {
                        ((HomePageFragment) getParentFragment()).setRefresh(false);
                    } else {
                        mListView.onRefreshComplete();
                    }
                    break;

                // Download progress for obj's URL, with the counts in arg1 and arg2. Progress for
                // any URL other than lastURL is dropped, so a background download cannot move the
                // visible wheel.
                case 1:
                    if (videoPlay.getVisibility() == View.VISIBLE) {
                        videoPlay.setVisibility(View.GONE);
                    }
                    String url = (String) msg.obj;
                    Clog.e(MesgTAG, "消息发送的:=" + url + "-------------------------目前view的=" + lastURL);
                    if (url.equals(lastURL)) {
                        Clog.e(MesgTAG, "相同设置大小");
                        int length = msg.arg1;//已下载的长度
                        int filesize = msg.arg2;//文件的长度
                        div(length, filesize, 1);
                        // Scales progress to the wheel's 360 degrees. The long cast keeps the
                        // product from overflowing: 500 of 1000 bytes gives 180, while 10,000,000
                        // bytes times 360 would exceed Integer.MAX_VALUE as an int product.
                        int res = (int) ((long) length * 360 / filesize);
                        loading.incrementProgress(res);
                        if (loading.getVisibility() != View.VISIBLE) {
                            loading.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // obj holds a URL and a local file path joined by the first backtick. The URL part
                // is the key into downloaders; the rest becomes FileName and is prepared, and the
                // cover, wheel and controller are hidden once playback starts. The text must
                // contain a backtick, since indexOf would return -1 and substring(0, -1) throws.
                case 2:
                    String message = (String) msg.obj;
                    String url1 = message.substring(0, message.indexOf("`"));
                    FileName = message.substring((message.indexOf("`") + 1), message.length());
                    String urlstr = textureView.getVideoPath();
                    Clog.e("下载完成", "本地路径" + urlstr);
                    textureView.prepare(FileName);
                    textureView.getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            Clog.e("加入的mediaplayer", "位置0mediaplayer" + textureView.getMediaPlayer());
                            textureView.play();
                            if (textureView.getMediaPlayer().isPlaying()) {
                                Clog.e("下载好的mediaplayer", textureView.getMediaState().toString());
                                loading.setVisibility(View.GONE);
                                video.setVisibility(View.GONE);
                                videoPlay.setVisibility(View.GONE);
                            }
                        }
                    });
                    // Once the file is handed to the player, the finished downloader is deleted,
                    // reset and dropped from the map, so the next startDownload for this URL
                    // builds a fresh Downloader.
                    downloaders.get(url1).delete(url1);
                    downloaders.get(url1).reset();
                    downloaders.remove(url1);
                    break;
                // Plays the local path found after the first backtick, but only while the player
                // is idle. Without a backtick indexOf gives -1, so the start index is 0 and the
                // whole string is used as the path.
                case 3:
                    Clog.e("mHandler_case3", "mHandler_case3");
                    if (!textureView.getMediaPlayer().isPlaying()) {
                        loading.setVisibility(View.GONE);
                        video.setVisibility(View.GONE);
                        textureView.getVideoPath();
                        String LocaPath = (String) msg.obj;
                        FileName = LocaPath.substring((LocaPath.indexOf("`") + 1), LocaPath.length());
                        textureView.prepare(FileName);
                        textureView.getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                Clog.e("加入的mediaplayer", "位置0mediaplayer" + textureView.getMediaPlayer());
                                textureView.play();
                                if (textureView.getMediaPlayer().isPlaying()) {
                                    videoPlay.setVisibility(View.GONE);
                                }
                            }
                        });

                        // On completion this branch goes straight back through startDownload for
                        // the last shown view, repeating the fetch-and-play cycle.
                        textureView.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {

                                Clog.e("onCompletion()2", "onCompletion()2");
                                startDownload(LastShowView);

                            }
                        });


                    }
                    break;
                case 4:
                    Toast.makeText(mContext, "视频不存在", Toast.LENGTH_SHORT).show();
                    break;
                // obj carries the server's error text, appended to the toast.
                case 5:
                    String error = (String) msg.obj;
                    Toast.makeText(mContext, "服务器异常:" + error, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };
    private String MesgTAG = "message";


    // Keyed by video URL. startDownload reuses an entry, pauseDownload pauses every entry except
    // the current URL, handler case 2 removes finished ones, and onDestroy pauses all of them.
    private Map<String, Downloader> downloaders = new HashMap<String, Downloader>();


    /**
     * 下拉刷新监听
     */
    SingleLayoutListViewvideo.OnRefreshListener onRefreshListener = new SingleLayoutListViewvideo.OnRefreshListener() {
        public void onRefresh() {
            refreshList();
        }
    };

    /**
     * 加载更多监听
     */
    SingleLayoutListViewvideo.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListViewvideo.OnLoadMoreListener() {
        // page is advanced before the request; the failure callback in getData_digglist undoes the
        // increment.
        @Override
        public void onLoadMore() {
            mode = 1;
            page++;
            getData_digglist(page);
        }
    };

    // Messages already queued on mHandler are dropped before the player is released, so none of
    // them reaches the released MediaPlayer. Downloads are paused, not deleted.
    public void onDestroy() {
        super.onDestroy();
        BZBroadcast.unregisterReceiver(mContext, broadcastReceiver);
        for (Downloader d : downloaders.values()) {
            d.pause();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (textureView != null && textureView.getMediaPlayer() != null) {
            textureView.getMediaPlayer().release();
        }
    }

    // Restarts from page 1 in refresh mode, then marks the current tab as read:
    // follow_has_checkmore for TYPE_ATTENTION, hot_has_checkmore for any other type.
    public void refreshList() {
        mode = 0;
        page = 1;
        getData_digglist(page);
        //设置阅读到了最新
        if (type.equals(TYPE_ATTENTION)) {
            SharedPreferencesUtil.setValue(mContext, "follow_has_checkmore", true);
        } else {
            SharedPreferencesUtil.setValue(mContext, "hot_has_checkmore", true);
        }
    }


    // Fills the fragment's separate title bar, not a list row, with the given bean's author:
    // avatar, official badge, time, city and follow button. When the city is shown, the time gets
    // a trailing dot. Nothing happens when the layout has no title_bar.
    public void initListItemBar(final NewsBean bean) {

        if (titleBar != null) {
            ImageView head = (ImageView) titleBar.findViewById(R.id.head);
            TextView name = (TextView) titleBar.findViewById(R.id.name);
            ImageView vip = (ImageView) titleBar.findViewById(R.id.vip);
            TextView time = (TextView) titleBar.findViewById(R.id.time);
            TextView city = (TextView) titleBar.findViewById(R.id.city);
            ImageButton add = (ImageButton) titleBar.findViewById(R.id.add);
            TextView officialName = (TextView) titleBar.findViewById(R.id.offic_name);

            head.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Tapping one's own avatar does nothing; uid is the value read from
                    // preferences in initData.
                    if (!uid.equals(bean.uid)) {
                        OtherCenterActivity.launch(mContext, bean.uid);

                    }

                }
            });

            officialName.setText(bean.official_name);
            name.setText(bean.uname);

            //显示圆形头像
            ImageUtil.displayRoundImage(bean.avatar_small, head, 100, R.drawable.default_head_pic);

            if (bean.official_icon != null && !"".equals(bean.official_icon)) {
                vip.setVisibility(View.VISIBLE);
                ImageUtil.displayRoundImage(bean.official_icon, vip, 100, R.drawable.vip);
            } else {
                vip.setVisibility(View.INVISIBLE);
            }
            if (bean.city_name != null && !"".equals(bean.city_name)) {
                city.setVisibility(View.VISIBLE);
                city.setText(bean.city_name);
                time.setText(TimeUtils.formatTimes(bean.pubdate, bean.dttime) + "·");
            } else {
                city.setVisibility(View.GONE);
                time.setText(TimeUtils.formatTimes(bean.pubdate, bean.dttime));
            }
            // The follow button is hidden on the user's own posts.
            if (uid.equalsIgnoreCase(bean.uid)) {
                add.setVisibility(View.GONE);
            } else {
                add.setVisibility(View.VISIBLE);

            }
            // is_follow "0" shows follower_add, "1" shows follower and "2" shows follower_each;
            // any other value leaves the previous icon in place.
            String fl = bean.is_follow;
            if (fl.equalsIgnoreCase("0")) {
                add.setImageResource(R.drawable.follower_add);
            } else if (fl.equalsIgnoreCase("1")) {
                add.setImageResource(R.drawable.follower);
            } else if (fl.equalsIgnoreCase("2")) {
                add.setImageResource(R.drawable.follower_each);
            }
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    final DialogUtils mDialogUntil = new DialogUtils();
                    mDialogUntil.show(mContext, "");
                    // Only state "0" sends a follow request. "1", "2" and unknown values all send
                    // doFollow false.
                    boolean doFollow = false;
                    String fl = bean.is_follow;
                    if (fl.equalsIgnoreCase("0")) {
                        doFollow = true;
                    } else if (fl.equalsIgnoreCase("1")) {
                        doFollow = false;
                    } else if (fl.equalsIgnoreCase("2")) {
                        doFollow = false;
                    }

                    new ApiAddFollw(doFollow, uid, bean.uid).post(mContext, new ApiListener() {
                        @Override
                        public void success(ApiBase api) {
                            mDialogUntil.myDialog.dismiss();
                            ApiAddFollw mFollw = (ApiAddFollw) api;
                            // The server's new state (info) is written to every loaded item by the
                            // same author, so all of their rows update together.
                            for (int i = 0; i < mAdapter.getCount(); i++) {
                                if (bean.uid.equalsIgnoreCase(mAdapter.getItem(i).uid)) {
                                    mAdapter.getItem(i).is_follow = mFollw.info;
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void failure(ApiBase api) {
                            mDialogUntil.myDialog.dismiss();
                        }
                    });
                }
            });
        }
    }


    // Fetches one page for the current uid, type, cateId and feedid; nothing is requested until
    // initView has found load_pro. Success merges by mode and posts the matching finish message.
    // Both outcomes then show the spinner-free list or the empty layout, depending on whether
    // news_list_all is empty.
    private void getData_digglist(int ppage) {
        if (load_pro != null) {
        new ApiGetFirstPageList(uid, ""+ppage, type, cateId,feedid).get(getActivity(), new ApiListener() {
            @Override
            public void success(ApiBase api) {
                ApiGetFirstPageList mDiggList = (ApiGetFirstPageList) api;
                if (mode == 0) {
                    recsize = mDiggList.recSize;
                    // An empty refresh keeps the previous list rather than clearing it, so earlier
                    // items stay visible when the server returns nothing.
                    if (mDiggList.bean.size() != 0) {
                        news_list_all = new ArrayList<NewsBean>();
                        news_list_all.addAll(mDiggList.bean);
                    }
                    Message msg = mHandler.obtainMessage(REFRESH_DATA_FINISH, news_list_all);
                    mHandler.sendMessage(msg);
                } else {
                    news_list_all.addAll(mDiggList.bean);
                    Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH, news_list_all);
                    mHandler.sendMessage(msg);
                }

                // A page with fewer than 10 items is taken as the last one: 7 items stops
                // load-more, exactly 10 keeps it on. Within this class, only
                // initRefreshLoadListView turns load-more back on.
                if (mDiggList.bean.size() < 10) {
                    mListView.setCanLoadMore(false);
                }

                if (news_list_all.size() == 0) {
                    load_pro.setVisibility(View.GONE);
                    nodata_layout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    load_pro.setVisibility(View.GONE);
                    nodata_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(ApiBase api) {
                // Steps back only the increment made by load more; page 1 stays at 1.
                if (page > 1) {
                    page = page - 1;
                }
                // Failure still posts a finish message so the list leaves its refreshing or
                // loading state.
                if (mode == 0) {
                    Message msg = mHandler.obtainMessage(REFRESH_DATA_FINISH, news_list_all);
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH, news_list_all);
                    mHandler.sendMessage(msg);
                }
                if (news_list_all.size() == 0) {
                    load_pro.setVisibility(View.GONE);
                    nodata_layout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    load_pro.setVisibility(View.GONE);
                    nodata_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}

    // Resets the player inside the given item view and shows its cover again. A reset MediaPlayer
    // is idle and needs a new data source and prepare before it can play.
    protected void stop(View view) {

        ImageView video = (ImageView) view.findViewById(R.id.video_cover_default);
        VideoPlayTextureView textureView = (VideoPlayTextureView) view.findViewById(R.id.videoview);
        textureView.getMediaPlayer().reset();
        video.setVisibility(View.VISIBLE);

    }

    // Joins the directory returned by FileUtil.setMkdir with the given name using the platform
    // separator.
    private String getPath(String name) throws IOException {
        String path = FileUtil.setMkdir(mContext) + File.separator + name;
        return path;
    }

    // Both the top and bottom play callbacks from the list view go through the same startDownload
    // path.
    @Override
    public void playTop(View view) {
        Clog.e("开始下载", "开始下载");
        startDownload(view);
    }

    public ListView getListView() {
        return mListView;
    }

    @Override
    public void playBottom(View view) {
        startDownload(view);
    }

    // Both stop callbacks reset the given item's player and bring back its cover.
    @Override
    public void stopTop(View view) {
        stop(view);
    }

    @Override
    public void stopBottom(View view) {
        stop(view);
    }

    @Override
    public void OnClicked(View view) {
        Clog.e("执行点击事件", "执行点击事件");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    // Re-points textureView at the last shown view and pauses it only if it is actually playing.
    // The play controller is then shown so the user can resume.
    @Override
    public void onPause() {
        if (LastShowView != null) {
            textureView = (VideoPlayTextureView) LastShowView.findViewById(R.id.videoview);
            if (textureView.getMediaPlayer().isPlaying()) {
                textureView.pause();
                videoPlay.setVisibility(View.VISIBLE);
            }
        }
        super.onPause();
    }

    // Switches inline playback to the given item view. It stops the previous one via pauseDownload
    // and binds this view's wheel, cover and controller to the fields the handler uses. It then
    // gets or creates the Downloader for the item's video path. An item without a video path only
    // updates textureView and lastURL.
    public void startDownload(View view) {


        Clog.e("startDownload()", "startDownload()");

        //获取playview
        textureView = (VideoPlayTextureView) view.findViewById(R.id.videoview);

        lastURL = textureView.getVideoPath();
        if (lastURL != null) {

            loading = (ProgressWheel) view.findViewById(R.id.loading);
            pauseDownload(lastURL, view);
            Clog.e("startDownload()", "-------------------------目前view的=" + lastURL);

            video = (ImageView) view.findViewById(R.id.video_cover_default);
            videoPlay = view.findViewById(R.id.play_controller);
            textureView.setOnClickListener(this);
            textureView.getMediaPlayer().setOnCompletionListener(this);
            FileName = MD5Util.getMd5(lastURL);

            // The file name comes from the MD5 of the URL, so the same video always maps to the
            // same local file.
            String localfile = Environment.getExternalStorageDirectory() + File.separator + "123456" + FileName + ".mp4";
            int threadcount = 1;
            String newPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "AAA" + File.separator;
            downloader = downloaders.get(lastURL);
            if (downloader == null) {
                downloader = new Downloader(lastURL, localfile, newPath, threadcount, mContext, mHandler);
                downloaders.put(lastURL, downloader);
            }
            // A downloader that is already running is left alone, so repeated play callbacks for
            // the same item do not restart it.
            if (!downloader.isdownloading()) {
                downloader.getDownloaderInfors();
            }
        }
    }

    // When a different view takes over, playback in the previously shown view is stopped. Every
    // downloader except the one for url is paused, and view becomes LastShowView. startDownload
    // calls this before binding the new view's widgets.
    public void pauseDownload(String url, View view) {

        if (LastShowView != null) {

            //上次播放的view前后不一致停止播放上一次的
            if (view != LastShowView) {
                stop(LastShowView);
            }
        }
        for (String key : downloaders.keySet()) {
            if (!key.equals(url)) {//暂停其他的下载
                downloaders.get(key).pause();
            }
        }
        LastShowView = view;

    }

    @Override
    public void scrolle() {


    }

    /**
     * 提供(相对)精确的除法运算。当发生除不尽的情况时
     *
     * @param dividend  被除数s
     * @param divisor   除数
     * @param precision 精确度
     * @return 两个参数的商
     */
    public static double div(double dividend,
                             double divisor, int precision) {

        // new BigDecimal(double) keeps the exact binary value, then HALF_UP rounds to precision
        // places. For example, div(2, 8, 1) gives 0.25, rounded to 0.3, and div(1, 3, 1) gives
        // 0.3. A zero divisor makes divide throw ArithmeticException.
        BigDecimal bigDividend = new BigDecimal(dividend);
        BigDecimal bigDivisor = new BigDecimal(divisor);

        return bigDividend.divide(bigDivisor, precision,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // The fragment's own listener, set in startDownload, does not replay on this completion. It
    // swaps in a listener that calls startDownload for the last shown view when later playbacks
    // complete.
    @Override
    public void onCompletion(MediaPlayer mp) {
        Clog.e("onCompletion()", "onCompletion()");

        textureView.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                startDownload(LastShowView);
            }
        });

    }

    // Drops the first loaded item and redraws; on an empty list, remove(0) throws
    // IndexOutOfBoundsException.
    public void remove() {
        news_list_all.remove(0);
        mAdapter.changeData(news_list_all);
    }

    // Tapping the empty layout shows the spinner again and requests page 1 directly, without
    // changing mode or page.
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.no_data_layout_re:
                    load_pro.setVisibility(View.VISIBLE);
                    nodata_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    getData_digglist(1);
                    break;

                default:
                    break;
            }


        }
    };

    // Keeps the loaded list in step with actions sent from other screens; each branch edits
    // news_list_all and redraws through the adapter.
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            LogUtil.e("newsfragementfollowHot_onReceive:" + intent.getAction());

            // Same reset as refreshList, but the read-marker preference is not set.
            if (intent.getAction().equals("com.message.firstpage_refresh")) {
                mode = 0;
                page = 1;
                getData_digglist(page);
            } else if (intent.getAction().equals("com.msg.isfollow")) {
                String isfollowstr = intent.getStringExtra("isfollow");//关注状态
                Clog.e("首页关注状态改变", "首页关注状态改变" + isfollowstr);
                String changetuid = intent.getStringExtra("changeuid");//改变状态ＵＩＤ--关注者ＵＩＤ

                //更新对应用户的关注状态
                for (int i = 0; i < news_list_all.size(); i++) {
                    NewsBean mBean = news_list_all.get(i);
                    if (changetuid.equals(mBean.uid)) {
                        mBean.is_follow = isfollowstr;
                    }
                }
                mAdapter.changeData(news_list_all);

            } else if (intent.getAction().equals("com.msg.del_dym")) {

                String mfeedid = intent.getStringExtra("feedid");
                Clog.e("得到的feedid", "feedid = " + mfeedid);
                // Removes the item whose feed_id equals the broadcast feedid and redraws after
                // each removal.
                for (int i = 0; i < news_list_all.size(); i++) {
                    NewsBean mBean = news_list_all.get(i);
                    if (mBean.feed_id.equals(mfeedid)) {
                        news_list_all.remove(i);
                        mAdapter.changeData(news_list_all);
                    }
                }


            } else if (intent.getAction().equals("com.msg.refresh.comment")) {
                //评论后更新评论数和评论列表
                String aid = intent.getStringExtra("aid");
                String size = intent.getStringExtra("commentsize");
                ArrayList<Comment> mComments = (ArrayList<Comment>) intent.getSerializableExtra("commentlist");
                // A missing or empty count makes the receiver ignore the broadcast; a non-numeric
                // count makes parseInt throw NumberFormatException.
                if (size == null || "".equals(size)) {
                    return;
                }
                // Only the first item with a matching feed_id is updated, then the receiver
                // returns.
                for (int i = 0; i < news_list_all.size(); i++) {
                    NewsBean mBean = news_list_all.get(i);
                    if (mBean.feed_id.equals(aid)) {
                        mBean.comment_count = Integer.parseInt(size);
                        mBean.comment_list = mComments;
                        news_list_all.set(i, mBean);
                        mAdapter.changeData(news_list_all);
                        return;
                    }
                }


            }

        }
    };

    @Override
    public void startScroll(int direction) {

    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }


    // The title bar shows the author of the item one position before the first visible one. While
    // position 0 is first visible, the bar is left unchanged.
    @Override
    public void onScroll(AbsListView pView, int mFirstVisibleItem,
                         int pVisibleItemCount, int pTotalItemCount) {
        if (mFirstVisibleItem >= 1) {
            initListItemBar(mAdapter.getItem(mFirstVisibleItem - 1));
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.layout_firstpage;
    }

    // Views are looked up through getView(), so this must run after the fragment's view exists.
    // The adapter is created here because initListener uses it.
    @Override
    public void initView(View view) {
        mListView = (SingleLayoutListViewvideo) getView().findViewById(R.id.firstpage_listview);
        titleBar = (ViewGroup) getView().findViewById(R.id.title_bar);
        mAdapter = new FirstPagerListAdapter(mContext, getArguments().getString("type"));
        load_pro = (ProgressBar) getView().findViewById(R.id.load_pro);
        nodata_layout = (RelativeLayout) getView().findViewById(R.id.no_data_layout_re);
    }

    // Load-more and auto load-more are turned on. In home-page mode, pull-to-refresh is off and no
    // first load starts here; otherwise onRefreshListener is registered and a refresh is triggered
    // at once. The list starts hidden, and getData_digglist shows it once items arrive.
    private void initRefreshLoadListView() {
        mListView.setAdapter(mAdapter);
        mListView.setOnLoadListener(onLoadMoreListener);
        mListView.setOnScrollListener2(this);

        // 是否支持加载更多
        mListView.setCanLoadMore(true);
        if (isHomePage) {
            mListView.setCanRefresh(false);
        } else {
            mListView.setOnRefreshListener(onRefreshListener);
            mListView.setCanRefresh(true);

            // 先自动刷新一次
            mListView.pull2RefreshManually();
        }
        // 设置是否支持自动加载更多
        mListView.setAutoLoadMore(true);
        // 设置刷新完成后是否需要将第一条数据滑动到可见的位置
        mListView.setMoveToFirstItemAfterRefresh(true);
        //给listview 设置滚动监听
        mListView.setOnScrollDirectionLister(this);

        mListView.setDoRefreshOnUIChanged(false);

        //不显示listview
        mListView.setVisibility(View.GONE);

        //播放监听接口
        mListView.setPlayIngListener(this);
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);//设置单选模式
        mListView.setItemChecked(0, true);//设置选中
        mListView.setScreenInfo(ScreenUtil.getScreenHeight(mContext), ScreenUtil.getScreenWidth(mContext));
    }

    // Reads the constructor arguments back into fields, along with uid from preferences. A missing
    // network only shows a toast and does not stop loading. The spinner stays visible until the
    // first response picks between the list and the empty layout.
    @Override
    public void initData() {
        uid = SharedPreferencesUtil.getStringValue(getActivity(), "uid");
        type = getArguments().getString("type");
        cateId = getArguments().getString("cateId");
        isHomePage = getArguments().getBoolean("isHomePage", false);
        feedid = getArguments().getString("feedId");

        if (!NetWorkUtil.isAvailable(getActivity())) {
            Toast.makeText(getActivity(), "网络连接不可用", Toast.LENGTH_SHORT).show();
        }

        load_pro.setVisibility(View.VISIBLE);
        nodata_layout.setVisibility(View.GONE);

    }

    // Registers the four actions handled by broadcastReceiver, which onDestroy unregisters, and
    // wires the retry click and the adapter's video callbacks. The list is configured last,
    // because outside home-page mode that step starts the first refresh and needs everything above
    // in place.
    @Override
    public void initListener() {
        BZBroadcast.registerReceiver(mContext, broadcastReceiver, "com.message.firstpage_refresh");
        BZBroadcast.registerReceiver(mContext, broadcastReceiver, "com.msg.isfollow");
        BZBroadcast.registerReceiver(mContext, broadcastReceiver, "com.msg.del_dym");
        BZBroadcast.registerReceiver(mContext, broadcastReceiver, "com.msg.refresh.comment");
        nodata_layout.setOnClickListener(clickListener);
        mAdapter.setVideoListener(this);
        initRefreshLoadListView();
    }

}
