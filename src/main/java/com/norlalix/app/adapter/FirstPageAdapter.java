/*
 * Binds a home feed list that mixes three row kinds from one HomePageBean: tag-grouped video cards
 * (view type 0), a headline banner image (type 1) and user posts showing a picture grid or a video
 * (any other type). The host passes in new data with changeData, and getCount, getItem and
 * getItemViewType all read from that bean. Click handlers post API requests such as following a
 * tag, liking, following a user, deleting or reporting. On success they change the bound model
 * object in place and call notifyDataSetChanged, so the row is rebound from the new state.
 * Starting video playback is left to a videoPlayListener the host supplies.
 */
package com.norlalix.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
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
import com.norlalix.app.activity.ArrangeJobActivity;
import com.norlalix.app.activity.CommentListActivity;
import com.norlalix.app.activity.DiggListActivity;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.activity.PhotoViewActivity;
import com.norlalix.app.activity.RecommendActivity;
import com.norlalix.app.activity.StartshowActivity;
import com.norlalix.app.api.ApiAddDigg;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.api.ApiDeleteDyminady;
import com.norlalix.app.api.ApiReport;
import com.norlalix.app.api.ApidoFollowVideoTag;
import com.norlalix.app.biz.main.view.HeartView;
import com.norlalix.app.eventbus.FirstPageFragmentEvent;
import com.norlalix.app.model.Attach;
import com.norlalix.app.model.Comment;
import com.norlalix.app.model.HomePageBean;
import com.norlalix.app.model.ImageBean;
import com.norlalix.app.model.NewsBean;
import com.norlalix.app.model.Tag;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.GlideUtil;
import com.norlalix.app.utils.TextUtilsHeightLight;
import com.norlalix.app.utils.TimeUtils;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.Dialog.DialogClickListener2;
import com.norlalix.app.view.Dialog.DialogItemClickListener;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.PopWindowUntil;
import com.meltavo.app.umengshare.ShareActivity;
import com.meltavo.app.video.ProgressWheel;
import com.meltavo.app.video.VideoPlayTextureView;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row's holder object is stored in the row view's tag. Because rows are recycled, getView
 * must rewrite every piece of visible state for the item it binds now, or values from an earlier
 * item stay on screen.
 */
public class FirstPageAdapter extends BaseAdapter {

	/**
	 * The hosting Activity is used for inflating views, reading resources, starting screens and as
	 * the context for API posts, dialogs and toasts.
	 */
	private Activity mContext;
	private LayoutInflater inflater;
	private Resources mResource;
	/**
	 * The current user's id, read from shared preferences once in the constructor. It is compared
	 * with post and comment owners to hide the follow button, to pick delete or report, and to
	 * skip opening one's own profile. A later change to the preference is not seen by this
	 * adapter.
	 */
	private String uid;
	/**
	 * Stays null until changeData is first called; getCount and getItemViewType return 0 while it
	 * is null.
	 */
	private HomePageBean homePageBean;
	private String url;
	/**
	 * Screen width in pixels, the base for every picture cell size. w2 is half of it and is used
	 * for the two-column cells, e.g. W = 1080 gives w2 = 540.
	 */
	private int W;
	private int w2;
	private boolean isLoad = true;
	/**
	 * Receives taps on a video post's play control; set it through setVideoListener before any
	 * such row can be tapped.
	 */
	private videoPlayListener listener;
	/**
	 * Chooses which shared-preference key getView reads: "0" selects the follow key, and any other
	 * value selects the hot key.
	 */
	private String type;

	/**
	 * Reads the user id and the screen width once, so later changes to either need a new adapter.
	 * pType must not be null, because getView calls equals on it.
	 */
	public FirstPageAdapter(Activity Pcontext, String pType) {
		this.mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
		mResource = mContext.getResources();
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
		url = SharedPreferencesUtil.getStringValue(mContext, "avatar_small");
		W = ScreenUtil.getScreenWidth(mContext);
		w2 = ScreenUtil.getScreenWidth(mContext) / 2;
		type = pType;
	}

	/**
	 * Stores the given bean by reference, with no copy, and triggers a full rebind. Passing null
	 * empties the list, because getCount then returns 0.
	 */
	public void changeData(HomePageBean homePageBean) {
		this.homePageBean = homePageBean;
		notifyDataSetChanged();
	}

	/**
	 * Called with the tapped row's video_layout, so the host can attach playback to that
	 * container.
	 */
	public interface videoPlayListener {
		public void OnClicked(View view);
	}

	public void setVideoListener(videoPlayListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return homePageBean != null ? homePageBean.getSize() : 0;
	}

	/**
	 * The returned object depends on the row's view type: a Tag.Video for type 0, a String image
	 * URL for type 1, and a NewsBean for every other type. getView casts it on that basis.
	 */
	@Override
	public Object getItem(int position) {
		return homePageBean.getItemByPosition(position);
	}

	/**
	 * Uses the position as the id, so ids are not stable across changeData or across an expand or
	 * collapse.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * ListView recycles convertView only between rows of the same type, so these values must stay
	 * in 0..2 to match getViewTypeCount.
	 */
	public int getItemViewType(int position) {

		return homePageBean != null ? homePageBean.getItemType(position) : 0;
	}

	/**
	 * Three, one for each branch of getView: video card, banner and post.
	 */
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * Dispatches on the view type. Each branch inflates its layout and builds a holder only when
	 * convertView is null, and otherwise reuses the cached holder. After that it rebinds the data
	 * and click listeners from the item at this position.
	 */
	@Override
	public View getView(int pisition, View convertView, ViewGroup parent) {

		// Refreshes isLoad from the preference key chosen by the constructor's type, for every row
		// bound.
		if (type.equals("0")) {
			isLoad = SharedPreferencesUtil.getBooleanValue(mContext,
					"follow_has_checkmore", true);
		} else {
			isLoad = SharedPreferencesUtil.getBooleanValue(mContext,
					"hot_has_checkmore", true);
		}

		int itemtype = getItemViewType(pisition);
		if (itemtype == 0) {
			// The video carries isFirst, isAll and isEnd flags and a parent tag. These decide
			// whether the row shows the group header, the "all" button or the expand arrow.
			final Tag.Video video = (Tag.Video) getItem(pisition);

			final ViewHolderVideo viewHolderVideo;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tag_video_layout, null);
				viewHolderVideo = new ViewHolderVideo();

				viewHolderVideo.title_layout = (LinearLayout) convertView
						.findViewById(R.id.title_layout_li);
				viewHolderVideo.tag_thumb = (ImageView) convertView
						.findViewById(R.id.tag_thumb);
				viewHolderVideo.tag_title_en = (TextView) convertView
						.findViewById(R.id.tag_title_en);
				viewHolderVideo.tag_title_zh = (TextView) convertView
						.findViewById(R.id.tag_title_zh);
				viewHolderVideo.tag_name = (TextView) convertView
						.findViewById(R.id.tag_name);
				viewHolderVideo.tag_view_num = (TextView) convertView
						.findViewById(R.id.tag_view_num);
				viewHolderVideo.mTagTv = (TextView) convertView
						.findViewById(R.id.tag_tv);
				viewHolderVideo.tag_followed = (TextView) convertView
						.findViewById(R.id.tag_followed_btn);

				viewHolderVideo.tv_thumb = (ImageView) convertView
						.findViewById(R.id.tv_thumb);
				viewHolderVideo.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewHolderVideo.tv_desc = (TextView) convertView
						.findViewById(R.id.tv_desc);
				viewHolderVideo.tv_play = (TextView) convertView
						.findViewById(R.id.tv_play);
				viewHolderVideo.tv_digg_count = (TextView) convertView
						.findViewById(R.id.tv_digg_count);
				viewHolderVideo.tv_more = (ImageButton) convertView
						.findViewById(R.id.tv_more);
				viewHolderVideo.arrow_re = (LinearLayout) convertView
						.findViewById(R.id.arrow_re);
				viewHolderVideo.arrow_iv = (ImageView) convertView
						.findViewById(R.id.arrow_iv);
				viewHolderVideo.buttonAll = (Button) convertView
						.findViewById(R.id.all_btn);

				convertView.setTag(viewHolderVideo);
			} else {
				viewHolderVideo = (ViewHolderVideo) convertView.getTag();
			}

			// Only the first video of a tag group shows the header block. The other videos hide
			// it, so a recycled row that once held a header does not keep showing it.
			if (video.isFirst()) {
				viewHolderVideo.title_layout.setVisibility(View.VISIBLE);
				viewHolderVideo.tag_title_en.setText(video.getParentTag()
						.getTitle());
				viewHolderVideo.tag_title_zh.setText(video.getParentTag()
						.getSubtitle());
				viewHolderVideo.tag_followed.setText("#"
						+ video.getParentTag().getTag());

				// When is_follow_tag equals 1, the button gets the tag_unfollowed background,
				// white text and the matching left icon. Any other value gets the tag_followed set
				// with black text.
				if (video.getParentTag().getIs_follow_tag() == 1) {
					viewHolderVideo.tag_followed
							.setBackgroundResource(R.drawable.tag_unfollowed);
					viewHolderVideo.tag_followed
							.setTextColor(mResource.getColor(com.bazzarstar.apps.R.color.white));
					Drawable drawable = mResource
							.getDrawable(R.drawable.tag_unfollowed_left);
					// setCompoundDrawables draws with the drawable's own bounds, so the bounds are
					// set to its minimum size first; a drawable without bounds would not appear.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					viewHolderVideo.tag_followed.setCompoundDrawables(drawable,
							null, null, null);
				} else {
					viewHolderVideo.tag_followed
							.setBackgroundResource(R.drawable.tag_followed);
					viewHolderVideo.tag_followed.setTextColor(mContext
							.getResources().getColor(com.bazzarstar.apps.R.color.black));
					Drawable drawable = mResource
							.getDrawable(R.drawable.tag_followed_left);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					viewHolderVideo.tag_followed.setCompoundDrawables(drawable,
							null, null, null);
				}

				// Sends the tag's current follow state to ApidoFollowVideoTag while a progress
				// dialog is shown. On success the flag is flipped locally and the list is rebound.
				// On failure only the dialog is dismissed, so the button keeps its old look.
				viewHolderVideo.tag_followed
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								final DialogUtils mDialogUntil_tag = new DialogUtils();
								mDialogUntil_tag.show(mContext, "");
								new ApidoFollowVideoTag(uid, video
										.getParentTag().getTag_id(), video
										.getParentTag().getIs_follow_tag())
										.post(mContext, new ApiListener() {
											@Override
											public void success(
													final ApiBase api) {
												mDialogUntil_tag.myDialog
														.dismiss();
												// Flips the flag: 0 becomes 1, and any other value
												// becomes 0.
												if (video.getParentTag()
														.getIs_follow_tag() == 0) {
													video.getParentTag()
															.setIs_follow_tag(
																	1);
												} else {
													video.getParentTag()
															.setIs_follow_tag(
																	0);
												}
												notifyDataSetChanged();
											}

											@Override
											public void failure(ApiBase api) {
												mDialogUntil_tag.myDialog
														.dismiss();

											}
										});
							}
						});

				viewHolderVideo.tag_name
						.setText(video.getParentTag().getTag());
				viewHolderVideo.tag_view_num.setText(video.getParentTag()
						.getView() + "在看");
				// Loads the tag thumbnail with rounded corners, converting a 20dp radius to pixels
				// for the current density.
				ImageUtil
						.displayRoundImage(video.getParentTag()
								.getThumb(),
								viewHolderVideo.tag_thumb,
								ScreenUtil.dip2px(mContext, 20));

			} else {
				viewHolderVideo.title_layout.setVisibility(View.GONE);
			}

			// The video is stored in the button's tag, and the handler reads it back from the
			// tapped view rather than from the bind-time variable.
			viewHolderVideo.tv_more.setTag(video);
			viewHolderVideo.tv_more.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					final Tag.Video myVideo = (Tag.Video) v.getTag();

					// The share dialog offers two actions. confirm1 shares the video, and confirm2
					// reports it. The outcome of a report is shown only as a toast.
					Dialog.Show_Share_Dialog(mContext, 1,
							new DialogClickListener2() {
								@Override
								public void confirm1() {
									// The share card uses the video's title, description and share
									// URL, plus its thumbnail as the image.
									ShareBean shareBean = new ShareBean.Builder(
											myVideo.getTitle(),
											myVideo.getDesc(),
											myVideo.getShareurl())
											.addImage(mContext,
													myVideo.getThumb()).build();
									ShareActivity.launch((Context) mContext, shareBean,
											"");

								}

								@Override
								public void confirm2() {
									// Reports with the current user id, the video id, the video
									// owner's uid and a fixed type of 0.
									new ApiReport(uid, myVideo.getId(),
											myVideo.getUid(), 0).post(mContext,
											new ApiListener() {
												@Override
												public void success(ApiBase api) {
													MyToast.show(mContext,
															"举报成功", Toast.LENGTH_SHORT);
												}

												@Override
												public void failure(ApiBase api) {
													MyToast.show(mContext,
															"举报失败", Toast.LENGTH_SHORT);
												}
											});
								};
							});

				}
			});

			// Only videos flagged isAll show the "all" button; others hide it so a recycled row
			// does not keep it.
			if (video.isAll()) {
				viewHolderVideo.buttonAll.setVisibility(View.VISIBLE);
			} else {
				viewHolderVideo.buttonAll.setVisibility(View.GONE);
			}

			viewHolderVideo.buttonAll.setTag(video);
			viewHolderVideo.buttonAll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final Tag.Video myVideo = (Tag.Video) v.getTag();

					// Opens recommendations with the id of the first video in the parent tag's
					// list, not the tapped video. The parent tag's video list must therefore be
					// non-empty.
					RecommendActivity.launch(mContext, myVideo.getParentTag()
							.getVideo().get(0).getId());
				}
			});
			// The expand arrow row appears only on the last video of a group, and only when the
			// parent tag reports that expanding is needed.
			if (video.isEnd() && video.getParentTag().isWheterExpandNeed()) {
				viewHolderVideo.arrow_re.setVisibility(View.VISIBLE);
			} else {
				viewHolderVideo.arrow_re.setVisibility(View.GONE);
			}

			// The tag label is hidden for a null or empty tag and shown with its text otherwise.
			if (video.getTag() == null || "".equals(video.getTag())) {
				viewHolderVideo.mTagTv.setVisibility(View.GONE);
			} else {
				viewHolderVideo.mTagTv.setText(video.getTag());
				viewHolderVideo.mTagTv.setVisibility(View.VISIBLE);
			}

			viewHolderVideo.tv_title.setText(video.getTitle());
			ImageUtil.displayImage(video.getThumb(), viewHolderVideo.tv_thumb);
			viewHolderVideo.tv_desc.setText(video.getDesc());
			viewHolderVideo.tv_play.setText(video.getPlay());
			viewHolderVideo.tv_digg_count.setText(video.getDigg_count());

			// The arrow direction follows the parent tag's expanded flag. That flag is shared by
			// every video in the group, so all of them rebind with the same direction.
			if (video.getParentTag().isWhether_feed_Expand()) {
				viewHolderVideo.arrow_iv.setImageResource(R.drawable.arrow_up);
			} else {
				viewHolderVideo.arrow_iv.setImageResource(R.drawable.arrow_down);
			}
			// Records this row's list position in the video, so the arrow click can report where
			// the group sits.
			video.setPosition(pisition);
			viewHolderVideo.arrow_iv.setTag(video);
			// Toggles the parent tag's expanded flag and rebinds. Only when the group was expanded
			// and is now collapsing does it post a FirstPageFragmentEvent with the group's video
			// count and this row's position; expanding posts nothing.
			viewHolderVideo.arrow_iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final Tag.Video myVideo = (Tag.Video) v.getTag();
					final boolean expand = myVideo.getParentTag()
							.isWhether_feed_Expand();
					myVideo.getParentTag().setWhether_feed_Expand(!expand);
					notifyDataSetChanged();
					if (expand) {
						EventBus.getDefault().post(
								new FirstPageFragmentEvent(myVideo
										.getParentTag().getVideo().size(),
										myVideo.getPosition()));
					}
				}
			});

		}
		// 头条滚动
		else if (itemtype == 1) {
			ViewHolderZone mHolderZone;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.firstpage_norlalix_headlinezone, null);
				mHolderZone = new ViewHolderZone();
				mHolderZone.mHeadLineZoneLayout = (RelativeLayout) convertView
						.findViewById(R.id.headline_zone_layout);
				mHolderZone.mZoneIv = (ImageView) convertView
						.findViewById(R.id.zone_iv);
				convertView.setTag(mHolderZone);
			} else {
				mHolderZone = (ViewHolderZone) convertView.getTag();
			}

			// For banner rows the item is the image URL itself.
			String foucus = (String) getItem(pisition);
			// The banner keeps a 9:5 shape, with height width * 5 / 9 in integer pixels, e.g.
			// width 1080 gives height 600.
			int width = ScreenUtil.getScreenWidth(mContext);
			UIUtil.setLinearLayoutParams(mHolderZone.mHeadLineZoneLayout,
					width, width * 5 / 9);

			GlideUtil.GlidUtilNormal(mContext, foucus, mHolderZone.mZoneIv);

			// A tap anywhere on the banner opens StartshowActivity, whatever image the row shows.
			mHolderZone.mHeadLineZoneLayout
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							StartshowActivity.launch(mContext);
						}
					});
		} else {

			// Post rows are bound from a NewsBean. Several handlers below keep a reference to this
			// bean and change its fields after successful requests.
			final NewsBean bean = (NewsBean) getItem(pisition);
			ViewHolderFeed viewHolderFeed;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_newsfollowhot2,
						null);
				viewHolderFeed = new ViewHolderFeed();
				viewHolderFeed.head = (ImageView) convertView
						.findViewById(R.id.head);
				viewHolderFeed.name = (TextView) convertView
						.findViewById(R.id.name);
				viewHolderFeed.add = (ImageButton) convertView
						.findViewById(R.id.add);
				viewHolderFeed.message = (TextView) convertView
						.findViewById(R.id.message);
				viewHolderFeed.time = (TextView) convertView
						.findViewById(R.id.time);
				viewHolderFeed.city = (TextView) convertView
						.findViewById(R.id.city);
				viewHolderFeed.gray = (TextView) convertView
						.findViewById(R.id.gray);
				viewHolderFeed.replay = (TextView) convertView
						.findViewById(R.id.replay);
				viewHolderFeed.zan = (TextView) convertView
						.findViewById(R.id.zan);
				viewHolderFeed.pinglun = (TextView) convertView
						.findViewById(R.id.pinglun);
				viewHolderFeed.share = (TextView) convertView
						.findViewById(R.id.share);
				viewHolderFeed.vip = (ImageView) convertView
						.findViewById(R.id.vip);
				viewHolderFeed.cooperation = (ImageView) convertView
						.findViewById(R.id.cooperation);
				viewHolderFeed.icon_imag_vidoView = (TextView) convertView
						.findViewById(R.id.icon_imag_vido);
				viewHolderFeed.iv_diggusers1 = (ImageView) convertView
						.findViewById(R.id.iv_diggusers1);
				viewHolderFeed.iv_diggusers2 = (ImageView) convertView
						.findViewById(R.id.iv_diggusers2);
				viewHolderFeed.iv_diggusers3 = (ImageView) convertView
						.findViewById(R.id.iv_diggusers3);
				viewHolderFeed.iv_diggusers4 = (ImageView) convertView
						.findViewById(R.id.iv_diggusers4);
				viewHolderFeed.iv_diggusers5 = (ImageView) convertView
						.findViewById(R.id.iv_diggusers5);
				viewHolderFeed.iv_diggusers6 = (ImageView) convertView
						.findViewById(R.id.iv_diggusers6);
				viewHolderFeed.iv_diggusers7 = (ImageView) convertView
						.findViewById(R.id.iv_diggusers7);
				viewHolderFeed.iv_diggusers8 = (ImageView) convertView
						.findViewById(R.id.iv_diggusers8);
				viewHolderFeed.comment_layout = (LinearLayout) convertView
						.findViewById(R.id.comment_layout);

				viewHolderFeed.comment1 = (TextView) convertView
						.findViewById(R.id.tv_comment1);
				viewHolderFeed.comment2 = (TextView) convertView
						.findViewById(R.id.tv_comment2);
				viewHolderFeed.comment3 = (TextView) convertView
						.findViewById(R.id.tv_comment3);

				viewHolderFeed.comment1_name = (TextView) convertView
						.findViewById(R.id.tv_comment1_name);
				viewHolderFeed.comment2_name = (TextView) convertView
						.findViewById(R.id.tv_comment2_name);
				viewHolderFeed.comment3_name = (TextView) convertView
						.findViewById(R.id.tv_comment3_name);

				viewHolderFeed.xia_layout = (LinearLayout) convertView
						.findViewById(R.id.xia_layout);

				viewHolderFeed.mDigguserLayout = (RelativeLayout) convertView
						.findViewById(R.id.digguser_layout);

				viewHolderFeed.pic_layout = (RelativeLayout) convertView
						.findViewById(R.id.pic_layout);
				viewHolderFeed.video_layout = (RelativeLayout) convertView
						.findViewById(R.id.video_layout);

				viewHolderFeed.mVideo_iv = (ImageView) convertView
						.findViewById(R.id.video_cover_default);

				viewHolderFeed.textureView = (VideoPlayTextureView) convertView
						.findViewById(R.id.videoview);

				viewHolderFeed.loading = (ProgressWheel) convertView
						.findViewById(R.id.loading);

				viewHolderFeed.mPalyControl = convertView
						.findViewById(R.id.play_controller);

				viewHolderFeed.officialName = (TextView) convertView
						.findViewById(R.id.offic_name);

				viewHolderFeed.layout1 = (LinearLayout) convertView
						.findViewById(R.id.layout_1);
				viewHolderFeed.image1 = (ImageView) convertView
						.findViewById(R.id.hot_img_1);
				viewHolderFeed.layout2 = (LinearLayout) convertView
						.findViewById(R.id.layout_2);
				viewHolderFeed.image2_1 = (ImageView) convertView
						.findViewById(R.id.listimg2_1);
				viewHolderFeed.image2_2 = (ImageView) convertView
						.findViewById(R.id.listimg2_2);
				viewHolderFeed.layout3 = (LinearLayout) convertView
						.findViewById(R.id.layout_3);
				viewHolderFeed.img3_1 = (ImageView) convertView
						.findViewById(R.id.listimg3_1);
				viewHolderFeed.img3_2 = (ImageView) convertView
						.findViewById(R.id.listimg3_2);
				viewHolderFeed.img3_3 = (ImageView) convertView
						.findViewById(R.id.listimg3_3);
				viewHolderFeed.layout4 = (LinearLayout) convertView
						.findViewById(R.id.layout_4);
				viewHolderFeed.img4_3 = (ImageView) convertView
						.findViewById(R.id.listimg4_3);
				viewHolderFeed.img4_4 = (ImageView) convertView
						.findViewById(R.id.listimg4_4);
				viewHolderFeed.layout5 = (LinearLayout) convertView
						.findViewById(R.id.layout_5);
				viewHolderFeed.img5_5 = (ImageView) convertView
						.findViewById(R.id.listimg5_5);
				viewHolderFeed.layout6 = (LinearLayout) convertView
						.findViewById(R.id.layout_6);
				viewHolderFeed.img6_4 = (ImageView) convertView
						.findViewById(R.id.listimg6_4);
				viewHolderFeed.img6_5 = (ImageView) convertView
						.findViewById(R.id.listimg6_5);
				viewHolderFeed.img6_6 = (ImageView) convertView
						.findViewById(R.id.listimg6_6);
				viewHolderFeed.layout7 = (LinearLayout) convertView
						.findViewById(R.id.layout_7);
				viewHolderFeed.img7_7 = (ImageView) convertView
						.findViewById(R.id.listimg7_7);
				viewHolderFeed.layout8 = (LinearLayout) convertView
						.findViewById(R.id.layout_8);
				viewHolderFeed.img8_4 = (ImageView) convertView
						.findViewById(R.id.listimg8_8);
				viewHolderFeed.layout9 = (LinearLayout) convertView
						.findViewById(R.id.layout_9);
				viewHolderFeed.img9_1 = (ImageView) convertView
						.findViewById(R.id.listimg9_1);
				viewHolderFeed.img9_2 = (ImageView) convertView
						.findViewById(R.id.listimg9_2);
				viewHolderFeed.img9_3 = (ImageView) convertView
						.findViewById(R.id.listimg9_3);
				viewHolderFeed.img9_4 = (ImageView) convertView
						.findViewById(R.id.listimg9_4);
				viewHolderFeed.img9_5 = (ImageView) convertView
						.findViewById(R.id.listimg9_5);
				viewHolderFeed.img9_6 = (ImageView) convertView
						.findViewById(R.id.listimg9_6);
				viewHolderFeed.img9_7 = (ImageView) convertView
						.findViewById(R.id.listimg9_7);
				viewHolderFeed.img9_8 = (ImageView) convertView
						.findViewById(R.id.listimg9_8);
				viewHolderFeed.img9_9 = (ImageView) convertView
						.findViewById(R.id.listimg9_9);

				viewHolderFeed.more_iv = (ImageView) convertView
						.findViewById(R.id.more_iv);
				viewHolderFeed.more_iv2 = (ImageView) convertView
						.findViewById(R.id.more_iv2);
				viewHolderFeed.mHeartView = (HeartView) convertView
						.findViewById(R.id.heart_view);
				convertView.setTag(viewHolderFeed);
			} else {
				// On reuse, the texture view is reset and the loading wheel hidden, so a previous
				// post's video state does not carry over to this row.
				viewHolderFeed = (ViewHolderFeed) convertView.getTag();
				viewHolderFeed.textureView.reset();
				viewHolderFeed.loading.setVisibility(View.GONE);
			}
			// A final copy of the holder lets the play-control listener reach video_layout.
			final ViewHolderFeed finalViewHolderFeed = viewHolderFeed;

			// set data
			Clog.e("nesadapterfloolwhot221", "nesadapterfloolwhot221");

			// City and xia_layout are forced visible here; the city check further down may hide
			// the city again.
			viewHolderFeed.city.setVisibility(View.VISIBLE);
			viewHolderFeed.xia_layout.setVisibility(View.VISIBLE);

			// Loads the poster's avatar with a rounding value of 100, falling back to the default
			// head picture.
			ImageUtil.displayRoundImage(bean.avatar_small,
					viewHolderFeed.head, 100, R.drawable.default_head_pic);
			viewHolderFeed.name.setText(bean.uname);

			viewHolderFeed.officialName.setText(bean.official_name);

			// The vip badge shows only for a non-empty official_icon. Otherwise it is made
			// INVISIBLE, which keeps its space in the layout.
			if (bean.official_icon != null && !"".equals(bean.official_icon)) {
				viewHolderFeed.vip.setVisibility(View.VISIBLE);
				ImageUtil.displayRoundImage(bean.official_icon,
						viewHolderFeed.vip, 100, R.drawable.vip);
			} else {
				viewHolderFeed.vip.setVisibility(View.INVISIBLE);
			}
			// 判断是图片视频
			if (bean.type_image_video == 0) {
				// A type_image_video of 0 shows the picture area, and any other value shows the
				// video area; the matching content is filled in further down.
				viewHolderFeed.pic_layout.setVisibility(View.VISIBLE);
				viewHolderFeed.video_layout.setVisibility(View.GONE);
			} else {
				viewHolderFeed.pic_layout.setVisibility(View.GONE);
				viewHolderFeed.video_layout.setVisibility(View.VISIBLE);
			}

			// Non-empty content is rendered with its feed tags highlighted. Empty content clears
			// the text, so a recycled row does not keep the previous post's message.
			if (bean.content != null && !"".equals(bean.content)) {
				TextUtilsHeightLight.textViewSpan(mContext,
						viewHolderFeed.message, bean.content, bean.feed_tags,
						true);
			} else {
				viewHolderFeed.message.setText("");
			}
			// The raw content is kept in the tag for the long-press popup. Returning false leaves
			// the long click unconsumed.
			viewHolderFeed.message.setTag(bean.content);
			viewHolderFeed.message.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					PopWindowUntil mp  =  new PopWindowUntil();
					mp.initPop(mContext,v,v.getTag()+"");
					return false;
				}
			});
			// With a city name, the time text gets a trailing separator dot before the city.
			// Without one, the city is hidden and the time stands alone.
			if (bean.city_name != null && !"".equals(bean.city_name)) {
				viewHolderFeed.city.setVisibility(View.VISIBLE);
				viewHolderFeed.city.setText(bean.city_name);
				viewHolderFeed.time.setText(TimeUtils.formatTimes(bean.pubdate,
						bean.dttime) + "·");
			} else {
				viewHolderFeed.city.setVisibility(View.GONE);
				viewHolderFeed.time.setText(TimeUtils.formatTimes(bean.pubdate,
						bean.dttime));
			}

			// Fills the comment previews and decides which of the two "more" buttons is visible.
			setComment(viewHolderFeed, bean);

			// The like summary row is hidden for a count of zero or less. Otherwise it shows the
			// count followed by a suffix, e.g. 3 gives "3个赞".
			if (bean.digg_count <= 0) {
				viewHolderFeed.mDigguserLayout.setVisibility(View.GONE);
			} else {

				viewHolderFeed.mDigguserLayout.setVisibility(View.VISIBLE);
				viewHolderFeed.gray.setText(bean.digg_count + "个赞");
			}

			// An is_digg of "0" shows the unliked icon, and any other value shows the liked icon.
			if ("0".equalsIgnoreCase(bean.is_digg)) {
				viewHolderFeed.zan.setBackgroundResource(R.drawable.unlike_icon);
			} else {
				viewHolderFeed.zan.setBackgroundResource(R.drawable.liked_icon);
			}

			// Always posts ApiAddDigg with 0, whatever the current like state. On success it plays
			// the heart animation, marks the bean liked, adds one to its count and rebinds, e.g. 4
			// likes become 5.
			viewHolderFeed.zan.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View view) {
					final DialogUtils mDialogUntil = new DialogUtils();
					mDialogUntil.show(mContext, "");
					new ApiAddDigg(0, uid, bean.feed_id).post(mContext,
							new ApiListener() {
								@Override
								public void success(final ApiBase api) {
									mDialogUntil.myDialog.dismiss();
									// Finds the heart view through the tapped button's
									// grandparent, so heart_view must stay inside that ancestor in
									// the layout.
									HeartView heartView = (HeartView) ((ViewGroup) view
											.getParent().getParent()).findViewById(R.id.heart_view);
									heartView.addHeart();
									bean.is_digg = "1";
									bean.digg_count = bean.digg_count + 1;
									notifyDataSetChanged();
								}

								@Override
								public void failure(ApiBase api) {
									mDialogUntil.myDialog.dismiss();
								}
							});
				}
			});

			viewHolderFeed.share.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Shares with a fixed title, the post content and its share URL. The first
					// attachment's image is added when the attachment list is not empty.
					ShareBean shareBean = bean.attach.isEmpty()
							? new ShareBean.Builder("时尚星秀", bean.content, bean.shareurl).build()
							: new ShareBean.Builder("时尚星秀",
							bean.content, bean.shareurl).addImage(mContext,
							bean.attach.get(0).attach_url).build();
					ShareActivity.launch((Context) mContext, shareBean, "");

				}
			});

			// 合作
			if (StringUtils.isEmpty(bean.official_icon)
					|| uid.equals(bean.uid)) {
				// The cooperation button is hidden when the post has no official icon or belongs
				// to the current user. Otherwise it opens ArrangeJobActivity with the poster's uid
				// and true.
				viewHolderFeed.cooperation.setVisibility(View.INVISIBLE);
			} else {
				viewHolderFeed.cooperation.setVisibility(View.VISIBLE);
				viewHolderFeed.cooperation.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrangeJobActivity.launch(mContext, bean.uid, true);
					}
				});
			}

			// The reply text and the comment button open the comment list with identical extras,
			// passing feed_id as "aid" along with the poster details and times.
			viewHolderFeed.replay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext,
							CommentListActivity.class);
					intent.putExtra("comment_num", bean.comment_count);
					intent.putExtra("aid", bean.feed_id);
					intent.putExtra("uid", bean.uid);
					intent.putExtra("avatar_small", bean.avatar_small);
					intent.putExtra("uname", bean.uname);
					intent.putExtra("content", bean.content);
					intent.putExtra("pubdate", bean.pubdate);
					intent.putExtra("dtime", bean.dttime);
					mContext.startActivity(intent);
				}
			});

			viewHolderFeed.pinglun.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					Intent intent = new Intent(mContext,
							CommentListActivity.class);
					intent.putExtra("comment_num", bean.comment_count);
					intent.putExtra("aid", bean.feed_id);
					intent.putExtra("uid", bean.uid);
					intent.putExtra("avatar_small", bean.avatar_small);
					intent.putExtra("uname", bean.uname);
					intent.putExtra("content", bean.content);
					intent.putExtra("pubdate", bean.pubdate);
					intent.putExtra("dtime", bean.dttime);
					mContext.startActivity(intent);
				}
			});
			// Tapping the like summary opens the list of users who liked the post, for this
			// feed_id and count.
			viewHolderFeed.gray.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					Intent intent = new Intent(mContext, DiggListActivity.class);
					intent.putExtra("aid", bean.feed_id);
					intent.putExtra("digg_count", bean.digg_count);
					mContext.startActivity(intent);
				}
			});

			// The attachment count picks which grid rows init_Pic shows: 1 shows layout1; 2 shows
			// layout2; 3 shows layout3. 4 adds layout4 under layout2, 5 adds layout5 under
			// layout2, and 6 adds layout6 under layout3. 7 adds layout6 and layout7, 8 adds
			// layout6, layout7 and layout8, and 9 or more shows only layout9.
			if (bean.type_image_video == 0) {
				// 设置图片
				if (bean.attach.size() == 1) {
					init_Pic(viewHolderFeed, bean.shareurl, bean.attach,
							View.VISIBLE, View.GONE, View.GONE, View.GONE,
							View.GONE, View.GONE, View.GONE, View.GONE,
							View.GONE);
				} else if (bean.attach.size() == 2) {
					init_Pic(viewHolderFeed, bean.shareurl, bean.attach,
							View.GONE, View.VISIBLE, View.GONE, View.GONE,
							View.GONE, View.GONE, View.GONE, View.GONE,
							View.GONE);
				} else if (bean.attach.size() == 3) {

					init_Pic(viewHolderFeed, bean.shareurl, bean.attach,
							View.GONE, View.GONE, View.VISIBLE, View.GONE,
							View.GONE, View.GONE, View.GONE, View.GONE,
							View.GONE);
				}

				else if (bean.attach.size() == 4) {
					init_Pic(viewHolderFeed, bean.shareurl, bean.attach,
							View.GONE, View.VISIBLE, View.GONE, View.VISIBLE,
							View.GONE, View.GONE, View.GONE, View.GONE,
							View.GONE);
				} else if (bean.attach.size() == 5) {

					init_Pic(viewHolderFeed, bean.shareurl, bean.attach,
							View.GONE, View.VISIBLE, View.GONE, View.GONE,
							View.VISIBLE, View.GONE, View.GONE, View.GONE,
							View.GONE);
				} else if (bean.attach.size() == 6) {
					init_Pic(viewHolderFeed, bean.shareurl, bean.attach,
							View.GONE, View.GONE, View.VISIBLE, View.GONE,
							View.GONE, View.VISIBLE, View.GONE, View.GONE,
							View.GONE);
				} else if (bean.attach.size() == 7) {
					init_Pic(viewHolderFeed, bean.shareurl, bean.attach,
							View.GONE, View.GONE, View.VISIBLE, View.GONE,
							View.GONE, View.VISIBLE, View.VISIBLE, View.GONE,
							View.GONE);
				} else if (bean.attach.size() == 8) {
					init_Pic(viewHolderFeed, bean.shareurl, bean.attach,
							View.GONE, View.GONE, View.VISIBLE, View.GONE,
							View.GONE, View.VISIBLE, View.VISIBLE,
							View.VISIBLE, View.GONE);
				} else if (bean.attach.size() >= 9) {
					init_Pic(viewHolderFeed, bean.shareurl, bean.attach,
							View.GONE, View.GONE, View.GONE, View.GONE,
							View.GONE, View.GONE, View.GONE, View.GONE,
							View.VISIBLE);
				} else {
					// With no attachments every top row is hidden. init_Pic sets layout4 and
					// layout5 only while layout2 is visible, and layout6 to layout8 only while
					// layout3 is visible, so those rows are hidden here directly.
					init_Pic(viewHolderFeed, bean.shareurl, bean.attach,
							View.GONE, View.GONE, View.GONE, View.GONE,
							View.GONE, View.GONE, View.GONE, View.GONE,
							View.GONE);
					viewHolderFeed.layout4.setVisibility(View.GONE);
					viewHolderFeed.layout5.setVisibility(View.GONE);
					viewHolderFeed.layout6.setVisibility(View.GONE);
					viewHolderFeed.layout7.setVisibility(View.GONE);
					viewHolderFeed.layout8.setVisibility(View.GONE);
				}
			} else {
				// 设置视频
				viewHolderFeed.textureView.setVideoPath(bean.video_url);

				// The video cover and the play control are both sized as a W by W square, e.g.
				// 1080 by 1080.
				UIUtil.setRelativeLayoutParams(viewHolderFeed.mVideo_iv, W, W);
				UIUtil.setRelativeLayoutParams(viewHolderFeed.mPalyControl, W,
						W);

				// The first attachment's URL is used as the video cover image.
				ImageUtil.displayImage(bean.attach.get(0).attach_url,
						viewHolderFeed.mVideo_iv);
				// Playback itself is not started here; the tap hands this row's video_layout to
				// the host's listener.
				viewHolderFeed.mPalyControl
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								listener.OnClicked(finalViewHolderFeed.video_layout);
							}
						});

				// Unless the wheel is already INVISIBLE, its count is reset to 0 and it is made
				// INVISIBLE.
				if (viewHolderFeed.loading.getVisibility() != View.INVISIBLE) {
					viewHolderFeed.loading.resetCount(0);
					viewHolderFeed.loading.setVisibility(View.INVISIBLE);
				}
			}

			// Sets the follow button's visibility, icon and click handling for this post's author.
			attentionState(viewHolderFeed, bean);

			// Tapping the avatar opens the author's profile only when the author is not the
			// current user.
			viewHolderFeed.head.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!uid.equals(bean.uid)) {
						OtherCenterActivity.launch(mContext, bean.uid);
					}
				}
			});

			// Both "more" buttons build a one-item menu: delete for the user's own post, report
			// for anyone else's. setComment decides which button is visible.
			viewHolderFeed.more_iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String item[] = new String[1];
					if (uid.equals(bean.uid)) {
						item[0] = "删除";
					} else {
						item[0] = "举报";
					}
					showDialog(bean, item);
				}
			});

			viewHolderFeed.more_iv2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String item[] = new String[1];
					if (uid.equals(bean.uid)) {
						item[0] = "删除";
					} else {
						item[0] = "举报";
					}
					showDialog(bean, item);
				}
			});

		}
		return convertView;
	}

	/**
	 * Shows a list dialog with the given labels and acts on the chosen label. Delete posts
	 * ApiDeleteDyminady and, on success, broadcasts the deleted feed id; the adapter itself does
	 * not remove the row. Report posts ApiReport with type 0 and shows a toast either way.
	 */
	public void showDialog(final NewsBean bean, final String item[]) {
		Dialog.showListDialog(mContext, "", item,
				new DialogItemClickListener() {

					@Override
					public void confirm(String result) {
						// The choice is matched by label text, so these strings must stay equal to
						// those built in the "more" click handlers.
						if (result.equalsIgnoreCase("删除")) {
							new ApiDeleteDyminady(uid, bean.feed_id)
									.post(mContext, new ApiListener() {

										@Override
										public void success(ApiBase api) {
											Intent mIntent = new Intent();
											mIntent.putExtra("feedid",
													bean.feed_id);
											// Sends the "com.msg.del_dym" action with the feed id
											// under "feedid", for whichever receiver removes the
											// post from the data.
											BZBroadcast.sendBroadcast(mContext,
													mIntent,
													"com.msg.del_dym");
										}

										@Override
										public void failure(ApiBase api) {
											MyToast.show(mContext, "删除失败请重试",
													Toast.LENGTH_SHORT);
										}
									});
						} else if (result.equalsIgnoreCase("举报")) {
							new ApiReport(uid, bean.feed_id, bean.uid, 0).post(
									mContext, new ApiListener() {
										@Override
										public void success(ApiBase api) {
											MyToast.show(mContext, "举报成功",
													Toast.LENGTH_SHORT);
										}

										@Override
										public void failure(ApiBase api) {
											MyToast.show(mContext, "举报失败",
													Toast.LENGTH_SHORT);
										}
									});
						}
					}
				});
	}

	// 关注状态
	private void attentionState(final ViewHolderFeed viewHolder,
			final NewsBean bean) {
		// The follow button is hidden on the user's own posts and shown for everyone else's.
		if (uid.equalsIgnoreCase(bean.uid)) {
			viewHolder.add.setVisibility(View.GONE);
		} else {
			viewHolder.add.setVisibility(View.VISIBLE);
		}
		// An is_follow of "0" shows the follow icon, "1" the followed icon and "2" the
		// mutual-follow icon. Any other value leaves the image as it was; a null value would throw
		// here.
		String fl = bean.is_follow;
		if (fl.equalsIgnoreCase("0")) {
			viewHolder.add.setImageResource(R.drawable.black_follow_150);
		} else if (fl.equalsIgnoreCase("1")) {
			viewHolder.add.setImageResource(R.drawable.black_followed_150);
		} else if (fl.equalsIgnoreCase("2")) {
			viewHolder.add.setImageResource(R.drawable.black_follow_each_150);
		}

		// The bean goes into the tag, so the click handler's newsBean and the captured bean are
		// the same object.
		viewHolder.add.setTag(bean);
		viewHolder.add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View view) {
				final NewsBean newsBean = (NewsBean) view.getTag();
				final DialogUtils mDialogUntil = new DialogUtils();
				mDialogUntil.show(mContext, "");
				String fl = bean.is_follow;
				// Only state "0" sends a follow request. "1" and "2" both mean the user already
				// follows, so they send an unfollow.
				boolean doFollow = false;
				if (fl.equalsIgnoreCase("0")) {
					doFollow = true;
				} else if (fl.equalsIgnoreCase("1")) {
					doFollow = false;
				} else if (fl.equalsIgnoreCase("2")) {
					doFollow = false;
				}

				new ApiAddFollw(doFollow, uid, bean.uid).post(mContext,
						new ApiListener() {
							@Override
							public void success(ApiBase api) {
								mDialogUntil.myDialog.dismiss();
								ApiAddFollw mFollw = (ApiAddFollw) api;
								// The server's reply replaces is_follow, so whether a follow turns
								// into mutual state "2" is decided by the response, not locally.
								newsBean.is_follow = mFollw.info;
								notifyDataSetChanged();
							}

							@Override
							public void failure(ApiBase api) {
								mDialogUntil.myDialog.dismiss();
							}
						});
			}
		});
	}

	// 查看大图
	private void intent_photoview(List<Attach> pAttachs, int i, String share_url) {
		// Builds one ImageBean per attachment from its big image URL, each carrying the share URL.
		// The viewer opens on index i, and the whole list is passed even when the grid shows fewer
		// images.
		ArrayList<ImageBean> list = new ArrayList<ImageBean>();
		for (int j = 0; j < pAttachs.size(); j++) {
			ImageBean b = new ImageBean();
			b.url = pAttachs.get(j).attach_big_url;
			b.share_url = share_url;
			list.add(b);
		}
		PhotoViewActivity.launch(mContext, list, i);
	}

	// 图片
	private void init_Pic(ViewHolderFeed viewHolder, final String share_url,
			final List<Attach> pAttachs, int layout1_VISIBLE, int layout2_vis,
			int layout3_vis, int layout4_vis, int layout5_vis, int layout6_vis,
			int layout7_vis, int layout8_vis, int layout9_vis) {
		// Each of the nine layout flags sets one row's visibility, and images are sized and loaded
		// only for rows flagged VISIBLE. layout4 and layout5 are handled only inside the layout2
		// branch, and layout6 to layout8 only inside the layout3 branch.
		viewHolder.layout1.setVisibility(layout1_VISIBLE);
		if (layout1_VISIBLE == View.VISIBLE) {
			// A single image fills a W by W square with centre cropping and loads the full-size
			// URL, not the thumbnail.
			UIUtil.setLinearLayoutParams(viewHolder.image1, W, W);
			viewHolder.image1.setScaleType(ScaleType.CENTER_CROP);
			ImageUtil.displayImage(pAttachs.get(0).attach_url,
					viewHolder.image1, R.drawable.defaultimage_480x480);
			viewHolder.image1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 0, share_url);
				}
			});
		}
		viewHolder.layout2.setVisibility(layout2_vis);
		if (layout2_vis == View.VISIBLE) {
			// Two images sit side by side as w2 squares, e.g. 540 by 540 on a 1080-pixel screen,
			// using full-size URLs.
			UIUtil.setLinearLayoutParams(viewHolder.image2_1, w2, w2);
			UIUtil.setLinearLayoutParams(viewHolder.image2_2, w2, w2);
			viewHolder.image2_1.setScaleType(ScaleType.CENTER_CROP);
			viewHolder.image2_2.setScaleType(ScaleType.CENTER_CROP);
			ImageUtil.displayImage(pAttachs.get(0).attach_url,
					viewHolder.image2_1, R.drawable.defaultimage_480x480);
			ImageUtil.displayImage(pAttachs.get(1).attach_url,
					viewHolder.image2_2, R.drawable.defaultimage_480x480);

			// With four images, layout4 forms a second w2 row holding attachments 2 and 3.
			viewHolder.layout4.setVisibility(layout4_vis);
			if (layout4_vis == View.VISIBLE) {
				UIUtil.setLinearLayoutParams(viewHolder.img4_3, w2, w2);
				UIUtil.setLinearLayoutParams(viewHolder.img4_4, w2, w2);

				viewHolder.img4_3.setScaleType(ScaleType.CENTER_CROP);
				viewHolder.img4_4.setScaleType(ScaleType.CENTER_CROP);
				ImageUtil.displayImage(pAttachs.get(2).attach_url,
						viewHolder.img4_3, R.drawable.defaultimage_480x480);
				ImageUtil.displayImage(pAttachs.get(3).attach_url,
						viewHolder.img4_4, R.drawable.defaultimage_480x480);
			}

			viewHolder.layout5.setVisibility(layout5_vis);
			if (layout5_vis == View.VISIBLE) {

				// With five images, layout4 is reused as a three-cell row together with layout5,
				// showing thumbnails of attachments 2 to 4. For W = 1080, the first two cells are
				// 358 wide and the third 360, all 360 high.
				viewHolder.layout4.setVisibility(View.VISIBLE);

				UIUtil.setLinearLayoutParams(viewHolder.img4_3, W / 3 - 2, W
						/ 3);
				UIUtil.setLinearLayoutParams(viewHolder.img4_4, W / 3 - 2, W
						/ 3);
				UIUtil.setLinearLayoutParams(viewHolder.img5_5, W / 3, W / 3);

				viewHolder.img4_3.setScaleType(ScaleType.CENTER_CROP);
				viewHolder.img4_4.setScaleType(ScaleType.CENTER_CROP);
				viewHolder.img5_5.setScaleType(ScaleType.CENTER_CROP);

				ImageUtil.displayImage(pAttachs.get(2).attach_thumb_url,
						viewHolder.img4_3, R.drawable.defaultimage_65x65);
				ImageUtil.displayImage(pAttachs.get(3).attach_thumb_url,
						viewHolder.img4_4, R.drawable.defaultimage_65x65);

				ImageUtil.displayImage(pAttachs.get(4).attach_thumb_url,
						viewHolder.img5_5, R.drawable.defaultimage_65x65);
			}

			// Each cell opens the viewer at a fixed index, 0 to 4. These handlers are attached
			// whenever layout2 is visible, including on cells that are hidden.
			viewHolder.image2_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 0, share_url);
				}
			});
			viewHolder.image2_2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 1, share_url);
				}
			});
			viewHolder.img4_3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 2, share_url);
				}
			});
			viewHolder.img4_4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 3, share_url);
				}
			});
			viewHolder.img5_5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 4, share_url);
				}
			});

		}
		viewHolder.layout3.setVisibility(layout3_vis);
		if (layout3_vis == View.VISIBLE) {
			viewHolder.layout8.setVisibility(layout8_vis);

			// Apart from the 8-image case, img3_1 is 2W/3 wide and 2 pixels taller, next to two
			// W/3 cells, e.g. 720 by 722 beside 360 by 360. With 8 images it is 3W/4 by 3W/4 + 4,
			// e.g. 810 by 814, beside three W/4 cells of 270, one of them img8_4.
			if (pAttachs.size() != 8) {
				UIUtil.setLinearLayoutParams(viewHolder.img3_1, W / 3 * 2, W
						/ 3 * 2 + 2);
				UIUtil.setLinearLayoutParams(viewHolder.img3_2, W / 3, W / 3);
				UIUtil.setLinearLayoutParams(viewHolder.img3_3, W / 3, W / 3);
			} else {
				UIUtil.setLinearLayoutParams(viewHolder.img3_1, W / 4 * 3, W
						/ 4 * 3 + 4);
				UIUtil.setLinearLayoutParams(viewHolder.img3_2, W / 4, W / 4);
				UIUtil.setLinearLayoutParams(viewHolder.img3_3, W / 4, W / 4);
				UIUtil.setLinearLayoutParams(viewHolder.img8_4, W / 4, W / 4);

				viewHolder.img8_4.setScaleType(ScaleType.CENTER_CROP);
				// With eight images img8_4 shows attachment 3, which pushes the later rows'
				// indexes up by one.
				Clog.e("8个图片的其中一个", pAttachs.get(3).attach_thumb_url);
				ImageUtil.displayImage(pAttachs.get(3).attach_thumb_url,
						viewHolder.img8_4, R.drawable.defaultimage_480x480);
			}

			viewHolder.img3_1.setScaleType(ScaleType.CENTER_CROP);
			viewHolder.img3_2.setScaleType(ScaleType.CENTER_CROP);
			viewHolder.img3_3.setScaleType(ScaleType.CENTER_CROP);
			// The large cell loads attachment 0 at full size, while the two small cells load
			// thumbnails of attachments 1 and 2.
			ImageUtil.displayImage(pAttachs.get(0).attach_url,
					viewHolder.img3_1, R.drawable.defaultimage_480x480);
			ImageUtil.displayImage(pAttachs.get(1).attach_thumb_url,
					viewHolder.img3_2, R.drawable.defaultimage_480x480);
			ImageUtil.displayImage(pAttachs.get(2).attach_thumb_url,
					viewHolder.img3_3, R.drawable.defaultimage_480x480);

			viewHolder.layout6.setVisibility(layout6_vis);
			if (layout6_vis == View.VISIBLE) {

				// Six images give a row of three W/3 cells, e.g. 360 pixels. Seven or eight give
				// three W/4 - 1 cells, e.g. 269 pixels, with img7_7 sized W/4 below.
				if (pAttachs.size() == 6) {
					UIUtil.setLinearLayoutParams(viewHolder.img6_4, W / 3, W
							/ 3);
					UIUtil.setLinearLayoutParams(viewHolder.img6_5, W / 3, W
							/ 3);
					UIUtil.setLinearLayoutParams(viewHolder.img6_6, W / 3, W
							/ 3);
				} else if (pAttachs.size() == 7 || pAttachs.size() == 8) {
					UIUtil.setLinearLayoutParams(viewHolder.img6_4, W / 4 - 1,
							W / 4 - 1);
					UIUtil.setLinearLayoutParams(viewHolder.img6_5, W / 4 - 1,
							W / 4 - 1);
					UIUtil.setLinearLayoutParams(viewHolder.img6_6, W / 4 - 1,
							W / 4 - 1);
				}

				viewHolder.img6_4.setScaleType(ScaleType.CENTER_CROP);
				viewHolder.img6_5.setScaleType(ScaleType.CENTER_CROP);
				viewHolder.img6_6.setScaleType(ScaleType.CENTER_CROP);

				// With 8 images, attachment 3 is already in img8_4, so this row shows attachments
				// 4 to 6 and img7_7 shows attachment 7. Otherwise the row shows 3 to 5 and img7_7
				// shows 6.
				if (pAttachs.size() != 8) {
					ImageUtil.displayImage(pAttachs.get(3).attach_thumb_url,
							viewHolder.img6_4, R.drawable.defaultimage_480x480);
					ImageUtil.displayImage(pAttachs.get(4).attach_thumb_url,
							viewHolder.img6_5, R.drawable.defaultimage_480x480);
					ImageUtil.displayImage(pAttachs.get(5).attach_thumb_url,
							viewHolder.img6_6, R.drawable.defaultimage_480x480);
				} else {
					ImageUtil.displayImage(pAttachs.get(4).attach_thumb_url,
							viewHolder.img6_4, R.drawable.defaultimage_480x480);
					ImageUtil.displayImage(pAttachs.get(5).attach_thumb_url,
							viewHolder.img6_5, R.drawable.defaultimage_480x480);
					ImageUtil.displayImage(pAttachs.get(6).attach_thumb_url,
							viewHolder.img6_6, R.drawable.defaultimage_480x480);
				}

				viewHolder.layout7.setVisibility(layout7_vis);
				if (layout7_vis == View.VISIBLE) {
					UIUtil.setLinearLayoutParams(viewHolder.img7_7, W / 4, W
							/ 4);
					viewHolder.img7_7.setScaleType(ScaleType.CENTER_CROP);
					if (pAttachs.size() != 8) {
						ImageUtil
								.displayImage(pAttachs.get(6).attach_thumb_url,
										viewHolder.img7_7,
										R.drawable.defaultimage_480x480);
					} else {
						ImageUtil
								.displayImage(pAttachs.get(7).attach_thumb_url,
										viewHolder.img7_7,
										R.drawable.defaultimage_480x480);
					}
				}
			}

			viewHolder.img3_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 0, share_url);
				}
			});

			viewHolder.img3_2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 1, share_url);
				}
			});
			viewHolder.img3_3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 2, share_url);
				}
			});

			// The viewer indexes follow the same shift as the loading: one higher when there are
			// exactly 8 attachments.
			viewHolder.img6_4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (pAttachs.size() != 8) {
						intent_photoview(pAttachs, 3, share_url);
					} else {
						intent_photoview(pAttachs, 4, share_url);
					}
				}
			});

			viewHolder.img6_5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (pAttachs.size() != 8) {
						intent_photoview(pAttachs, 4, share_url);
					} else {
						intent_photoview(pAttachs, 5, share_url);
					}
				}
			});

			viewHolder.img6_6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (pAttachs.size() != 8) {
						intent_photoview(pAttachs, 5, share_url);
					} else {
						intent_photoview(pAttachs, 6, share_url);
					}
				}
			});

			viewHolder.img7_7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (pAttachs.size() != 8) {
						intent_photoview(pAttachs, 6, share_url);
					} else {
						intent_photoview(pAttachs, 7, share_url);
					}
				}
			});

			// img8_4 always opens index 3, matching the attachment it shows.
			viewHolder.img8_4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 3, share_url);
				}
			});

		}

		// The nine-grid shows thumbnails of the first nine attachments as W/3 squares. Any
		// attachments past the ninth can be reached only by paging in the viewer.
		viewHolder.layout9.setVisibility(layout9_vis);
		if (layout9_vis == View.VISIBLE) {
			UIUtil.setLinearLayoutParams(viewHolder.img9_1, W / 3, W / 3);
			UIUtil.setLinearLayoutParams(viewHolder.img9_2, W / 3, W / 3);
			UIUtil.setLinearLayoutParams(viewHolder.img9_3, W / 3, W / 3);
			UIUtil.setLinearLayoutParams(viewHolder.img9_4, W / 3, W / 3);
			UIUtil.setLinearLayoutParams(viewHolder.img9_5, W / 3, W / 3);
			UIUtil.setLinearLayoutParams(viewHolder.img9_6, W / 3, W / 3);
			UIUtil.setLinearLayoutParams(viewHolder.img9_7, W / 3, W / 3);
			UIUtil.setLinearLayoutParams(viewHolder.img9_8, W / 3, W / 3);
			UIUtil.setLinearLayoutParams(viewHolder.img9_9, W / 3, W / 3);

			viewHolder.img9_1.setScaleType(ScaleType.CENTER_CROP);
			viewHolder.img9_2.setScaleType(ScaleType.CENTER_CROP);
			viewHolder.img9_3.setScaleType(ScaleType.CENTER_CROP);
			viewHolder.img9_4.setScaleType(ScaleType.CENTER_CROP);
			viewHolder.img9_5.setScaleType(ScaleType.CENTER_CROP);
			viewHolder.img9_6.setScaleType(ScaleType.CENTER_CROP);
			viewHolder.img9_7.setScaleType(ScaleType.CENTER_CROP);
			viewHolder.img9_8.setScaleType(ScaleType.CENTER_CROP);
			viewHolder.img9_9.setScaleType(ScaleType.CENTER_CROP);

			ImageUtil.displayImage(pAttachs.get(0).attach_thumb_url,
					viewHolder.img9_1, R.drawable.defaultimage_480x480);
			ImageUtil.displayImage(pAttachs.get(1).attach_thumb_url,
					viewHolder.img9_2, R.drawable.defaultimage_480x480);
			ImageUtil.displayImage(pAttachs.get(2).attach_thumb_url,
					viewHolder.img9_3, R.drawable.defaultimage_480x480);
			ImageUtil.displayImage(pAttachs.get(3).attach_thumb_url,
					viewHolder.img9_4, R.drawable.defaultimage_480x480);
			ImageUtil.displayImage(pAttachs.get(4).attach_thumb_url,
					viewHolder.img9_5, R.drawable.defaultimage_480x480);
			ImageUtil.displayImage(pAttachs.get(5).attach_thumb_url,
					viewHolder.img9_6, R.drawable.defaultimage_480x480);
			ImageUtil.displayImage(pAttachs.get(6).attach_thumb_url,
					viewHolder.img9_7, R.drawable.defaultimage_480x480);
			ImageUtil.displayImage(pAttachs.get(7).attach_thumb_url,
					viewHolder.img9_8, R.drawable.defaultimage_480x480);
			ImageUtil.displayImage(pAttachs.get(8).attach_thumb_url,
					viewHolder.img9_9, R.drawable.defaultimage_480x480);

			viewHolder.img9_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 0, share_url);
				}
			});
			viewHolder.img9_2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 1, share_url);
				}
			});
			viewHolder.img9_3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 2, share_url);
				}
			});
			viewHolder.img9_4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 3, share_url);
				}
			});
			viewHolder.img9_5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 4, share_url);
				}
			});
			viewHolder.img9_6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 5, share_url);
				}
			});
			viewHolder.img9_7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 6, share_url);
				}
			});
			viewHolder.img9_8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 7, share_url);
				}
			});
			viewHolder.img9_9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					intent_photoview(pAttachs, 8, share_url);
				}
			});
		}
	}

	// 评论
	private void setComment(ViewHolderFeed viewHolder, final NewsBean bean) {

		// Shows up to three comment previews. more_iv2 is hidden while previews show and shown
		// when there are none, so only one "more" button appears in either case.
		if (bean.comment_list.size() > 0) {
			final List<Comment> mComments = bean.comment_list;
			viewHolder.comment_layout.setVisibility(View.VISIBLE);
			viewHolder.more_iv2.setVisibility(View.INVISIBLE);
			// The link text shows the server's total comment_count, which can exceed the number of
			// previews in comment_list.
			viewHolder.replay.setText("查看所有  " + bean.comment_count + " 条评论");
			// 文本
			if (bean.comment_list.size() == 1) {
				// For exactly one comment, only the first name and text views are shown. Each name
				// gets a trailing colon, and the text is rendered through the highlighting helper
				// without tags.
				viewHolder.comment1.setVisibility(View.VISIBLE);
				viewHolder.comment2.setVisibility(View.GONE);
				viewHolder.comment3.setVisibility(View.GONE);
				viewHolder.comment1_name.setVisibility(View.VISIBLE);
				viewHolder.comment2_name.setVisibility(View.GONE);
				viewHolder.comment3_name.setVisibility(View.GONE);
				viewHolder.comment1_name.setText(mComments.get(0).getUser()
						.getUname() + ":");
				TextUtilsHeightLight.textViewSpan(mContext,
						viewHolder.comment1, mComments.get(0).getContent(),
						null, true);

			} else if (bean.comment_list.size() == 2) {
				// For two comments, the first two pairs of name and text views are shown and the
				// third pair is hidden.
				viewHolder.comment1.setVisibility(View.VISIBLE);
				viewHolder.comment2.setVisibility(View.VISIBLE);
				viewHolder.comment3.setVisibility(View.GONE);

				viewHolder.comment1_name.setVisibility(View.VISIBLE);
				viewHolder.comment2_name.setVisibility(View.VISIBLE);
				viewHolder.comment3_name.setVisibility(View.GONE);
				viewHolder.comment1_name.setText(mComments.get(0).getUser()
						.getUname() + ":");
				viewHolder.comment2_name.setText(mComments.get(1).getUser()
						.getUname() + ":");
				TextUtilsHeightLight.textViewSpan(mContext,
						viewHolder.comment1, mComments.get(0).getContent(),
						null, true);
				TextUtilsHeightLight.textViewSpan(mContext,
						viewHolder.comment2, mComments.get(1).getContent(),
						null, true);

			} else if (bean.comment_list.size() >= 3) {
				// Three or more comments show all three pairs, filled from the first three entries
				// of the list.
				viewHolder.comment1_name.setVisibility(View.VISIBLE);
				viewHolder.comment2_name.setVisibility(View.VISIBLE);
				viewHolder.comment3_name.setVisibility(View.VISIBLE);
				viewHolder.comment1.setVisibility(View.VISIBLE);
				viewHolder.comment2.setVisibility(View.VISIBLE);
				viewHolder.comment3.setVisibility(View.VISIBLE);
				viewHolder.comment1_name.setText(mComments.get(0).getUser()
						.getUname() + ":");
				viewHolder.comment2_name.setText(mComments.get(1).getUser()
						.getUname() + ":");
				viewHolder.comment3_name.setText(mComments.get(2).getUser()
						.getUname() + ":");
				TextUtilsHeightLight.textViewSpan(mContext,
						viewHolder.comment1, mComments.get(0).getContent(),
						null, true);
				TextUtilsHeightLight.textViewSpan(mContext,
						viewHolder.comment2, mComments.get(1).getContent(),
						null, true);
				TextUtilsHeightLight.textViewSpan(mContext,
						viewHolder.comment3, mComments.get(2).getContent(),
						null, true);

			}

			// Tapping a commenter's name opens that user's profile unless it is the current user.
			// The handlers for the second and third names are attached even when fewer comments
			// exist.
			viewHolder.comment1_name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!uid.equals(mComments.get(0).getUser().getUid())) {
						OtherCenterActivity.launch(mContext, mComments.get(0)
								.getUser().getUid());
					}
				}
			});

			viewHolder.comment2_name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!uid.equals(mComments.get(1).getUser().getUid())) {
						OtherCenterActivity.launch(mContext, mComments.get(1)
								.getUser().getUid());
					}
				}
			});

			viewHolder.comment3_name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					if (!uid.equals(mComments.get(2).getUser().getUid())) {
						OtherCenterActivity.launch(mContext, mComments.get(2)
								.getUser().getUid());
					}
				}
			});

		} else {
			viewHolder.comment_layout.setVisibility(View.GONE);
			viewHolder.more_iv2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Holds the banner container, resized on each bind, and its image view.
	 */
	private class ViewHolderZone {
		public RelativeLayout mHeadLineZoneLayout;
		public ImageView mZoneIv;

	}

	/**
	 * Caches every view of a post row. The layoutN fields are picture-grid rows and the imgR_C
	 * fields are their cells, which init_Pic sizes and fills according to the attachment count.
	 */
	private class ViewHolderFeed {
		private ImageView image1;
		private ImageView image2_1;
		private ImageView image2_2;
		private ImageView img3_1;
		private ImageView img3_2;
		private ImageView img3_3;
		private ImageView img4_3;
		private ImageView img4_4;
		private ImageView img5_5;
		private ImageView img6_4;
		private ImageView img6_5;
		private ImageView img6_6;
		private ImageView img7_7;
		private ImageView img8_4;
		private ImageView img9_1;
		private ImageView img9_2;
		private ImageView img9_3;
		private ImageView img9_4;
		private ImageView img9_5;
		private ImageView img9_6;
		private ImageView img9_7;
		private ImageView img9_8;
		private ImageView img9_9;
		private ImageView more_iv;
		private ImageView more_iv2;
		private HeartView mHeartView;

		private LinearLayout layout1;
		private LinearLayout layout2;
		private LinearLayout layout3;
		private LinearLayout layout4;
		private LinearLayout layout5;
		private LinearLayout layout6;
		private LinearLayout layout7;
		private LinearLayout layout8;
		private LinearLayout layout9;

		ImageView head;
		TextView name;
		ImageButton add;
		TextView message;
		TextView time;
		TextView city;
		TextView gray;
		TextView replay;
		TextView zan;
		TextView pinglun;
		TextView share;
		ImageView vip;
		ImageView cooperation;
		TextView icon_imag_vidoView;
		ImageView iv_diggusers1;
		ImageView iv_diggusers2;
		ImageView iv_diggusers3;
		ImageView iv_diggusers4;
		ImageView iv_diggusers5;
		ImageView iv_diggusers6;
		ImageView iv_diggusers7;
		ImageView iv_diggusers8;
		TextView comment1;
		TextView comment2;
		TextView comment3;
		TextView comment1_name;
		TextView comment2_name;
		TextView comment3_name;
		LinearLayout comment_layout;
		private RelativeLayout pic_layout;
		private RelativeLayout video_layout;
		View mPalyControl;
		LinearLayout xia_layout;

		RelativeLayout mDigguserLayout;

		private ImageView mVideo_iv;
		VideoPlayTextureView textureView;

		ProgressWheel loading;
		TextView officialName;
	}

	/**
	 * Caches the views of a video card: the group header, the expand arrow row, the video's own
	 * fields and the "all" button.
	 */
	private class ViewHolderVideo {
		public TextView tag_title_en;
		public TextView tag_title_zh;
		public TextView tag_name;
		public TextView tag_view_num;
		public TextView tag_followed;
		public ImageView tag_thumb;
		public LinearLayout title_layout;
		public TextView mTagTv;

		public LinearLayout arrow_re;
		public ImageView arrow_iv;

		public ImageView tv_thumb;
		public TextView tv_title;
		public TextView tv_desc;
		public TextView tv_play;
		public TextView tv_digg_count;
		public ImageButton tv_more;

		public Button buttonAll;

	}

	/**
	 * Sets a view's width and height and gives it a left margin of num with zero on the other
	 * sides. It does nothing when either dimension is 0, and it expects the view's params to be
	 * LinearLayout.LayoutParams, because it casts them.
	 */
	public static void setLinearLayoutParams(View view, int width, int height,
			int num) {
		if (width == 0 || height == 0) {
			return;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		lp.width = width;
		lp.height = height;

		lp.setMargins(num, 0, 0, 0);

		view.setLayoutParams(lp);
	}

	/**
	 * Like the three-value form, but sets all four margins. It also returns early when width or
	 * height is 0, and it needs LinearLayout.LayoutParams on the view.
	 */
	public static void setLinearLayoutParams(View view, int width, int height,
			int left, int top, int right, int bottom) {
		if (width == 0 || height == 0) {
			return;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		lp.width = width;
		lp.height = height;

		lp.setMargins(left, top, right, bottom);

		view.setLayoutParams(lp);
	}

}
