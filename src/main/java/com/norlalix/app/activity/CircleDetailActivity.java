/*
 * Shows one circle's detail: a zoomable header with its logo, name, intro, follower and topic
 * counts, and a paged topic list. getData is the single entry point for the first load, pull
 * refresh, load more and returning from child screens. The page field decides whether a response
 * rebuilds the header and replaces the list (page 1) or appends topics. mType is derived from the
 * page-1 response and drives the menu choices, the adapter, and the screens opened from here. The
 * title bar fades in as the list scrolls. The quit button asks for confirmation, then calls
 * ApiCirecleExit and closes the screen on success.
 */
package com.norlalix.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.CircleTopicAdapter;
import com.norlalix.app.api.ApiCirecleDetail;
import com.norlalix.app.api.ApiCirecleExit;
import com.norlalix.app.model.CircleAddDetail;
import com.norlalix.app.model.CircleTopic;
import com.norlalix.app.utils.DensityUtil;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.PullToZoomListView2;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

// 圈子详情界面
public class CircleDetailActivity extends Activity {

	private Button commit_btn;
	private PullToZoomListView2 mListView;
	private ProgressBar mhead_loading_pro;
	private ImageButton mBackBtn, mRightBtn, mQuitCircle;
	private RelativeLayout mJIngHUa_layout, mPhoto_layout, mStart_layout,
			top_layout_re;
	/**
	 * cid identifies the circle from the launching intent. uid is the signed-in user read from
	 * shared preferences; it is sent with each request and compared against the creator to decide
	 * ownership.
	 */
	private String cid, uid;

	private TextView mCommentTittle, mCircleName,
			mCirclefollownum, mCircleTalknum;

	private CircleTopicAdapter mAdapter;

	/**
	 * Set from the page-1 detail response or from the edited detail returned under result 555. It
	 * stays null until then, which the right-button menu check relies on.
	 */
	CircleAddDetail mCircleDetail;
	String tempFilePath = "";
	public TextView mCircleIntro;
	/**
	 * Page number sent to the detail API. A value of 1 rebuilds the header and replaces the list;
	 * higher values append.
	 */
	private int page = 1;
	private int mType; // 1表示 加入的圈子 0表示自己创建的圈子
	String circlename, circleintro, citcleTypeId;
	/**
	 * Intro supplied only by the second launch overload, otherwise null. It is copied into the
	 * detail before the edit screen opens.
	 */
	private String Circlecreatintro;

	public static void launch(Context pContext, String cid) {
		Intent mCircle_detail = new Intent(pContext, CircleDetailActivity.class);
		mCircle_detail.putExtra("cid", cid);
		pContext.startActivity(mCircle_detail);
	}

	// 创建圈子有简介参数 creatCircleIntro
	public static void launch(Context pContext, String cid,
			String pCreatCircleIntro) {
		Intent mCircle_detail = new Intent(pContext, CircleDetailActivity.class);
		mCircle_detail.putExtra("cid", cid);
		mCircle_detail.putExtra("creatcircleintro", pCreatCircleIntro);
		pContext.startActivity(mCircle_detail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circledetail);
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		cid = getIntent().getStringExtra("cid");
		Circlecreatintro = getIntent().getStringExtra("creatcircleintro");
		// The first page is requested here; the list listeners below call the same getData for
		// refresh and load more.
		getData();

		// 初始化UI
		top_layout_re = (RelativeLayout) findViewById(R.id.top_layout_a);
		mBackBtn = (ImageButton) findViewById(R.id.include_left_btn);
		mBackBtn.setOnClickListener(clickListener);
		mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
		mRightBtn.setOnClickListener(clickListener);
		mCommentTittle = (TextView) findViewById(R.id.include_mid_tv);
		commit_btn = (Button) findViewById(R.id.commit_btn);
		commit_btn.setOnClickListener(clickListener);
		mListView = (PullToZoomListView2) findViewById(R.id.listView01);
		// 内容区域
		mAdapter = new CircleTopicAdapter(this);

		mListView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
		mListView.getHeaderView().setImageResource(
				R.drawable.loading_creatcircle);
		// The zoom header height is 250 dp converted to pixels for the device density.
		mListView.setmHeaderHeight(DensityUtil.dip2px(this, 250));

		View mHeaderView;
		mHeaderView = getLayoutInflater().inflate(
				R.layout.layout_circle_detail_head, null);

		mhead_loading_pro = (ProgressBar) mHeaderView
				.findViewById(R.id.head_loading_pro);

		mhead_loading_pro.setVisibility(View.VISIBLE);
		mCircleName = (TextView) mHeaderView.findViewById(R.id.tv_cra_circle);
		mCircleIntro = (TextView) mHeaderView.findViewById(R.id.tv_circle_intro);
		mCirclefollownum = (TextView) mHeaderView
				.findViewById(R.id.tv_follow_num);
		mQuitCircle = (ImageButton) mHeaderView.findViewById(R.id.ibtn_quite_circle);
		mQuitCircle.setOnClickListener(clickListener);
		mCircleTalknum = (TextView) mHeaderView.findViewById(R.id.tv_follow_talk);

		// Adapter添加头
		mListView.getHeaderContainer().addView(mHeaderView);

		mListView.setHeaderView();
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView
				.setPullListViewListener(new PullToZoomListView2.PullListViewListener() {

					@Override
					public void onRefresh() {
						// 执行刷新操作
						mhead_loading_pro.setVisibility(View.VISIBLE);
						// Resetting to page 1 makes getData refill the header fields and replace
						// the whole topic list.
						CircleDetailActivity.this.page = 1;
						getData();

					}

					@Override
					public void onLoadMore() {
						// The page is advanced before the request; a failed request steps it back.
						page++;
						getData();
					}

				});

		mListView
				.setPullListViewScrollListener(new PullToZoomListView2.PullListViewScrollListener() {

					@SuppressLint("NewApi")
					@Override
					public void onPullListViewScroll(float offset) {

						// Title bar opacity is 1 - alpha = 3 * offset / 1757. Offset 0 gives 0 and
						// offset 200 about 0.34; from offset 410 (about 0.70 by the formula) it is
						// set straight to fully opaque.
						float alpha = 1.f - (offset / 1757.f) * 3.f;
						if (offset >= 410.f) {
							top_layout_re.setAlpha(1.f);
							mCommentTittle.setAlpha(1.F);
						} else {
							top_layout_re.setAlpha(1.f - alpha);
							mCommentTittle.setAlpha(1.F - alpha);
						}
					}

					@Override
					@SuppressLint("NewApi")
					public void needRefresh(boolean needrefresh) {
					}

				});
		// 添加Header2
		View mHeaderView2;
		mHeaderView2 = getLayoutInflater().inflate(
				R.layout.layout_circle_detail_header2, null);
		// The second header, holding the featured, members and album entries, is added as an
		// ordinary list header below the zoom header.
		mListView.addHeaderView(mHeaderView2);

		mJIngHUa_layout = (RelativeLayout) mHeaderView2
				.findViewById(R.id.jinghua_layout);
		mJIngHUa_layout.setOnClickListener(clickListener);

		mStart_layout = (RelativeLayout) mHeaderView2
				.findViewById(R.id.group_layout);
		mStart_layout.setOnClickListener(clickListener);

		mPhoto_layout = (RelativeLayout) mHeaderView2
				.findViewById(R.id.xiangce_layout);
		mPhoto_layout.setOnClickListener(clickListener);
	}

	/**
	 * Topics accumulated across loaded pages; handed to the adapter together with mType after
	 * every response.
	 */
	private ArrayList<CircleTopic> mCircleTopics_all = new ArrayList<>();

	/**
	 * Fetches one page of circle detail for uid, cid and page. All UI updates happen in the
	 * listener callbacks.
	 */
	private void getData() {
		new ApiCirecleDetail(uid, cid, page).get(this, new ApiListener() {
			public void success(ApiBase api) {
				mhead_loading_pro.setVisibility(View.GONE);
				ApiCirecleDetail mApiCirecleDetail = (ApiCirecleDetail) api;
				// Only page 1 touches the header: it clears the list, stores the detail and
				// recomputes ownership.
				if (page == 1) {
					mCircleTopics_all.clear();
					mCircleDetail = mApiCirecleDetail.mDetail;

					// A case-insensitive match between the stored uid and the circle's creator uid
					// gives mType 0; any other uid gives 1.
					if (uid.equalsIgnoreCase(mCircleDetail.getUid())) {
						mType = 0;
					} else {
						mType = 1;
					}
					mCircleName.setText(mCircleDetail.getCname());// 圈子名称
					mCircleIntro.setText(mCircleDetail.getIntro());// 圈子简介
					mCirclefollownum.setText(mCircleDetail.getFollower());// 关注数
					mCircleTalknum.setText(mCircleDetail.getTopic());// 圈子话题

					ImageUtil.displayImage(mCircleDetail.getLogo(),
							mListView.getHeaderView());

					// The field now refers to the response's own topic list, and later pages are
					// appended to that list.
					mCircleTopics_all = mApiCirecleDetail.circleTopic_list;
					mAdapter.changeData(mCircleTopics_all, mType);
					mCommentTittle.setText(mCircleDetail.getCname());
				} else {
					mCircleTopics_all.addAll(mApiCirecleDetail.circleTopic_list);
					mAdapter.changeData(mCircleTopics_all, mType);

				}

				// Fewer than 10 topics is taken as the last page. For example, 7 turns load-more
				// off, while 10 keeps it on.
				if (mApiCirecleDetail.circleTopic_list.size() < 10) {
					mListView.setPullLoadEnable(false);
				} else {
					mListView.setPullLoadEnable(true);
				}
			}

			@Override
			public void failure(ApiBase api) {
				mhead_loading_pro.setVisibility(View.GONE);
				// Rolls back the increment made in onLoadMore so the next load more asks for the
				// same page again; page 1 stays at 1.
				if (page != 1) {
					page--;
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_left_btn:
				finish();
				break;
			case R.id.commit_btn:// 发布圈子话题
				CirclePostTopicActivity.launch(CircleDetailActivity.this,
						mType, cid);
				break;
			case R.id.include_right_btn:
				// The edit option appears only once the detail has loaded and the user is the
				// creator (mType 0); everyone else sees only the invite option.
				if (mCircleDetail != null && mType == 0) {
					String[] item = { "编辑圈子", "邀请好友" };
					showDialog(CircleDetailActivity.this, item);
				} else {
					String[] item = { "邀请好友" };
					showDialog(CircleDetailActivity.this, item);
				}
				break;
			case R.id.ibtn_quite_circle:
				// The exit request is sent only after the user confirms. On success the screen
				// closes; failure and cancel leave it unchanged.
				Dialog.showSelectDialog(CircleDetailActivity.this, "确定要退出圈子吗？", "", "是", "否", new Dialog.DialogClickListener() {
					
					@Override
					public void confirm() {
						new ApiCirecleExit(uid, cid).get(CircleDetailActivity.this, new ApiListener() {
							
							@Override
							public void success(ApiBase api) {
								finish();
							}
							
							@Override
							public void failure(ApiBase api) {
								
							}
						});
					}
					
					@Override
					public void cancel() {
						
					}
				});
				
				break;
			case R.id.jinghua_layout:// 精华
				CircleJingHuaActivity.launch(CircleDetailActivity.this, cid,
						mType);
				break;
			case R.id.xiangce_layout:// 相册
				CirclePhotoActivity
						.launch(CircleDetailActivity.this, cid);
				break;
			case R.id.group_layout:// 成员
				CireClePersonActivity.launch(CircleDetailActivity.this, cid);
				break;
			}
		}
	};

	/**
	 * Shows a list dialog of the given labels and acts on the tapped label's text. The strings
	 * compared here must therefore match those built in onClick.
	 */
	public void showDialog(final Activity pContext, String[] item) {
		Dialog.showListDialog(pContext, "", item,
				new Dialog.DialogItemClickListener() {
					@Override
					public void confirm(String text) {
						if (text.equalsIgnoreCase("编辑圈子")) {
							// Carries the launch-time intro into the detail that is passed to the
							// edit screen, which is opened with mode 1.
							mCircleDetail.setCreatCircleIntro(Circlecreatintro);
							CircleCreatActivity.launch(
									CircleDetailActivity.this, mCircleDetail, cid, 1);
						} else if (text.equalsIgnoreCase("邀请好友")) {
							AtFriendsActivity.launch(CircleDetailActivity.this,
									3, cid);
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 666 with RESULT_OK, and request 888 with result 666, both reload everything from
		// page 1.
		if (requestCode == 666 && resultCode == RESULT_OK) {
			page = 1;
			getData();
		} else if (requestCode == 888 && resultCode == 666) {
			page = 1;
			getData();
		}else if(requestCode == 888 && resultCode == 555){
			// Result 555 under request 888 carries an edited CircleAddDetail in the circledetail
			// extra. Only the name and logo are refreshed, with no network call.
			mCircleDetail =(CircleAddDetail) data.getExtras().getSerializable("circledetail");
			mCircleName.setText(mCircleDetail.getCname());// 圈子名称
			ImageUtil.displayImage(mCircleDetail.getLogo(),mListView.getHeaderView());
		}
	}
}
