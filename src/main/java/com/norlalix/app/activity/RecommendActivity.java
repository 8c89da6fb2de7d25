/*
 * Shows one video's detail screen: a player with a cover image at the top, then a list whose
 * header holds the video's title, counts, description and tag, followed by a paged list of more
 * videos. getData fetches page `page` for the current video id. On page 1 it stores the detail,
 * fills the header and button states through initHeadView and initdata, and replaces the list;
 * later pages append to it. List updates go through mHandler messages, which also stop the list's
 * refresh or load-more spinner. The follow, like, share and tag buttons act on the stored detail
 * and do nothing until a first page has loaded, and the controller's full-screen callback flips
 * orientation, which onConfigurationChanged answers by resizing the player.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.adapter.VideoDetailAdapter;
import com.norlalix.app.api.ApiAddDigg;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.api.ApiVideoDetail;
import com.norlalix.app.api.ApidoFollowVideoTag;
import com.norlalix.app.biz.main.view.MediaControllerLayerForTextureView;
import com.norlalix.app.model.VideoDetailInfo;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.view.DefineTextureView_43;
import com.norlalix.app.view.ExpandTextView;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.SingleLayoutListView;
import com.norlalix.app.view.ThreeStateImageView;
import com.meltavo.app.umengshare.ShareActivity;
import com.meltavo.app.video.NetWorkUtil;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends CommonActivity implements View.OnClickListener,AdapterView.OnItemClickListener,MediaControllerLayerForTextureView.MediaControllerLister {
	private ImageButton mBackBtn;
	private ThreeStateImageView ibtn_addFriend;
	private ImageButton ibtn_share, ibtn_like;
	private SingleLayoutListView mListView;
	
	private RelativeLayout video_layout;
	private DefineTextureView_43 viedeo_view;
	private ImageView video_cover;
	private MediaControllerLayerForTextureView mediacontroll_layout;
	
	View headview;
	private String uid;
	/**
	 * page is the 1-based page number sent with the next request; w and h are the screen width and
	 * height, read once in initView and reused for both orientations.
	 */
	private int page = 1, w, h;
	ExpandTextView detail_tv;
	TextView digcount;

	private VideoDetailAdapter mAdapter;
	/**
	 * Rows shown below the header: replaced by the server's list on page 1, appended to on later
	 * pages, and indexed by onItemClick.
	 */
	private List<VideoDetailInfo.videolistItem> video_list = new ArrayList<VideoDetailInfo.videolistItem>();
	/**
	 * Only assigned in onItemClick, so the dialog that getData's callbacks dismiss exists only for
	 * reloads started by a row tap.
	 */
	private DialogUtils mdialogUntil;
	private static final int LOAD_DATA_FINISH = 10, REFRESH_DATA_FINISH = 11;

	/**
	 * Both messages push the current video_list into the adapter and differ only in which spinner
	 * they stop: LOAD_DATA_FINISH follows an appended page, REFRESH_DATA_FINISH follows page 1.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				if (mAdapter != null) {
					mAdapter.changeData(video_list);
	            }
				mListView.onLoadMoreComplete();
				break;
			case REFRESH_DATA_FINISH:
				if (mAdapter != null) {
					mAdapter.changeData(video_list);
	            }
				mListView.onRefreshComplete();
				break;
			}
		}
	};
	public static void launch(Context pContext) {
		Intent intent = new Intent(pContext, RecommendActivity.class);
		pContext.startActivity(intent);
	}
	/**
	 * initView reads the vid extra as the video id to request; the no-argument launch leaves it
	 * absent.
	 */
	public static void launch(Context pContext,String vid) {
		Intent intent = new Intent(pContext, RecommendActivity.class);
		intent.putExtra("vid", vid);
		pContext.startActivity(intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommenddetail);
		
	}

	String pVidoId = "15";

	@Override
	protected void initView() {
		// getStringExtra returns null when the screen was launched without a vid, and that null
		// replaces the field's initial value.
		pVidoId=getIntent().getStringExtra("vid");
		w=ScreenUtil.getScreenWidth(mContext);
		h=ScreenUtil.getScreenHeight(mContext);
		Clog.e("oncreat获取到的屏幕宽高",w+"==h==="+h);
		uid=SharedPreferencesUtil.getStringValue(RecommendActivity.this, "uid");
		mBackBtn = (ImageButton) findViewById(R.id.back_btn);
		ibtn_addFriend = (ThreeStateImageView) findViewById(R.id.attention_iv);
		ibtn_like = (ImageButton) findViewById(R.id.dig_btn);
		video_layout = (RelativeLayout) findViewById(R.id.video_layout);
		
		ibtn_share = (ImageButton) findViewById(R.id.ibtn_share);
		mListView = (SingleLayoutListView) findViewById(R.id.singpull_listview);
		mAdapter = new VideoDetailAdapter(RecommendActivity.this);
		mListView.setAdapter(mAdapter);
		mListView.setAutoLoadMore(true);
		// Auto load-more is on and pull-to-refresh is off. onLoadMoreListener advances page and
		// fetches, and getData decides canLoadMore again after each response.
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(false);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		mListView.setOnLoadListener(onLoadMoreListener);
		viedeo_view=(DefineTextureView_43) findViewById(R.id.viedeo_view);

		video_cover=(ImageView) findViewById(R.id.video_img);
		mediacontroll_layout=(MediaControllerLayerForTextureView) findViewById(R.id.mediacontroll_layout);
		// Hands the player view and cover image to the controller layer, which calls back through
		// fullScreen once initListener has registered this activity.
		mediacontroll_layout.setMyVideoView(viedeo_view, video_cover, true);
	}

	@Override
	protected void initData() {
		headview = LayoutInflater.from(RecommendActivity.this).inflate(
				R.layout.recommenddetail_header, null);
		// The header is added before the first fetch because initHeadView looks up its views
		// inside headview.
		mListView.addHeaderView(headview);
		getData();
		// Sizes the player area to a 4:3 box across the width, e.g. w = 1080 gives 1080 x 810;
		// onConfigurationChanged reuses the same rule in portrait.
		UIUtil.setRelativeLayoutParams(video_layout, w, (int)(w*0.75f)) ;
	}

	@Override
	protected void initListener() {
		mBackBtn.setOnClickListener(this);
		ibtn_addFriend.setOnClickListener(this);
		ibtn_like.setOnClickListener(this);
		ibtn_share.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mediacontroll_layout.setOnControllerLister(this);
	}

	ImageButton follow_ibtn;

	/**
	 * Runs only for page 1 responses. It sets the player source and starts playback, then fills
	 * the header text. follow_ibtn and digcount are assigned here, so initdata and the like
	 * callback depend on this having run first.
	 */
	public void initHeadView(VideoDetailInfo.videodetail detail) {
		ImageUtil.displayImage(detail.thumb, video_cover);
		viedeo_view.setDataSource(detail.video);
		viedeo_view.startCalled();
		TextView title = (TextView) headview.findViewById(R.id.titile_tv);
		title.setText(detail.title);
		ImageView all_collect_text_btn = (ImageView) headview
				.findViewById(R.id.all_collect_text_btn);
		all_collect_text_btn.setOnClickListener(this);
		TextView play_count = (TextView) headview
				.findViewById(R.id.play_count_tv);
		play_count.setText(detail.play);
		detail_tv = (ExpandTextView) headview.findViewById(R.id.detail_tv);
		detail_tv.initLine(detail.content, all_collect_text_btn);

		digcount = (TextView) headview.findViewById(R.id.dig_count_tv);
		digcount.setText(detail.digg_count);
		TextView tag_tv = (TextView) headview.findViewById(R.id.tag_tv);
		tag_tv.setText(detail.tag);
		TextView all_video_tv = (TextView) headview
				.findViewById(R.id.all_video_tv);
		all_video_tv.setText("共" + detail.total + "条视频");
		follow_ibtn = (ImageButton) headview.findViewById(R.id.follow_ibtn);
		follow_ibtn.setOnClickListener(this);
	}

	/**
	 * Maps the stored detail flags to button images: is_follow 0, 1 and 2 pick the three follow
	 * states, is_digg 0 or 1 picks the like icon, and is_follow_tag 0 or 1 picks the tag icon. Any
	 * other value leaves that button unchanged. It runs again after each follow or tag toggle.
	 */
	public void initdata() {
		String fl = detail.is_follow + "";
		if (fl.equalsIgnoreCase("0")) {
			ibtn_addFriend.setState(ThreeStateImageView.STATE.ONE);
		} else if (fl.equalsIgnoreCase("1")) {
			ibtn_addFriend.setState(ThreeStateImageView.STATE.TWO);
		} else if (fl.equalsIgnoreCase("2")) {
			ibtn_addFriend.setState(ThreeStateImageView.STATE.THREE);
		}
		// 是否赞
		if (detail.is_digg == 0) {
			ibtn_like.setImageResource(R.drawable.like_white_hollow);
		} else if (detail.is_digg == 1) {
			ibtn_like.setImageResource(R.drawable.like_red_150);
		}
		// 是否标签
		int f_tag = detail.is_follow_tag;
		if (f_tag == 0) {
			follow_ibtn.setImageResource(R.drawable.following);
		} else if (f_tag == 1) {
			follow_ibtn.setImageResource(R.drawable.followed);
		}
	}

	VideoDetailInfo.videodetail detail;

	/**
	 * Sends one request per call with the current uid, pVidoId and page. The success branch
	 * depends on page, so callers set page before calling.
	 */
	public void getData() {
		new ApiVideoDetail(uid, pVidoId, page).get(this,
				new ApiListener() {

					@Override
					public void success(ApiBase api) {
						if (mdialogUntil != null) {
							mdialogUntil.dismiss();
						}
						ApiVideoDetail mVideoDetail = (ApiVideoDetail) api;
						if (page == 1) {
							detail=mVideoDetail.mVideoDetailInfo.detail;
							initHeadView(mVideoDetail.mVideoDetailInfo.detail);
							initdata();
							video_list.clear();
							// From here the field points at the server's list object, and later
							// pages append into that same list.
							video_list = mVideoDetail.mVideoDetailInfo.list;
							
							Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, video_list); 
			            	mHandler.sendMessage(refresh); 
						}else{
							video_list.addAll(mVideoDetail.mVideoDetailInfo.list);
							Message refresh = mHandler.obtainMessage(LOAD_DATA_FINISH, video_list); 
			            	mHandler.sendMessage(refresh); 
						}
						
						// A page with fewer than 10 items turns load-more off. For example, a
						// first page of 7 rows stops any further request from scrolling, while a
						// full page of 10 keeps it on.
						if(mVideoDetail.mVideoDetailInfo.list.size()<10){
							mListView.setCanLoadMore(false);
						}else{
							mListView.setCanLoadMore(true);
						}

					}

					@Override
					public void failure(ApiBase api) {
						if (mdialogUntil != null) {
							mdialogUntil.dismiss();
						}
						// A failed later page rolls page back so the next scroll asks for the same
						// page again. A page 1 failure leaves page unchanged and stops no spinner.
						if (page > 1) {
							page--;
							mListView.onLoadMoreComplete();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			viedeo_view.justStop();
			finish();
			break;
		case R.id.attention_iv:
			//加关注
			if (NetWorkUtil.hasNetwork(RecommendActivity.this)){
				if(detail==null){
					MyToast.show_middle(this, "请刷新后重试", Toast.LENGTH_SHORT);
					break;
				}
				DialogUtils mDialogUntil = new DialogUtils();
				mDialogUntil.show(RecommendActivity.this,"");
				String fl = detail.is_follow + "";
				// Only state "0" sends the request with doFollow true; states 1 and 2 send false.
				boolean doFollow = false;
				if (fl.equalsIgnoreCase("0")) {
					doFollow = true;
				} else if (fl.equalsIgnoreCase("1")) {
					doFollow = false;
				} else if (fl.equalsIgnoreCase("2")) {
					doFollow = false;
				}
				new ApiAddFollw(doFollow,uid, detail.uid)
						.post(mContext, new ApiListener() {
							@Override
							public void success(ApiBase api) {
								mDialogUntil.myDialog.dismiss();
								ApiAddFollw mFollw = (ApiAddFollw) api;
								// 保存状态，修改ui
								detail.is_follow = Integer.parseInt(mFollw.info);
								initdata();
							}

							@Override
							public void failure(ApiBase api) {
								mDialogUntil.myDialog.dismiss();
							}
						});
			}
			break;
		case R.id.dig_btn:
			if (NetWorkUtil.hasNetwork(RecommendActivity.this)) {
				if(detail==null){
					MyToast.show_middle(this, "请刷新后重试", Toast.LENGTH_SHORT);
					break;
				}
				final DialogUtils mDialog=new DialogUtils();
				mDialog.show(mContext, "");
				new ApiAddDigg(2,uid, detail.id).post(mContext, new ApiListener() {
							@Override
							public void success(ApiBase api) {
								mDialog.myDialog.dismiss();
								detail.is_digg = 1;
								// The like count is stored as a string. It is parsed, increased by
								// one and written back to both the header and detail, e.g. "41"
								// becomes "42".
								int digcount=Integer.parseInt(detail.digg_count);
								digcount++;
								RecommendActivity.this.digcount.setText(digcount+"");
								detail.digg_count=digcount+"";
								ibtn_like.setImageResource(R.drawable.like_red_150);
							}

							@Override
							public void failure(ApiBase api) {
								mDialog.myDialog.dismiss();
							}
						});
			}
			break;
		case R.id.ibtn_share:
			if (NetWorkUtil.hasNetwork(RecommendActivity.this)) {
				if(detail==null){
					MyToast.show_middle(this, "请刷新后重试", Toast.LENGTH_SHORT);
					break;
				}
				ShareBean shareBean = new ShareBean.Builder(detail.title, detail.content, detail.shareurl).addImage(mContext,detail.thumb).build();
				ShareActivity.launch(mContext,shareBean, "");
			}
			break;
		case R.id.all_collect_text_btn:
			detail_tv.flexibleHeight();
			break;
		case R.id.follow_ibtn:
			if (NetWorkUtil.hasNetwork(RecommendActivity.this)) {
				if(detail==null){
					MyToast.show_middle(this, "请刷新后重试", Toast.LENGTH_SHORT);
					break;
				}
				final DialogUtils mDialogUntil_tag = new DialogUtils();
				mDialogUntil_tag.show(RecommendActivity.this,"");
				// Sends the current is_follow_tag. On success the flag is flipped locally (0
				// becomes 1, anything else becomes 0), the icon is redrawn, and a broadcast
				// carries tag_id and the new flag to receivers of that action.
				new ApidoFollowVideoTag(uid,detail.tag_id,detail.is_follow_tag)
						.post(mContext, new ApiListener() {
							@Override
							public void success(ApiBase api) {
								mDialogUntil_tag.myDialog.dismiss();
								//保存状态，修改ui
								if(detail.is_follow_tag==0){
									detail.is_follow_tag=1;
								}else{
									detail.is_follow_tag=0;
								}
								initdata();
								Intent mIntent = new Intent();
								mIntent.putExtra("tag_id", detail.tag_id);
								mIntent.putExtra("is_follow_tag", detail.is_follow_tag);

								BZBroadcast.sendBroadcast(RecommendActivity.this, mIntent,
										"update.fistpage.tag.follow");
							}

							@Override
							public void failure(ApiBase api) {
								mDialogUntil_tag.myDialog.dismiss();
							}
						});
			}
			break;
		}
	}
	@Override
	public void onBackPressed() {
		viedeo_view.justStop();
		finish();
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position < 2) {
			return;
		}
		// A row tap reloads the whole screen for that row's video. Resetting page to 1 makes
		// getData take the first-page branch, which replaces the header, detail and list.
		mdialogUntil = new DialogUtils();
		mdialogUntil.show(mContext, "加载中，请稍后...");
		page = 1;
		// Shifted by two to skip the leading rows. Clicks on position 0 or 1 are ignored above.
		pVidoId = video_list.get(position - 2).id;
		getData();
	}
	/**
	 * Increments page before fetching; getData's failure callback undoes the increment.
	 */
	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
		public void onLoadMore() {
			page++;
			getData();
		}
	};
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// In landscape the list is hidden and the player fills the screen using the portrait sizes
		// swapped, h as width and w as height. Portrait restores the 4:3 box and shows the list
		// again.
		if(newConfig.orientation ==  Configuration.ORIENTATION_LANDSCAPE){
			mListView.setVisibility(View.GONE);
			Clog.e("onConfigurationChanged--横屏t获取到的屏幕宽高",w+"==h==="+h);
			UIUtil.setRelativeLayoutParams(video_layout, h, w) ;
			UIUtil.setRelativeLayoutParams(viedeo_view, h, w) ;
			viedeo_view.updateTextureViewSize(h, w);
        }else{
			Clog.e("onConfigurationChanged--书评获取到的屏幕宽高",w+"==h==="+h);
        	mListView.setVisibility(View.VISIBLE);
        	UIUtil.setRelativeLayoutParams(video_layout, w, (int)(w*0.75f)) ;
			UIUtil.setRelativeLayoutParams(viedeo_view, w, (int)(w*0.75f)) ;
			viedeo_view.updateTextureViewSize(w, (int)(w*0.75f));
        }
    }
	@Override
	public boolean fullScreen(boolean isPortrait) {
		if(isPortrait){
			ScreenUtil.setScreenLandscap(this);
			return false;
		}else{
			ScreenUtil.setScreenPortrait(this);
			return true;
		}
	}
}
