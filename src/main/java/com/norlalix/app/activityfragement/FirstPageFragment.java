/*
 * Shows a paged home feed in a list and plays the video of whichever row the list reports at its
 * top or bottom edge, first downloading that video to local storage. Feed data comes from
 * getDataByPageNum: page 1 replaces homePageBean through ApiHomePage, later pages are appended
 * through ApiGetFirstPageList, and each result is posted to mHandler, which pushes it into the
 * adapter. For video, playTop and playBottom call startDownload, which stops the previous row and
 * pauses other downloads through pauseDownload, then reuses or creates one Downloader per URL.
 * Each Downloader reports progress, completion and errors back through mHandler. A broadcast
 * receiver patches homePageBean in place for follow, delete, comment and tag changes, and the
 * receiver and EventBus registrations are undone in onDestroy.
 */
package com.norlalix.app.activityfragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.HomePageFragment;
import com.norlalix.app.activity.RecommendActivity;
import com.norlalix.app.adapter.FirstPageAdapter;
import com.norlalix.app.api.ApiGetFirstPageList;
import com.norlalix.app.eventbus.FirstPageFragmentEvent;
import com.norlalix.app.model.ApiHomePage;
import com.norlalix.app.model.Comment;
import com.norlalix.app.model.HomePageBean;
import com.norlalix.app.model.NewsBean;
import com.norlalix.app.model.Tag;
import com.norlalix.app.utils.Clog;
import com.meltavo.app.video.Downloader;
import com.meltavo.app.video.FileUtil;
import com.meltavo.app.video.MD5Util;
import com.meltavo.app.video.NetWorkUtil;
import com.meltavo.app.video.ProgressWheel;
import com.meltavo.app.video.SingleLayoutListViewvideo;
import com.meltavo.app.video.VideoPlayTextureView;
import com.rennevan.soft.norlalix.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is the listener for adapter video events, the list's play and stop edge callbacks,
 * media completion and scrolling, so the list drives playback through the methods below.
 */
public class FirstPageFragment extends CommonFragment implements FirstPageAdapter.videoPlayListener, View.OnClickListener, SingleLayoutListViewvideo.PlayIngListener, MediaPlayer.OnCompletionListener ,AbsListView.OnScrollListener{

	protected static final String TAG = "NewsFragement3";
	public static final String PAGE_TYPE = "pageType";
	/**
	 * TYPE_ATTENTION is the default page type, and the page type decides which preference flag
	 * refreshList sets; it is also passed to both feed APIs and to the adapter.
	 */
	public static final String TYPE_ATTENTION = "0";
	public static final String TYPE_ALL = "1";
	
    private static final int ACTION_REFRESH = 0;
    private static final int ACTION_LOADMORE = 1;
    /**
     * These values must match case 11 and case 10 in mHandler, which handle a finished refresh and
     * a finished load-more.
     */
    private static final int REFRESH_DATA_FINISH = 11;
    private static final int LOAD_DATA_FINISH = 10;
    /**
     * Only success callbacks update this, so a failed load-more asks for the same page again; for
     * example, at page 2 a failed request for 3 leaves it at 2, and the next load-more asks for 3
     * again.
     */
    private int currentPageNum;
    private int actionType = ACTION_REFRESH;
    
    public SingleLayoutListViewvideo mListView;
    private FirstPageAdapter mAdapter;
    private RelativeLayout nodata_layout;
    private ProgressBar load_pro;//加载进度
    private HomePageFragment homePageFragment;//首页Fragment
    private String pageType = TYPE_ATTENTION;
    private HomePageBean homePageBean;
    private String uid;
    private VideoPlayTextureView videoPlayTextureView;
    private ViewGroup titleBar;
    
	private boolean isSoundEnable = true;// 判断当前是否静音
	
	private String lastURL;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment. API and
	 * Downloader results are posted here so that view updates happen on that thread.
	 */
	private Handler mHandler = new Handler() {
		// 处理子线程消息
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 第一次进入开始更新进度动画
				loading.setVisibility(View.VISIBLE);
				break;
				//通过线程更新ui
			case 1:
				// A progress message hides the play button first, even when it belongs to another
				// URL.
				if (videoPlay.getVisibility() == View.VISIBLE) {
					videoPlay.setVisibility(View.GONE);
				}
				String url = (String) msg.obj;// 获得下载dUrl
				Clog.e(MesgTAG,"消息发送的:=" + url+"-------------------------目前view的="+ lastURL);
				// Progress counts only when it comes from the URL of the row that last called
				// startDownload, so a paused download for another row cannot move this row's
				// wheel.
				if (url.equals(lastURL)) {
					Clog.e(MesgTAG, "相同设置大小");
					int length = msg.arg1;// 获得下载长度
					int filesize = msg.arg2;// 获得文件长度
					double res = div(length, filesize, 1);// 求得去百分比
					// The downloaded bytes (arg1) are scaled to degrees of a 360 wheel against the
					// total (arg2); for example, 250 of 1000 gives 250*360/1000 = 90. The long
					// cast keeps length*360 from overflowing int on large files.
					int progress = (int) (((long) length * 360) / filesize);// 更新进度
					loading.incrementProgress(progress);
					if (loading.getVisibility() != View.VISIBLE) {
						loading.setVisibility(View.VISIBLE);
					}
				}

				break;
			case 2:// 下载完毕重新加载视频
				String path = (String) msg.obj;
				// msg.obj holds the URL and the local path joined by a backtick; for "U`P", url2
				// becomes U and FileName becomes P.
				String url2 = path.substring(0, path.indexOf("`"));
				FileName = path.substring(path.indexOf("`") + 1, path.length());
				
				String urlstr = videoPlayTextureView.getVideoPath();
				Clog.e("下载完成", "本地路径" + urlstr);

				videoPlayTextureView.prepare(FileName);
				// Once the local file is prepared it starts playing, and only if the player
				// reports playing are the wheel, the cover and the play button hidden.
				videoPlayTextureView.getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {
								Clog.e("加入的mediaplayer", "位置0mediaplayer" + videoPlayTextureView.getMediaPlayer()); 
								videoPlayTextureView.play();
								if (videoPlayTextureView.getMediaPlayer().isPlaying()) {
									Clog.e("下载好的mediaplayer",videoPlayTextureView.getMediaState().toString());
									loading.setVisibility(View.GONE);
									video.setVisibility(View.GONE);
									videoPlay.setVisibility(View.GONE);
								}
							}
						});

				// The finished downloader is looked up twice before removal, so the remove must
				// come last; a later startDownload for the same URL then builds a fresh
				// Downloader.
				downloaders.get(url2).delete(url2);
				downloaders.get(url2).reset();
				downloaders.remove(url2);
				break;

			case 3://切换下载方式的线程（针对在线点播）
				Clog.e("mHandler_case3", "mHandler_case3");
				// This only takes effect while nothing is playing. It prepares the local file
				// named after the backtick in msg.obj, and when that file completes it restarts
				// startDownload on the last shown row.
				if(!videoPlayTextureView.getMediaPlayer().isPlaying())
				{
					loading.setVisibility(View.GONE);
					video.setVisibility(View.GONE);
					String ServerPath=videoPlayTextureView.getVideoPath();
					String LocaPath =(String) msg.obj;
					FileName=LocaPath.substring(LocaPath.indexOf("`")+1, LocaPath.length());					
					videoPlayTextureView.prepare(FileName);
					videoPlayTextureView.getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							Clog.e("加入的mediaplayer", "位置0mediaplayer"+videoPlayTextureView.getMediaPlayer()); 
							videoPlayTextureView.play();
							if (videoPlayTextureView.getMediaPlayer().isPlaying()) {
								videoPlay.setVisibility(View.GONE);
							}
						}
					});
					videoPlayTextureView.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							Clog.e("onCompletion()2", "onCompletion()2");
							startDownload(LastShowView);
						}
					});
				
				}
				
				break;
			case 4:
				Toast.makeText(mContext, "视频不存在",Toast.LENGTH_SHORT).show();
				break;
			case 5:
				String errormsg=(String) msg.obj;
				Toast.makeText(mContext, "服务器异常:"+errormsg, Toast.LENGTH_SHORT).show();
				break;
			case 10:
				// On a failed load-more msg.obj is null, so the adapter keeps its data, but the
				// list's load-more state is still ended.
				if (null != mAdapter) {
					if (msg.obj != null) {
						mAdapter.changeData((HomePageBean) msg.obj);
					}
				}
				mListView.onLoadMoreComplete();
				break;
			case 11:
				// With no data held yet, this clears the parent's refresh state and returns.
				if(null == homePageBean) {
					if (null != homePageFragment) {
						homePageFragment.setRefresh(false);
					}
					return;
				}
				// On success msg.obj is the same object as homePageBean, so the banner is built
				// from the data that was just shown, and only when rec is present and getSize is
				// non-zero.
				if (null != mAdapter) {
					if (msg.obj != null) {
						HomePageBean refreshData = (HomePageBean) msg.obj;
						mAdapter.changeData(refreshData);
						//初始化轮播图
						if (refreshData.rec != null
								&& refreshData.getSize() != 0)
							homePageFragment
									.initBanerView(homePageBean.getRec());
					}

				}
				if (null != homePageFragment) {
					homePageFragment.setRefresh(false);
				}
				break;

			default:
				break;
			}
		}
	};

	private int vHeight;
	private int vWidth;
	private String MesgTAG="message";
	private String FileName;
	/**
	 * Maps each video URL to its Downloader. startDownload adds entries, pauseDownload pauses
	 * every entry but the current one, and case 2 removes an entry once its download is finished.
	 */
	private Map<String,Downloader> downloaders = new HashMap<>();
	private Downloader downloader;//下载相关类
	private ProgressWheel loading;
	private ImageView video;
	private int recsize;
	private View videoPlay;
	/**
	 * LastShowView is the row that last went through startDownload; onPause and the completion
	 * listeners act on it.
	 */
	private View LastShowView;
	
    SingleLayoutListViewvideo.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListViewvideo.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // Load-more asks for currentPageNum + 1 and also sets actionType to ACTION_LOADMORE.
            getDataByPageNum(getNextPageNum(currentPageNum,ACTION_LOADMORE));
        }
    };
    
    /**
     * Handles the five actions registered in initListener. Each branch edits homePageBean in place
     * and hands it back to the adapter, and branches that need feed or tag data return early when
     * it is absent.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.message.firstpage_refresh")) {
                refreshList();
            } else if (intent.getAction().equals("com.msg.isfollow")) {
				if (null == homePageBean || null == homePageBean.feed) {
					return;
				}
				String isfollowstr = intent.getStringExtra("isfollow");
				Clog.e("首页关注状态改变","首页关注状态改变" + isfollowstr);
				String changetuid = intent.getStringExtra("changeuid");
				NewsBean mBean = null;
				// The loop does not break, so every feed row whose uid matches gets the new follow
				// state.
				for (int i = 0; i < homePageBean.feed.size(); i++) {
					mBean = homePageBean.getNewsBeanByPosition(i);
					if (changetuid.equals(mBean.uid)) {
						mBean.is_follow = isfollowstr;
					}
				}
				mAdapter.changeData(homePageBean); 
			} else if (intent.getAction().equals("com.msg.del_dym")) {
				if (null == homePageBean || null == homePageBean.feed) {
					return;
				}
				String mfeedid = intent.getStringExtra("feedid");
				Clog.e("得到的feedid", "feedid = " + mfeedid);
				// A matching entry is removed and the adapter is refreshed right after each
				// removal.
				for (int i = 0; i < homePageBean.feed.size(); i++) {
					if (homePageBean.feed.get(i).feed_id.equals(mfeedid)) {
						homePageBean.feed.remove(i);
						mAdapter.changeData(homePageBean);
					}
				}
			} else if (intent.getAction().equals("com.msg.refresh.comment")) {
				if (null == homePageBean || null == homePageBean.feed) {
					return;
				}
				String aid = intent.getStringExtra("aid");
				String size = intent.getStringExtra("commentsize");
				ArrayList<Comment> mComments = (ArrayList<Comment>) intent.getSerializableExtra("commentlist");
				// A missing or empty count leaves everything unchanged. Otherwise only the first
				// row with a matching feed_id gets the parsed count and the new comment list.
				if (null == size || "".equals(size)) {
					return;
				}
				NewsBean mBean = null;
				for (int i = 0; i < homePageBean.feed.size(); i++) {
					mBean = homePageBean.feed.get(i);
					if (mBean.feed_id.equals(aid)) {
						mBean.comment_count = Integer.parseInt(size);
						mBean.comment_list = mComments;
						homePageBean.feed.set(i, mBean);
						mAdapter.changeData(homePageBean);
						break;
					}
				}
			}else if(intent.getAction().equals("update.fistpage.tag.follow")){
				if (null == homePageBean || null == homePageBean.tag) {
					return;
				}
				String tag_id=intent.getStringExtra("tag_id");
				// A missing extra is read as 0.
				int tag_is_follow =intent.getIntExtra("is_follow_tag", 0);
				homePageBean.setTagFollowStateById(tag_id, tag_is_follow);
				mAdapter.changeData(homePageBean);
			}
        }
    };

    /**
     * Android recreates fragments through a public no-argument constructor, so the page type must
     * come from the arguments bundle and not from a field.
     */
    public FirstPageFragment() {
    }

    /**
     * Stores the page type in the arguments, where initData reads it back under PAGE_TYPE.
     */
    public FirstPageFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(PAGE_TYPE, type);
        this.setArguments(bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Undoes the broadcast registration from initListener and the EventBus registration from
        // initView.
        super.onDestroy();
        BZBroadcast.unregisterReceiver(mContext, broadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Besides returning the page, this records the action in the actionType field. A refresh gives
     * 1, a load-more gives current+1 (2 becomes 3), and any other value gives 1.
     */
    public int getNextPageNum(int currentPageNum, int actionType) {
        int nextPageNum;
        this.actionType = actionType;
        switch (actionType) {
            case ACTION_REFRESH:
                nextPageNum = 1;
                break;

            case ACTION_LOADMORE:
                nextPageNum = currentPageNum + 1;
                break;

            default:
                nextPageNum = 1;
                break;
        }
        return nextPageNum;
    }

    public void refreshList(){
        // A refresh always reloads page 1, then sets the "check more" flag for this page type to
        // true.
        getDataByPageNum(getNextPageNum(currentPageNum,ACTION_REFRESH));
        //will check more whenever refresh page
        if(pageType.equals(FirstPageFragment.TYPE_ATTENTION))
            SharedPreferencesUtil.setValue(mContext,"follow_has_checkmore",true);
        else
            SharedPreferencesUtil.setValue(mContext,"hot_has_checkmore",true);
    }

    private void getDataByPageNum(final int pageNum){
        // Page 1 replaces homePageBean, while later pages are appended to it. Load-more therefore
        // needs an earlier successful page-1 load, or homePageBean is still null.
        if(pageNum == 1){
            ApiHomePage api = new ApiHomePage(uid, pageType);
            api.get(mContext, new ApiListener() {
                @Override
                public void success(ApiBase api) {
                    ApiHomePage apiHomePage = (ApiHomePage) api;
                    currentPageNum = pageNum;
                    homePageBean = apiHomePage.homePageBean;
                    Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, homePageBean);
                    mHandler.sendMessage(refresh);
                    setNoDataLayout();
                }
                @Override
                public void failure(ApiBase api) {
                    Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, null);
                    mHandler.sendMessage(refresh);
                    setNoDataLayout();
                }
            });
        }else{
            ApiGetFirstPageList api2 = new ApiGetFirstPageList(uid,pageNum+"",pageType,"","");
            api2.get(getActivity(), new ApiListener() {
                @Override
                public void success(ApiBase api) {
                    ApiGetFirstPageList mDiggList2 = (ApiGetFirstPageList) api;
                    currentPageNum = pageNum;
                    homePageBean.addNewsBean(mDiggList2.bean);
                    Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, homePageBean);
                    mHandler.sendMessage(load);
                    // Only a successful load-more can turn load-more off, based on the size of the
                    // page it received.
                    loadMoreAble(mDiggList2.bean);
                    setNoDataLayout();
                }
                @Override
                public void failure(ApiBase api) {
                    Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, null);
                    mHandler.sendMessage(load);
                    setNoDataLayout();
                }
            });
        }
    }
    public void loadMoreAble(List<NewsBean> beanList){
        // A page with fewer than 10 items ends paging, while a null list or a full page leaves it
        // as it was; within this class only initView turns it on.
        if(beanList != null && beanList.size() < 10){
            mListView.setCanLoadMore(false);
        }
    }
    public void setNoDataLayout() {
        // A null load_pro means the views are not yet bound, so nothing is changed; otherwise a
        // null or empty feed shows the clickable no-data layout instead of the list.
        if(null == load_pro){return;}
        if (homePageBean==null || homePageBean.getSize()==0) {
            load_pro.setVisibility(View.GONE);
            nodata_layout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }else{
            load_pro.setVisibility(View.GONE);
            nodata_layout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }
    protected void stop(View view) {
		ImageView video = (ImageView) view.findViewById(R.id.video_cover_default);
		VideoPlayTextureView play = (VideoPlayTextureView) view.findViewById(R.id.videoview);
        // Resetting the row's player stops playback, and the cover image is shown again over the
        // stopped video.
        play.getMediaPlayer().reset();
        video.setVisibility(View.VISIBLE);
	}
    
    private String getPath(String name) throws IOException {
		// Joins a file name onto the directory that FileUtil.setMkdir returns for this context.
		return FileUtil.setMkdir(mContext) + File.separator + name;
	}
	

	@Override
	public void playTop(View view) {//当有item移到顶端时触发
		Clog.e("开始下载", "开始下载");
	// Both edge callbacks start the download and playback of the row that reached the edge, while
	// the stop callbacks reset it.
	startDownload(view);
	}
    public ListView getListView(){
        return mListView;
    }
	@Override
	public void playBottom(View view) {//当有item移到底端时触发
	startDownload(view);
	}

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

	public static double div(double d1, double d2, int len) {
		BigDecimal b1 = new BigDecimal(d1);
		BigDecimal b2 = new BigDecimal(d2);
		// Rounds half-up to len decimal places; for example, div(1, 3, 1) gives 0.3. A zero
		// divisor throws ArithmeticException.
		return b1.divide(b2, len, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Clog.e("onCompletion()", "onCompletion()");
		// The first completion only installs a new listener; from the next completion on,
		// startDownload runs again on the last shown row.
		videoPlayTextureView.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		
			@Override
			public void onCompletion(MediaPlayer mp) {
				startDownload(LastShowView);
			}
		});
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.layout_firstpage;
    }

    @Override
    public void initView(View view) {
        // Views are found through getView() and not through the view parameter. The list is set up
        // for auto load-more without pull-to-refresh, since refreshing is driven from outside by
        // broadcasts and the parent.
        mListView = (SingleLayoutListViewvideo) getView().findViewById(R.id.firstpage_listview);
        titleBar = (ViewGroup) getView().findViewById(R.id.title_bar);

        mAdapter = new FirstPageAdapter(mContext,pageType);

        mListView.setAdapter(mAdapter);
        mAdapter.setVideoListener(this);
        mListView.setOnLoadListener(onLoadMoreListener);
        mListView.setOnScrollListener2(this);
        mListView.setCanLoadMore(true);
        mListView.setCanRefresh(false);
        mListView.setAutoLoadMore(true);
        mListView.setMoveToFirstItemAfterRefresh(true);
        mListView.setDoRefreshOnUIChanged(false);

        load_pro = (ProgressBar) getView().findViewById(R.id.load_pro);
        nodata_layout = (RelativeLayout) getView().findViewById(R.id.no_data_layout_re);

        //注册点击事件
        nodata_layout.setOnClickListener(clickListener);
        //默认已加载前，进度条加载
        load_pro.setVisibility(View.VISIBLE);
        nodata_layout.setVisibility(View.GONE);

        mListView.setPlayIngListener(this);
        // Single-choice mode with row 0 checked marks the first item as selected from the start.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        mListView.setItemChecked(0, true);  //第一个默认选中
        //判断是否有网络
        if(!NetWorkUtil.isAvailable(getActivity())){
            Toast.makeText(getActivity(), "网络连接不可用", Toast.LENGTH_SHORT).show();
        }
        //初始化屏幕宽度以及长度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int nowHeigth = dm.heightPixels;
		int nowWidth = dm.widthPixels;
		vHeight=nowHeigth;
		vWidth=nowWidth;
		

		// The list receives the full screen size in pixels.
		mListView.setScreenInfo(vHeight,vWidth);
        // Registration pairs with the unregister in onDestroy and makes onEventMainThread receive
        // FirstPageFragmentEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * 滚动到事件指定的position
     * @param firstPageFragmentEvent
     */
    public void onEventMainThread(FirstPageFragmentEvent firstPageFragmentEvent){
        // EventBus calls methods named onEventMainThread on the main thread; the list jumps to the
        // position carried by the event.
        if(null != firstPageFragmentEvent){
            mListView.setSelection(firstPageFragmentEvent.getScrollByPosition());
        }
    }

    @Override
    public void initData() {
        uid = SharedPreferencesUtil.getStringValue(getActivity(), "uid");
        pageType = getArguments().getString(PAGE_TYPE);
        // Resetting to 0 makes the first load-more after a page-1 load ask for page 2.
        currentPageNum = 0;
        //获取父布局 主要用于刷新轮播图
        homePageFragment = (HomePageFragment) getParentFragment();
    }

    @Override
    public void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Object item = parent.getItemAtPosition(position);

                // Only rows whose item is a Tag.Video open RecommendActivity; clicks on other rows
                // do nothing.
                if (item instanceof Tag.Video) {
                    Tag.Video video = (Tag.Video) item;
                    RecommendActivity.launch(mContext, video.getId());
                }
            }
        });
        // These registrations pair with the unregister in onDestroy.
        BZBroadcast.registerReceiver(mContext, broadcastReceiver,
                "com.message.firstpage_refresh");
        BZBroadcast.registerReceiver(mContext, broadcastReceiver,
                "com.msg.isfollow");
        BZBroadcast.registerReceiver(mContext, broadcastReceiver,
                "com.msg.del_dym");
        BZBroadcast.registerReceiver(mContext, broadcastReceiver,
                "com.msg.refresh.comment");
        BZBroadcast.registerReceiver(mContext, broadcastReceiver,
        		"update.fistpage.tag.follow");
    }

    //错误点击事件
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.no_data_layout_re:
                    // The retry calls getDataByPageNum(1) directly, so unlike refreshList it
                    // leaves actionType and the check-more preference unchanged.
                    load_pro.setVisibility(View.VISIBLE);
                    nodata_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    //重新加载第一页
                    getDataByPageNum(1);
                    break;
                default:
                    break;
            }
        }
    };

    public void onPause() {
		// The player is looked up again on the last shown row, and only one that is playing is
		// paused, with its play button shown again.
		if (this.LastShowView != null) {
		videoPlayTextureView = (VideoPlayTextureView) LastShowView.findViewById(R.id.videoview);


		if (videoPlayTextureView.getMediaPlayer().isPlaying()) {
			videoPlayTextureView.pause();
			videoPlay.setVisibility(View.VISIBLE);
		}

		}
		super.onPause();
	}

	public void startDownload(View view) {
		Clog.e("startDownload()", "startDownload()");
		// lastURL is set before the null check, so mHandler's progress filter follows the newest
		// row even when that row has no video path.
		videoPlayTextureView = (VideoPlayTextureView) view	.findViewById(R.id.videoview);
		lastURL = videoPlayTextureView.getVideoPath();
		if(lastURL != null){
			loading = (ProgressWheel) view.findViewById(R.id.loading);
			// Other downloads are paused and the previous row stopped before this row's views are
			// stored in the fields.
			pauseDownload(lastURL, view);
			Clog.e("startDownload()", "-------------------------目前view的="
					+ lastURL);
			video = (ImageView) view
					.findViewById(R.id.video_cover_default);

			videoPlay = view.findViewById(R.id.play_controller);
			videoPlayTextureView.setOnClickListener(this);
			// 添加下载完毕的视频监听器
			videoPlayTextureView.getMediaPlayer().setOnCompletionListener(this);
			// The local file name comes from lastURL through MD5Util, so the same URL always maps
			// to the same local file.
			FileName = MD5Util.getMd5(lastURL);
			// 本地视频地址
			String localfile = Environment.getExternalStorageDirectory() + File.separator + "123456" + FileName+ ".mp4";
			int threadcount = 1;
			String newPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "AAA"+ File.separator;
			// One Downloader per URL is reused, so returning to a row resumes its existing
			// download instead of starting a new one.
			downloader = downloaders.get(lastURL);

			// 如果不存在下载器则新建
			if (downloader == null) {
				downloader = new Downloader(lastURL, localfile, newPath,
						threadcount, mContext, mHandler);
				downloaders.put(lastURL, downloader);
			}
			// A download that is already running is left alone; otherwise getDownloaderInfors
			// starts or resumes it.
			if (downloader.isdownloading()) {
				return;//如果当前下载器正在下载
			}
			downloader.getDownloaderInfors();// 得到下载信息类的个数组成集合
		}

	}

	//暂停其他下载
	public void pauseDownload(String url, View view) {
		if (this.LastShowView != null) {
			// The previous row is stopped only when it is a different view, and this must happen
			// before LastShowView is overwritten at the end.
			if (view != this.LastShowView) {//暂停上一个视频
				stop(LastShowView);
			}
		}
		// Every download except the one for url is paused, so at most one keeps transferring.
		for (String ul : downloaders.keySet()) {
			if (!ul.equals(url)) {
				downloaders.get(ul).pause();
			}
		}
		this.LastShowView = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	@Override
	public void scrolle() {
		
	}
}
