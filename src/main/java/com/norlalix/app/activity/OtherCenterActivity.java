/*
 * Shows a user's profile page, for the id passed in the launch intent or the logged-in user when
 * none is given, inside one pull-to-zoom list view. A zoom header holds the avatar, counts and
 * follow controls, and a tab bar switches between four tabs that share that list. Each tab keeps
 * its own data list, page number and load-more flag, and every fetch callback routes its result by
 * the tab selected when it arrives. In the list tab, rows can play video: a Downloader per URL
 * fetches the file and reports through mHandler, which prepares and plays it in the row's texture
 * view. Broadcast receivers keep the feed lists and the follow state in sync with changes made on
 * other screens.
 */
package com.norlalix.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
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
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.base.BaseUmengActivity;
import com.norlalix.app.adapter.FindActivityDetail_GridAdapter;
import com.norlalix.app.adapter.HomeUserDynamic_ListAdapter;
import com.norlalix.app.adapter.HomeUserDynamic_ListAdapter.videoPlayListener;
import com.norlalix.app.adapter.UserTopicAdapter2;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.api.ApiGetAtMe;
import com.norlalix.app.api.ApiGetUserTopicList;
import com.norlalix.app.api.ApiUserDyList;
import com.norlalix.app.api.ApiUserInfo;
import com.norlalix.app.model.ActivityDetailBean;
import com.norlalix.app.model.ImageBean;
import com.norlalix.app.model.NewsBean;
import com.norlalix.app.model.TopicListBean;
import com.norlalix.app.model.UserInfoBean;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.DensityUtil;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.UiUtils;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.PullToZoomListView_video;
import com.norlalix.app.view.PullToZoomListView_video.PlayIngListener;
import com.norlalix.app.view.PullToZoomListView_video.PullListViewListener;
import com.norlalix.app.view.PullToZoomListView_video.PullListViewScrollListener;
import com.meltavo.app.video.Downloader;
import com.meltavo.app.video.FileUtil;
import com.meltavo.app.video.MD5Util;
import com.meltavo.app.video.ProgressWheel;
import com.meltavo.app.video.VideoPlayTextureView;
import com.rennevan.soft.norlalix.R;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as the video row callback for the list adapter and list view, and as the MediaPlayer
 * completion listener for the row that is playing.
 */
public class OtherCenterActivity extends BaseUmengActivity implements videoPlayListener, OnClickListener,
		PlayIngListener, OnCompletionListener {
	public final String TAG = "OtherCenterActivity";
	private ImageView mIv_head, vip;
	public TextView mTv_name;
	public final int mSharebtnRequestCode = 888;
	LinearLayout layout_guanzhu, layout_fensi;
	private TextView mTv_dongtai_num, mTv_guanzhu_num, mTv_fensi_num;
	private ImageButton mDym_grid, mDym_list, mTopic_list, mXinxi_grid,
			jiaguanzhu, fasixin;
	/**
	 * Follow state shown on the follow button: 0, 1 or 2, each mapped to its own drawable.
	 * guanzhu() sends a follow request only when this is 0.
	 */
	public int is_follower = 0;
	private TextView mCommentTittle;
	/** PullRefreshListView */
	private PullToZoomListView_video mListView;
	String tempFilePath = "";
	private RelativeLayout mRe_Alpha;
	private RelativeLayout top_layout_re;
	private ImageButton mBackBtn, mRightBtn, code_btn;
	private View bottom_line;
	/** net api data */
	private String uid = "";
	/**
	 * The dynamic grid and the at-me tab are two separate instances of the same adapter type, each
	 * fed its own list.
	 */
	private FindActivityDetail_GridAdapter mDym_GridAdapter, mAtMe_GridAdapter;
	/**
	 * Per-tab paging state. Each page counter starts at 1, and each canload flag records whether
	 * the last response was full (10 or more items) so the load-more footer can be restored when
	 * the user switches back to that tab.
	 */
	private ArrayList<NewsBean> mDym_Gridall = new ArrayList<NewsBean>();/* activity grid */
	private int mDym_grid_page = 1;
	private boolean mDym_grid_canload = true;
	private ArrayList<NewsBean> mDym_Listall = new ArrayList<NewsBean>();
	private int mDym_list_page = 1;
	private boolean mDym_list_canload = true;
	private UserTopicAdapter2 mTopic_ListAdapter;
	private ArrayList<TopicListBean> mTopic_listAll = new ArrayList<>();
	private int mTopic_page = 1;
	private boolean mTopic_canload = true;
	private ArrayList<NewsBean> mAtMe_Gridall = new ArrayList<NewsBean>();/* activity grid */
	private int mAtMe_page = 1;
	private boolean mAtMe_canload = true;
	/**
	 * indicate current check tab index. 1--dynamic grid,2--dynamic list,3--topics,4--at
	 * me
	 */
	private int currentCheckedTabIndex = 1;
	/** net api data */
	private UserInfoBean mBean;
	/**
	 * Logged-in user's id from shared preferences; it is sent with every request and compared with
	 * uid to tell whether the page is the user's own.
	 */
	private String mainUid;

	private HomeUserDynamic_ListAdapter mDym_ListAdapter;
	/**-----------------video play----------------------*/
	private String lastURL;// 视频路径信息
	/**
	 * Video fields below point at the views of the row last passed to startDownload; mHandler and
	 * the completion listeners act on whatever row they hold when they run.
	 */
	private VideoPlayTextureView textureView;
	/**
	 * LastShowView is the row most recently started; pauseDownload stops it when another row
	 * starts, and the completion listeners restart it.
	 */
	private View videoPlay, LastShowView;
	private ImageView video;
	/**
	 * Holds the local file path cut from handler messages, and is briefly the MD5 file name while
	 * startDownload runs.
	 */
	private String FileName;
	private ProgressWheel loading;
	private String MesgTAG = "message";
	/**
	 * Screen height and width in pixels, filled in onCreate and handed to the list view.
	 */
	private int vHeight;
	private int vWidth;
	/**
	 * One Downloader per video URL, so tapping the same video again reuses the download already in
	 * progress.
	 */
	private Map<String, Downloader> downloaders = new HashMap<String, Downloader>();
	private Downloader downloader;

	/**
	 * Runs on the thread that created the activity and turns download messages into UI changes.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// what codes: 1 progress, 2 download finished, 3 play a file already on disk, 4 video
			// missing, 5 server error with its text in obj.
			switch (msg.what) {
			case 1:
				// 得到进度条信息
				if (videoPlay.getVisibility() == View.VISIBLE) {
					videoPlay.setVisibility(View.GONE);
				}
				String url = (String) msg.obj;
				Clog.e(MesgTAG, "消息发送的:=" + url + "-------------------------目前view的="
						+ lastURL);
				// Progress is drawn only for the video currently shown; messages from paused
				// downloads of other rows are ignored.
				if (url.equals(lastURL)) {
					Clog.e(MesgTAG, "相同设置大小");
					int length = msg.arg1;
					int filesize = msg.arg2;
					OtherCenterActivity.div(length, filesize, 1);
					// Maps downloaded bytes onto the wheel's 360 units; the long cast keeps length
					// * 360 from overflowing int. Example: 500 of 1000 bytes gives 180. A filesize
					// of 0 throws ArithmeticException.
					int res = (int) ((long) length * 360 / filesize);
					loading.incrementProgress(res);
					if (loading.getVisibility() != View.VISIBLE) {
						loading.setVisibility(View.VISIBLE);
					}
				}

				break;
			case 2:
				String message = (String) msg.obj;
				// obj is "url`localPath", split at the first backtick: "a`b" gives url2 "a" and
				// FileName "b".
				String url2 = message.substring(0, message.indexOf("`"));
				FileName = message.substring(message.indexOf("`") + 1,
						message.length());
				String urlstr = textureView.getVideoPath();
				Clog.e("下载完成", "本地路径" + urlstr);
				// Playback starts only in the prepared callback; the overlays are hidden only if
				// the player reports it is actually playing.
				textureView.prepare(FileName);
				textureView.getMediaPlayer().setOnPreparedListener(
						new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								Clog.e("加入的mediaplayer",
										"位置0mediaplayer"
												+ textureView.getMediaPlayer());
								textureView.play();
								boolean isplay = textureView.getMediaPlayer()
										.isPlaying();
								if (isplay) {
									Clog.e("下载好的mediaplayer",
											textureView.getMediaState().toString());
									loading.setVisibility(View.GONE);
									video.setVisibility(View.GONE);
									videoPlay.setVisibility(View.GONE);
								}

							}
						});
				// The finished downloader is deleted, reset and dropped from the map, so the next
				// startDownload for this URL builds a fresh one.
				downloaders.get(url2).delete(url2);
				downloaders.get(url2).reset();
				downloaders.remove(url2);
				break;
			case 3:
				Clog.e("mHandler_case3", "mHandler_case3");
				// 播放
				boolean isplay = textureView.getMediaPlayer().isPlaying();
				if (!isplay) {
					loading.setVisibility(View.GONE);
					video.setVisibility(View.GONE);
					textureView.getVideoPath();
					String LocaPath = (String) msg.obj;
					// Keeps only the part after the backtick as the file to play; "x`y" plays "y".
					FileName = LocaPath.substring(LocaPath.indexOf("`") + 1,
							LocaPath.length());
					textureView.prepare(FileName);
					textureView.getMediaPlayer().setOnPreparedListener(
							new MediaPlayer.OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									Clog.e("加入的mediaplayer",
											"位置0mediaplayer"
													+ textureView
															.getMediaPlayer());
									textureView.play();
									boolean isplay = textureView
											.getMediaPlayer().isPlaying();
									if (isplay) {
										videoPlay.setVisibility(View.GONE);
									}

								}
							});
					// When this file ends, startDownload is called again for the last row, which
					// replays it through the same path.
					textureView.getMediaPlayer().setOnCompletionListener(
							new OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {
									Clog.e("onCompletion()2", "onCompletion()2");
									startDownload(LastShowView);
								}
							});
				}
				break;
			case 4:
				Toast.makeText(OtherCenterActivity.this, "视频不存在", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				String error = (String) msg.obj;
				Toast.makeText(OtherCenterActivity.this, "服务器异常:" + error, Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}

	};

	/** ---------------------------------------------------------------- */
	ActivityDetailBean mHeadData;// 个人中心头 的数据bean 有rule 字段
	private ProgressBar mhead_loading_pro;

	public OtherCenterActivity() {
		super();
	}

	/**
	 * Plain start with no result. Called with an Activity, Java picks the overload below instead.
	 */
	public static void launch(Context pContext, String uid) {
		Intent mCircle_detail = new Intent(pContext, OtherCenterActivity.class);
		mCircle_detail.putExtra("uid", uid);
		pContext.startActivity(mCircle_detail);
	}

	/**
	 * Starts for a result with request code 222.
	 */
	public static void launch(Activity pContext, String uid) {
		Intent mCircle_detail = new Intent(pContext, OtherCenterActivity.class);
		mCircle_detail.putExtra("uid", uid);
		pContext.startActivityForResult(mCircle_detail, 222);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_othercenter);
		// Three actions are handled: a deleted feed, a follow change for a feed author, and a
		// follow change for the profile owner. They are unregistered in onDestroy.
		BZBroadcast.registerReceiver(this, broadcastReceiver, "com.msg.del_dym");
		BZBroadcast.registerReceiver(this, broadcastReceiver, "com.msg.isfollow");
		BZBroadcast.registerReceiver(this, broadcastReceiver, "com.msg.isfollow.center");
		mainUid = SharedPreferencesUtil.getStringValue(OtherCenterActivity.this, "uid");
		uid = getIntent().getStringExtra("uid");
		// A missing or empty uid falls back to the logged-in user, which turns the page into the
		// user's own profile.
		if (getIntent() == null || uid == null || "".equals(uid)) {
			uid = mainUid;
		}
		// The first grid page is requested before the views and adapters below are created; its
		// callbacks use mhead_loading_pro, mListView and mDym_GridAdapter.
		getDYMData(mDym_grid_page);// grid data
		initView();
		/* listview here */
		initHeadViewActionBar();
		mDym_GridAdapter = new FindActivityDetail_GridAdapter(this);
		mDym_ListAdapter = new HomeUserDynamic_ListAdapter(this);
		mTopic_ListAdapter = new UserTopicAdapter2(this, uid);
		mAtMe_GridAdapter = new FindActivityDetail_GridAdapter(this);
		// The grid tab is the default, matching currentCheckedTabIndex 1 and the selected grid
		// button.
		mListView.setAdapter(mDym_GridAdapter);
		mListView.setPlayIngListener(this);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setItemChecked(0, true);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int nowHeigth = dm.heightPixels;
		int nowWidth = dm.widthPixels;
		vHeight = nowHeigth;
		vWidth = nowWidth;
		// Passes the full screen size to the list view; both values come from the default display
		// metrics.
		mListView.setScreenInfo(vHeight, vWidth);
	}

	@Override
	protected void onResume() {
		// Reloads the header on every resume, so counts changed on other screens show up. On first
		// start this follows the call already made in initHeadView.
		getUserInfo();
		super.onResume();
	}

	/**
	 * The tab bar is added as an ordinary list header after the zoom header, so it scrolls with
	 * the list; each button sets its tab through clickListener.
	 */
	private void initHeadViewActionBar() {
		View mHeaderView2 = getLayoutInflater().inflate(
				R.layout.layout_center_radio_group, null);
		mListView.addHeaderView(mHeaderView2);
		mDym_grid = (ImageButton) mHeaderView2.findViewById(R.id.dynamic_grid);
		mDym_grid.setOnClickListener(clickListener);
		mDym_grid.setSelected(true);
		mDym_list = (ImageButton) mHeaderView2.findViewById(R.id.dynamic_list);
		mDym_list.setOnClickListener(clickListener);
		mTopic_list = (ImageButton) mHeaderView2.findViewById(R.id.topic_iv);
		mTopic_list.setOnClickListener(clickListener);
		mXinxi_grid = (ImageButton) mHeaderView2.findViewById(R.id.a_iv);
		mXinxi_grid.setOnClickListener(clickListener);
	}

	/**
	 * Must run after initView has found mBackBtn and mRightBtn, because the own-profile check
	 * below toggles them.
	 */
	private void initHeadView() {
		mListView.getHeaderView().setScaleType(ScaleType.CENTER_CROP);
		mListView.getHeaderView().setImageResource(R.drawable.loading_creatcircle);
		/** add header view here */
		mListView.setmHeaderHeight(DensityUtil.dip2px(this, 300));
		View mHeaderView = getLayoutInflater().inflate(R.layout.layout_centerhead, null);
		mhead_loading_pro = (ProgressBar) mHeaderView.findViewById(R.id.head_loading_pro);
		// The spinner stays visible until the first data or user-info callback hides it.
		mhead_loading_pro.setVisibility(View.VISIBLE);
		mListView.getHeaderContainer().addView(mHeaderView);
		mListView.setHeaderView();
		/** add header view here end */

		code_btn = (ImageButton) mHeaderView
				.findViewById(R.id.code_btn);
		code_btn.setOnClickListener(clickListener);

		mIv_head = (ImageView) mHeaderView.findViewById(R.id.head);
		mTv_name = (TextView) mHeaderView.findViewById(R.id.name);
		mTv_dongtai_num = (TextView) mHeaderView
				.findViewById(R.id.dongtai_num);
		mTv_guanzhu_num = (TextView) mHeaderView
				.findViewById(R.id.guanzhu_num);
		mTv_fensi_num = (TextView) mHeaderView.findViewById(R.id.fensi_num);
		jiaguanzhu = (ImageButton) mHeaderView.findViewById(R.id.jiaguanzhu);
		jiaguanzhu.setOnClickListener(clickListener);
		fasixin = (ImageButton) mHeaderView.findViewById(R.id.fasixin);
		fasixin.setOnClickListener(clickListener);
		vip = (ImageView) mHeaderView.findViewById(R.id.vip);
		layout_guanzhu = (LinearLayout) mHeaderView
				.findViewById(R.id.layout_guanzhu);
		layout_guanzhu.setOnClickListener(clickListener);
		layout_fensi = (LinearLayout) mHeaderView
				.findViewById(R.id.layout_fensi);
		layout_fensi.setOnClickListener(clickListener);
		if (getIntent() == null || uid == null || "".equals(uid)) {
			uid = mainUid;
		}
		// 判断点击的是不是我们自己，自己的页面没有关注和发私信
		if (uid.equals(mainUid)) {
			jiaguanzhu.setVisibility(View.GONE);
			fasixin.setVisibility(View.GONE);
			code_btn.setVisibility(View.GONE);
			mBackBtn.setVisibility(View.GONE);
			mRightBtn.setVisibility(View.VISIBLE);
		} else {
			fasixin.setVisibility(View.VISIBLE);
			jiaguanzhu.setVisibility(View.VISIBLE);
			code_btn.setVisibility(View.VISIBLE);
			mBackBtn.setVisibility(View.VISIBLE);
			mRightBtn.setVisibility(View.GONE);
		}
		getUserInfo();
	}

	/**
	 * Fills the header from the user-info response and stores it in mBean for the code screen and
	 * the follow broadcast. A failure is ignored, so the header keeps its last values.
	 */
	public void getUserInfo() {
		new ApiUserInfo(this, mainUid, uid).get(this, false, false,new ApiListener() {
			@Override
			public void success(ApiBase api) {
				ApiUserInfo info = (ApiUserInfo) api;
				final UserInfoBean bean = info.bean;
				mBean = info.bean;
				ImageUtil.displayRoundImage(bean.avatar_small, mIv_head, 120, R.drawable.default_head_pic);
				mCommentTittle.setText(bean.uname);
				mTv_name.setText(bean.uname);
				mTv_fensi_num.setText(bean.fans_count + "");
				mTv_dongtai_num.setText(bean.feed_count + "");
				mTv_guanzhu_num.setText(bean.follow_count + "");

				if (bean.official_icon != null && !"".equals(bean.official_icon)) {
					vip.setVisibility(View.VISIBLE);
					ImageUtil.displayRoundImage(bean.official_icon, vip, 100, R.drawable.vip);
				} else {
					vip.setVisibility(View.INVISIBLE);
				}
				// Any isFllow other than 0, 1 or 2 leaves the button background unchanged, yet is
				// still copied into is_follower.
				if (bean.isFllow == 0) {
					jiaguanzhu.setBackgroundResource(R.drawable.center_follow);
				} else if (bean.isFllow == 1)
				{
					jiaguanzhu.setBackgroundResource(R.drawable.center_following);
				} else if (bean.isFllow == 2)
				{
					jiaguanzhu.setBackgroundResource(R.drawable.center_followed);
				}
				is_follower = bean.isFllow;
				
				// The listener is replaced on each load, so it always opens the newest avatar URL.
				// An empty or null URL shows a toast instead of the viewer.
				mIv_head.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if ("".equals(bean.avatar_small) || bean.avatar_small ==null) {
							MyToast.show_middle(OtherCenterActivity.this, R.string.user_nothave_photo, Toast.LENGTH_SHORT);
						}else{
							intent_photoview(bean.avatar_small, 0);
						}
					}
				});
			}

			@Override
			public void failure(ApiBase api) {
				
			}
		});
	}

	/**
	 * Wraps a single image URL in a one-element list so the photo viewer can show it, opening at
	 * the given index.
	 */
	private void intent_photoview(String photo_url, int position) {
		ArrayList<ImageBean> list = new ArrayList<ImageBean>();
		ImageBean image = new ImageBean();
		image.url = photo_url;
		list.add(image);
		PhotoViewActivity.launch(OtherCenterActivity.this, list, position, "4");
	}

	private void initView() {
		mRe_Alpha = (RelativeLayout) findViewById(R.id.re_alpha);
		top_layout_re = (RelativeLayout) findViewById(R.id.top3_layout_re);
		// 左右button
		mBackBtn = (ImageButton) findViewById(R.id.include_left_btn);
		mBackBtn.setOnClickListener(clickListener);
		mCommentTittle = (TextView) findViewById(R.id.include_mid_tv);
		mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
		mRightBtn.setOnClickListener(clickListener);
		mRightBtn.setImageResource(R.drawable.setbutton);
		bottom_line = findViewById(R.id.bottome_line);
		// init listview
		mListView = (PullToZoomListView_video) findViewById(R.id.listView01);
		initHeadView();
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(mItemClickListener);
		// Refresh reloads the header and page 1 of the active tab only; the other tabs keep their
		// pages and data.
		mListView.setPullListViewListener(new PullListViewListener() {
			@Override
			public void onRefresh() {
				mhead_loading_pro.setVisibility(View.VISIBLE);
				getUserInfo();
				if (currentCheckedTabIndex == 1) {
					mDym_grid_page = 1;
					getDYMData(mDym_grid_page);
				} else if (currentCheckedTabIndex == 2) {
					mDym_list_page = 1;
					// The list tab uses the same request as the grid; getDYMData decides where the
					// result goes from currentCheckedTabIndex.
					getDYMData(mDym_list_page);
				} else if (currentCheckedTabIndex == 3) {
					mTopic_page = 1;
					getTopicData();
				} else if (currentCheckedTabIndex == 4) {
					mAtMe_page = 1;
					getAtMEData();
				}
			}

			@Override
			public void onLoadMore() {
				// The page counter moves forward before the request is sent. The failure handler
				// of each tab moves it back.
				if (currentCheckedTabIndex == 1) {
					mDym_grid_page++;
					getDYMData(mDym_grid_page);
				} else if (currentCheckedTabIndex == 2) {
					mDym_list_page++;
					getDYMData(mDym_list_page);
				} else if (currentCheckedTabIndex == 3) {
					mTopic_page++;
					getTopicData();
				} else if (currentCheckedTabIndex == 4) {
					mAtMe_page++;
					getAtMEData();
				}
			}
		});
		mListView.setPullListViewScrollListener(new PullListViewScrollListener() {
			@SuppressLint("NewApi")
			@Override
			public void onPullListViewScroll(float scrollY) {
				// Reduces to scrollY * 3 / 1757, so the top bar, title and line fade in from 0 at
				// the top and reach full opacity near 586 pixels of scroll; past that the value
				// keeps growing beyond 1.
				float alpha = scrollY / (1612 + 145);
				alpha *= 3.0f;
				alpha = 1 - alpha;
				mRe_Alpha.setAlpha(1 - alpha);
				mCommentTittle.setAlpha(1 - alpha);
				bottom_line.setAlpha(1 - alpha);
			}
			@SuppressLint("NewApi")
			@Override
			public void needRefresh(boolean refresh) {
				
			}
		});
	}

	/**
	 * Fetches one page of the user's feeds. Page 1 replaces the active tab's list and later pages
	 * append to it. The result is placed by the tab selected when the response arrives, so a
	 * response landing after a switch to tab 3 or 4 is dropped.
	 */
	private void getDYMData(final int pPage) {
		new ApiUserDyList(mainUid, pPage, uid).get(this,new ApiListener() {
					@Override
					public void success(ApiBase api) {
						mhead_loading_pro.setVisibility(View.GONE);
						ApiUserDyList mActivityDetail = (ApiUserDyList) api;
						if (currentCheckedTabIndex == 1) {
							if (pPage == 1) {
								mDym_Gridall = mActivityDetail.feeds;
							} else {
								mDym_Gridall.addAll(mActivityDetail.feeds);
							}
							mDym_GridAdapter.changeData(mDym_Gridall);

							// A page of fewer than 10 feeds is taken as the last one. Example:
							// page 3 returning 7 items turns load-more off and clears
							// mDym_grid_canload.
							if (mActivityDetail.feeds.size() < 10) {
								mDym_grid_canload = false;
								mListView.setPullLoadEnable(false);
							} else {
								mListView.setPullLoadEnable(true);
								mDym_grid_canload = true;
							}
						} else if (currentCheckedTabIndex == 2) {
							if (pPage == 1) {
								mDym_Listall = mActivityDetail.feeds;
							} else {
								mDym_Listall.addAll(mActivityDetail.feeds);
							}
							mDym_ListAdapter.changeData(mDym_Listall);
							if (mActivityDetail.feeds.size() < 10) {
								mDym_list_canload = false;
								mListView.setPullLoadEnable(false);
							} else {
								mListView.setPullLoadEnable(true);
								mDym_list_canload = true;
							}
						}
					}

					@Override
					public void failure(ApiBase api) {
						mhead_loading_pro.setVisibility(View.GONE);
						// A no-data reply for page 1 empties the tab, so a user with no feeds sees
						// an empty list instead of stale rows.
						if (currentCheckedTabIndex == 1 && mDym_grid_page == 1 && api.isNoData()) {
							mDym_Gridall.clear();
							mDym_GridAdapter.changeData(mDym_Gridall);
						} else if (currentCheckedTabIndex == 2 && mDym_list_page == 1 && api.isNoData()) {
							mDym_Listall.clear();
							mDym_ListAdapter.changeData(mDym_Listall);
						}

						// Undoes the increment made in onLoadMore so the same page is requested
						// again next time; page 1 is never decremented. No data on a later page
						// also ends paging.
						if (currentCheckedTabIndex == 1 && mDym_grid_page != 1) {
							mDym_grid_page--;
							if (api.isNoData()) {
								mListView.setPullLoadEnable(false);
								mDym_grid_canload = false;
							}
						} else if (currentCheckedTabIndex == 2 && mDym_list_page != 1) {
							mDym_list_page--;
							if (api.isNoData()) {
								mListView.setPullLoadEnable(false);
								mDym_list_canload = false;
							}
						}
					}
				});
	}

	private void getTopicData() {
		// Unlike getDYMData, the page is read from mTopic_page when the request is built and again
		// when the reply arrives.
		new ApiGetUserTopicList(mainUid, mTopic_page + "", uid).get(this,new ApiListener() {
			@Override
			public void success(ApiBase api) {
				mhead_loading_pro.setVisibility(View.GONE);
				ApiGetUserTopicList rsp = (ApiGetUserTopicList) api;
				ArrayList<TopicListBean> in_bean = rsp.in_bean;
				ArrayList<TopicListBean> join_bean = rsp.join_bean;
				// On page 1 the list is created topics followed by joined topics, and the adapter
				// is told how many leading entries are created ones. Later pages append joined
				// topics only.
				if (mTopic_page == 1) {
					mTopic_listAll.clear();
					mTopic_listAll.addAll(in_bean);
					mTopic_listAll.addAll(join_bean);
					mTopic_ListAdapter.changeData(mTopic_listAll, in_bean.size());
				} else {
					mTopic_listAll.addAll(join_bean);
					mTopic_ListAdapter.changeData(mTopic_listAll);
				}

				// Paging is judged by the joined topics alone, with the same threshold of 10.
				if (rsp.join_bean.size() < 10) {
					mTopic_canload = false;
					mListView.setPullLoadEnable(false);
				} else {
					mListView.setPullLoadEnable(true);
					mTopic_canload = true;
				}
			}

			@Override
			public void failure(ApiBase api) {
				mhead_loading_pro.setVisibility(View.GONE);
				// Rolls back the load-more increment but never goes below page 1.
				if (mTopic_page != 1) {
					mTopic_page--;
				}
			}
		});
	}

	/** get at me data */
	private void getAtMEData() {
		// Same paging pattern as the feed tabs: page 1 replaces mAtMe_Gridall, later pages append,
		// and fewer than 10 items end paging.
		new ApiGetAtMe(mainUid, mAtMe_page + "", uid).get(this, new ApiListener() {
					@Override
					public void success(ApiBase api) {
						mhead_loading_pro.setVisibility(View.GONE);
						ApiGetAtMe mAtMe = (ApiGetAtMe) api;
						if (mAtMe_page == 1) {
							mAtMe_Gridall = mAtMe.bean;
						} else {
							mAtMe_Gridall.addAll(mAtMe.bean);
						}
						mAtMe_GridAdapter.changeData(mAtMe_Gridall);
						if (mAtMe.bean.size() < 10) {
							mAtMe_canload = false;
							mListView.setPullLoadEnable(false);
						} else {
							mListView.setPullLoadEnable(true);
							mAtMe_canload = true;
						}
					}

					@Override
					public void failure(ApiBase api) {
						mhead_loading_pro.setVisibility(View.GONE);
						if (mAtMe_page != 1) {
							mAtMe_page--;
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Pauses every download still held so none keeps running after the screen is gone.
		super.onDestroy();
		BZBroadcast.unregisterReceiver(this, broadcastReceiver);
		for (Downloader d : downloaders.values()) {
			d.pause();
		}
	}

	/** tab radio button checked change */
	private void tabChange(boolean pgrid_ischeck, boolean pList_ischeck, boolean pMY_Ischeck,
			boolean pXInXI_isCheck) {
		// Only changes which tab button looks selected; the caller also sets
		// currentCheckedTabIndex and the adapter.
		mDym_grid.setSelected(pgrid_ischeck);
		mDym_list.setSelected(pList_ischeck);
		mTopic_list.setSelected(pMY_Ischeck);
		mXinxi_grid.setSelected(pXInXI_isCheck);
	}

	OnItemClickListener mItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Subtracts 2 for the header rows ahead of the first data row. Only the topic tab
			// reacts here, and only for positions inside mTopic_listAll.
			position = position - 2;
			if (currentCheckedTabIndex == 3 && position >= 0 && position < mTopic_listAll.size()) {
				// Opens the tag screen with the topic title minus every '#'.
				TagsActivity.launch(OtherCenterActivity.this, mTopic_listAll.get(position).getTittle()
						.replace("#", ""));
			}
		}
	};

	OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent mIntent;
			// The four tab cases share one pattern: set the index, restore that tab's load-more
			// flag, swap the adapter, show the cached list, and fetch only when the list is empty.
			// Switching back to a tab that has data does not reload it.
			switch (arg0.getId()) {
			case R.id.include_left_btn:// back
				finish_activity();
				break;
			case R.id.include_right_btn:
				SettingActivity.launch(OtherCenterActivity.this);
				break;
			case R.id.code_btn:
				mIntent = new Intent(OtherCenterActivity.this, CodeActivity.class);
				mIntent.putExtra("uid", uid);
				// mBean is whatever getUserInfo last stored; it is null until the first user-info
				// reply.
				mIntent.putExtra("bean", mBean);
				startActivity(mIntent);
				break;
			case R.id.dynamic_grid:
				currentCheckedTabIndex = 1;
				tabChange(true, false, false, false);
				if (mDym_grid_canload) {
					mListView.setPullLoadEnable(true);
				} else {
					mListView.setPullLoadEnable(false);
				}
				mListView.setAdapter(mDym_GridAdapter);
				mDym_GridAdapter.changeData(mDym_Gridall);
				if (mDym_Gridall.size() == 0) {
					getDYMData(mDym_grid_page);
				}
				break;
			case R.id.dynamic_list:
				currentCheckedTabIndex = 2;
				if (mDym_list_canload) {
					mListView.setPullLoadEnable(true);
				} else {
					mListView.setPullLoadEnable(false);
				}
				tabChange(false, true, false, false);
				mListView.setAdapter(mDym_ListAdapter);
				mDym_ListAdapter.changeData(mDym_Listall);
				if (mDym_Listall.size() == 0) {
					getDYMData(mDym_list_page);
				}
				break;

			case R.id.topic_iv:
				currentCheckedTabIndex = 3;
				if (mTopic_canload) {
					mListView.setPullLoadEnable(true);
				} else {
					mListView.setPullLoadEnable(false);
				}
				tabChange(false, false, true, false);
				mListView.setAdapter(mTopic_ListAdapter);
				mTopic_ListAdapter.changeData(mTopic_listAll);
				if (mTopic_listAll.size() == 0) {
					getTopicData();
				}
				break;
			case R.id.a_iv:
				currentCheckedTabIndex = 4;
				if (mAtMe_canload) {
					mListView.setPullLoadEnable(true);
				} else {
					mListView.setPullLoadEnable(false);
				}
				tabChange(false, false, false, true);
				mListView.setAdapter(mAtMe_GridAdapter);
				mAtMe_GridAdapter.changeData(mAtMe_Gridall);
				if (mAtMe_Gridall.size() == 0) {
					getAtMEData();
				}
				break;
			case R.id.jiaguanzhu:
				guanzhu();
				break;
			case R.id.fasixin:
				// 发私信
				AllTalkMessageActivity.launch(OtherCenterActivity.this, uid, 0);// 进入和对方的聊天界面
				break;
			case R.id.layout_guanzhu:
				// 关注
				Intent mAttentionIntent = new Intent(OtherCenterActivity.this, DiggListActivity.class);
				// Type 2 opens the follow list and type 1 the fan list, both for the profile owner
				// in touid.
				mAttentionIntent.putExtra("type", 2);
				mAttentionIntent.putExtra("touid", uid);
				startActivity(mAttentionIntent);
				break;
			case R.id.layout_fensi:// 粉丝
				Intent mFansIntent = new Intent(OtherCenterActivity.this, DiggListActivity.class);
				mFansIntent.putExtra("type", 1);
				mFansIntent.putExtra("touid", uid);
				startActivity(mFansIntent);
				break;
			case R.id.circle_back:
				finish();
				break;
			case R.id.ibtn_check_detail:// 查看详情 活动规则
				WebViewActivity.launch(OtherCenterActivity.this, mHeadData.getRule(),mHeadData.getTitle());
				break;

			}
		}
	};

	/**
	 * 广播接收者
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.e("newsfragementfollowHot_onReceive:" + intent.getAction());
			// Removes the deleted feed from both the list tab and the grid tab.
			if (intent.getAction().equals("com.msg.del_dym")) {// 删除动态
				String mfeedid = intent.getStringExtra("feedid");
				Clog.e("得到的feedid", "feedid = " + mfeedid);
				for (int i = 0; i < mDym_Listall.size(); i++) {
					if (mDym_Listall.get(i).feed_id.equals(mfeedid)) {
						mDym_Listall.remove(i);
						mDym_ListAdapter.changeData(mDym_Listall);
					}
				}
				for (int j = 0; j < mDym_Gridall.size(); j++) {
					if (mDym_Gridall.get(j).feed_id.equals(mfeedid)) {
						mDym_Gridall.remove(j);
						mDym_GridAdapter.changeData(mDym_Gridall);
					}
				}
			} else if (intent.getAction().equals("com.msg.isfollow")) {
				String isfollowstr = intent.getStringExtra("isfollow");
				Clog.e("首页关注状态改变", "首页关注状态改变" + isfollowstr);
				String changetuid = intent.getStringExtra("changeuid");
				for (int i = 0; i < mDym_Listall.size(); i++) {
					NewsBean mBean = mDym_Listall.get(i);
					// Updates is_follow on every feed by that author in the list tab, then redraws
					// it once.
					if (changetuid.equals(mBean.uid)) {
						mBean.is_follow = isfollowstr;
					}
				}
				mDym_ListAdapter.changeData(mDym_Listall);
			} else if (intent.getAction().equals("com.msg.isfollow.center")) {
				String isfollowstr = intent.getStringExtra("isfollow");
				// Mirrors a follow change made elsewhere into the header. Unfollow (0) lowers the
				// fan count by one and 1 or 2 raises it, so "10" becomes "11" on follow.
				// fans_count must hold an integer string, otherwise parseInt throws
				// NumberFormatException.
				if (mBean != null && isfollowstr != null && !"".equals(isfollowstr)) {
					mBean.isFllow = Integer.parseInt(isfollowstr);
					if (mBean.isFllow == 0) {
						jiaguanzhu.setBackgroundResource(R.drawable.center_follow);
						mBean.fans_count = (Integer.parseInt(mBean.fans_count) - 1) + "";
					} else if (mBean.isFllow == 1)
					{
						jiaguanzhu.setBackgroundResource(R.drawable.center_following);
						mBean.fans_count = (Integer.parseInt(mBean.fans_count) + 1) + "";
					} else if (mBean.isFllow == 2)
					{
						jiaguanzhu.setBackgroundResource(R.drawable.center_followed);
						mBean.fans_count = (Integer.parseInt(mBean.fans_count) + 1) + "";
					}
					mTv_fensi_num.setText(mBean.fans_count);
				}
			}
		}
	};

	/**
	 * Toggles the follow relation with the profile owner: state 0 sends a follow, 1 or 2 sends an
	 * unfollow. The busy dialog is dismissed on success and on failure.
	 */
	public void guanzhu() {
		boolean doFollow = false;
		final DialogUtils mDialogUntil = new DialogUtils();
		mDialogUntil.show(this, "");
		if (is_follower == 0) {
			doFollow = true;
		} else if (is_follower == 1) {
			doFollow = false;
		} else if (is_follower == 2)
		{
			doFollow = false;
		}
		new ApiAddFollw(doFollow, mainUid, uid).post(this, new ApiListener() {
			@Override
			public void success(ApiBase api) {
				mDialogUntil.myDialog.dismiss();
				ApiAddFollw mFollw = (ApiAddFollw) api;
				// The server's info string gives the new state; the button, is_follower, the
				// app-wide follow broadcast and the reloaded header all follow from it.
				if (mFollw.info.equalsIgnoreCase("0")) {
					jiaguanzhu.setBackgroundResource(R.drawable.center_follow);
					is_follower = 0;
				} else if (mFollw.info.equalsIgnoreCase("1")) {
					jiaguanzhu.setBackgroundResource(R.drawable.center_following);
					is_follower = 1;
				} else if (mFollw.info.equalsIgnoreCase("2")) {
					jiaguanzhu.setBackgroundResource(R.drawable.center_followed);
					is_follower = 2;
				}
				UiUtils.changeFollowState(OtherCenterActivity.this, is_follower + "", uid);
				getUserInfo();
			}
			@Override
			public void failure(ApiBase api) {
				mDialogUntil.myDialog.dismiss();
			}
		});
	}

	/**
	 * Resets the row's player and shows its cover image again. The local variables hide the fields
	 * of the same names, so the fields stay pointed at the current row.
	 */
	protected void stop(View view) {
		ImageView video = (ImageView) view.findViewById(R.id.video_cover_default);
		VideoPlayTextureView textureView = (VideoPlayTextureView) view
				.findViewById(R.id.videoview);
		if (textureView != null) {
			textureView.getMediaPlayer().reset();
		}
		if (video != null) {
			video.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Joins the directory returned by FileUtil.setMkdir with the given file name.
	 */
	private String getPath(String name) throws IOException {
		String path = FileUtil.setMkdir(this) + File.separator + name;
		return path;
	}

	@Override
	public void playTop(View view) {
		Clog.e("开始下载", "开始下载");
		// Rows scrolling into play position start only in the list tab, the only tab whose adapter
		// has video rows.
		if (currentCheckedTabIndex == 2) {
			startDownload(view);
		}
	}

	@Override
	public void playBottom(View view) {
		if (currentCheckedTabIndex == 2) {
			startDownload(view);
		}
	}

	@Override
	public void stopTop(View view) {
		// Stopping on scroll-out is likewise limited to the list tab.
		if (currentCheckedTabIndex == 2) {
			stop(view);
		}
	}

	@Override
	public void stopBottom(View view) {
		if (currentCheckedTabIndex == 2) {
			stop(view);
		}
	}

	@Override
	public void OnClicked(View view) {
		Clog.e("执行点击事件", "执行点击事件");
		startDownload(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			return;
		}
	}

	/**
	 * Starts or resumes the video of the given row. A row whose texture view has no path does
	 * nothing. The row's views are stored in the fields used by mHandler, and other downloads are
	 * paused first.
	 */
	public void startDownload(View view) {
		Clog.e("startDownload()", "startDownload()");
		textureView = (VideoPlayTextureView) view.findViewById(R.id.videoview);
		lastURL = textureView.getVideoPath();
		if (lastURL != null) {
			loading = (ProgressWheel) view.findViewById(R.id.loading);
			pauseDownload(lastURL, view);
			Clog.e("startDownload()", "-------------------------目前view的=" + lastURL);
			video = (ImageView) view.findViewById(R.id.video_cover_default);
			videoPlay = view.findViewById(R.id.play_controller);
			textureView.getMediaPlayer().setOnCompletionListener(this);
			// The local file name comes from the MD5 of the URL, so the same video maps to the
			// same file on every attempt.
			FileName = MD5Util.getMd5(lastURL);
			String localfile = Environment.getExternalStorageDirectory() + File.separator + "123456"
					+ FileName + ".mp4";
			// 本地路径
			int threadcount = 1;
			String newPath = Environment.getExternalStorageDirectory().getPath() + File.separator
					+ "AAA" + File.separator;
			downloader = downloaders.get(lastURL);
			if (downloader == null) {
				// A Downloader is made only when this URL has none; mHandler is given to it, and
				// the message codes that handler acts on are listed there.
				downloader = new Downloader(lastURL, localfile, newPath, threadcount, this, mHandler);
				downloaders.put(lastURL, downloader);
			}
			// A downloader already running is left alone, so repeated taps do not start a second
			// fetch.
			if (!downloader.isdownloading()) {
				downloader.getDownloaderInfors();
			}
		}
	}

	/**
	 * Stops the previously shown row when a different row starts, pauses every download except the
	 * one for url, then records view as the current row.
	 */
	public void pauseDownload(String url, View view) {
		if (LastShowView != null && view != LastShowView) {
			stop(LastShowView);
		}
		for (String key : downloaders.keySet()) {
			if (!key.equals(url)) {
				downloaders.get(key).pause(); // 其它均为暂停下载
			}
		}
		LastShowView = view; // 执行完毕后，再把点击赋值给他本身

	}

	@Override
	public void scrolle() {

	}

	/**
	 * Divides through BigDecimal, rounding half up to scale decimal places. Example: div(2, 3, 2)
	 * gives 0.67 and div(1, 3, 1) gives 0.3. A v2 of 0 throws ArithmeticException.
	 */
	public static double div(double v1, double v2, int scale) {
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Clog.e("onCompletion()", "onCompletion()");
		textureView.getMediaPlayer().setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				startDownload(LastShowView);
			}
		});
	}

	private void finish_activity() {
		finish();
	}

	@Override
	public void onBackPressed() {
		finish_activity();
	}

}
