/*
 * Shows one circle post with its paged comment list, and lets the user reply, delete or report,
 * and toggle the post's top and digest flags. A pull-to-refresh fetches the post detail into a
 * list header and page 1 of the comments; load-more fetches the next page and appends it. Comment
 * pages are stored in comment_list_all and reach the adapter only through mHandler messages, which
 * also end the list's refresh or load-more state. The shared mode and page fields describe the
 * latest comment request, and each answer is checked against them so late answers are dropped. The
 * back button, the system back key and a successful post delete all set result code 666 before
 * finishing.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.Util;
import com.norlalix.app.adapter.CirclePostDetailListAdapter;
import com.norlalix.app.api.ApiCirecleDelTopic;
import com.norlalix.app.api.ApiCirecleDeleteReplyComment;
import com.norlalix.app.api.ApiCireclePostDetail;
import com.norlalix.app.api.ApiCirecleReplyComment;
import com.norlalix.app.api.ApiCirecleTopicReplyList;
import com.norlalix.app.api.ApiCirecleUpTopic;
import com.norlalix.app.model.CirclePostDetail;
import com.norlalix.app.model.CommentBean;
import com.norlalix.app.model.CommentBean2;
import com.norlalix.app.model.ImageBean;
import com.norlalix.app.model.PicPath;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.TimeUtils;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.demo.utils.NetworkUtils;

import java.util.ArrayList;

public class CirclePostdetailsListActivity extends Activity{

	protected static final String TAG = "MainActivity";
	private SingleLayoutListView mListView;
	private Button mSend_Comment;
	private EditText mComment_ed;
	/**
	 * Message codes for mHandler: LOAD_DATA_FINISH ends the load-more footer, REFRESH_DATA_FINISH
	 * ends the pull-to-refresh header; both push the current list to the adapter first.
	 */
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	private CirclePostDetailListAdapter mAdapter;
	private ImageButton mBack_btn;
	private TextView mCommTittle;
	private TextView tv_commentNUm,tv_up,tv_jinghua,tv_delete_or_report;
	private RelativeLayout loading_relayout,data_layout,no_data_layout_re;
	private String uid, tid;
	private View view_line1,view_line2;
	/**
	 * Backing list for the adapter. A list view position p maps to index p - 2 here, which is why
	 * both item listeners subtract 2 and bounds-check.
	 */
	private ArrayList<CommentBean2> comment_list_all = new ArrayList<CommentBean2>();
	/**
	 * 0 means the next comment answer replaces the list (refresh), 1 means it is appended (load
	 * more). Callers set it, together with page, before calling getCommentListData.
	 */
	private int mode = 0;

	/**
	 * 1-based page of the latest comment request; load-more increments it and a failed request
	 * rolls it back.
	 */
	private int page = 1;
	
	private ImageView mUserPhoto,iv1,iv2,iv3,iv4,iv5;
	private TextView mUserName, mUserdT, mTopicTittle;
	String content = "";
	CommentBean mBean;
	/**
	 * Starts as an empty detail and is replaced on each successful detail fetch; the click
	 * handlers null-check its getters before using them.
	 */
	CirclePostDetail mPostDetail = new CirclePostDetail();
	int comment_num;
	/**
	 * Read from the "type" extra with default 1; only 0 shows the top and digest controls.
	 */
	private int mType;
	
	/**
	 * Target of the next reply: the uid and comment id of another user's comment that was tapped.
	 * Both stay empty until such a tap and are sent with every reply.
	 */
	private String fid = "",cid="";
	/**
	 * Starts for a result with request code 888, so the caller receives the 666 result set when
	 * this screen closes.
	 */
	public static void launch(Activity context, String Ptid, int pType ) {
        Intent mpostIntent = new Intent(context, CirclePostdetailsListActivity.class);
        mpostIntent.putExtra("tid",Ptid);
        mpostIntent.putExtra("type", pType);
        context.startActivityForResult(mpostIntent,888);
    }
	/**
	 * Plain start for callers that are only a Context; no result is delivered back.
	 */
	public static void launch(Context context, String Ptid, int pType ) {
        Intent mpostIntent = new Intent(context, CirclePostdetailsListActivity.class);
        mpostIntent.putExtra("tid",Ptid);
        mpostIntent.putExtra("type", pType);
        context.startActivity(mpostIntent);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postlist);

		// Current user's id; every own-versus-other decision (delete or report, reply or ignore)
		// compares against it case-insensitively.
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		tid = getIntent().getStringExtra("tid");
		mType = getIntent().getIntExtra("type", 1);
		// initView must run first: it assigns mListView, which initHeadView needs to attach the
		// header.
		initView();
		initHeadView();
		
		
	}

	private void initHeadView() {
		// 初始化ListView头部
		View mHeaderView2 = getLayoutInflater().inflate(R.layout.layout_circle_post_detail, null);
		mListView.addHeaderView(mHeaderView2);

		mUserPhoto = (ImageView) mHeaderView2.findViewById(R.id.user_head);
		mUserName = (TextView) mHeaderView2.findViewById(R.id.username);
		mUserdT = (TextView) mHeaderView2.findViewById(R.id.time);
		mTopicTittle = (TextView) mHeaderView2.findViewById(R.id.topic_text);
		iv1 = (ImageView) mHeaderView2.findViewById(R.id.img_1);
		iv1.setOnClickListener(clickListener);
		iv2 = (ImageView) mHeaderView2.findViewById(R.id.img_2);
		iv2.setOnClickListener(clickListener);
		iv3 = (ImageView) mHeaderView2.findViewById(R.id.img_3);
		iv3.setOnClickListener(clickListener);
		iv4 = (ImageView) mHeaderView2.findViewById(R.id.img_4);
		iv4.setOnClickListener(clickListener);
		iv5 = (ImageView) mHeaderView2.findViewById(R.id.img_5);
		iv5.setOnClickListener(clickListener);
		
		tv_up = (TextView) mHeaderView2.findViewById(R.id.tv_up);
		tv_up.setOnClickListener(clickListener);
		
		tv_jinghua = (TextView) mHeaderView2.findViewById(R.id.tv_jinghua);
		tv_jinghua.setOnClickListener(clickListener);
		
		tv_delete_or_report = (TextView) mHeaderView2.findViewById(R.id.tv_delete_or_report);
		tv_delete_or_report.setOnClickListener(clickListener);
		
		
		tv_commentNUm = (TextView) mHeaderView2.findViewById(R.id.comment_tv);
		view_line1 = mHeaderView2.findViewById(R.id.view_lin1);
		view_line2 = mHeaderView2.findViewById(R.id.view_line2);
		// Type 0 shows the top and digest toggles and their divider lines; any other type hides
		// all four.
		if (mType==0) {
			tv_up.setVisibility(View.VISIBLE);
			tv_jinghua.setVisibility(View.VISIBLE);
			view_line1.setVisibility(View.VISIBLE);
			view_line2.setVisibility(View.VISIBLE);
		} else {
			tv_up.setVisibility(View.GONE);
			tv_jinghua.setVisibility(View.GONE);
			view_line1.setVisibility(View.GONE);
			view_line2.setVisibility(View.GONE);
		}
	}

	private void initView() {
		no_data_layout_re = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		no_data_layout_re.setOnClickListener(clickListener);
		
		loading_relayout= (RelativeLayout) findViewById(R.id.loading_relayout);
		data_layout= (RelativeLayout) findViewById(R.id.data_layout);
		
		// With a network, show the loading panel; without, show the no-data panel, whose click
		// handler retries the fetch.
		if (NetworkUtils.isNetworkAvailable(this)) {
			initLoad(View.GONE,View.VISIBLE,View.GONE);
		}else{
			initLoad(View.VISIBLE,View.GONE,View.GONE);
		}

		mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mBack_btn.setOnClickListener(clickListener);
		
		mComment_ed = (EditText) findViewById(R.id.et_comment);
		mComment_ed.addTextChangedListener(textWatcher);
		
		mSend_Comment = (Button) findViewById(R.id.send_comment);
		mSend_Comment.setOnClickListener(clickListener);
		
		mCommTittle = (TextView) findViewById(R.id.include_mid_tv);
		mCommTittle.setText("帖子");
		
		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
		mAdapter = new CirclePostDetailListAdapter(this);
		mListView.setAdapter(mAdapter);

		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(loadMoreListener);
		// 手动触发刷新
		mListView.pull2RefreshManually();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// the first two rows are list headers; ignore them and the footer
				if (position < 2 || position - 2 >= comment_list_all.size()) {
					return;
				}
				CommentBean2 mCommentBean = comment_list_all.get(position-2);
				// Tapping your own comment does nothing. Tapping someone else's pre-fills the
				// reply prefix and sets fid/cid, which stay set until a send succeeds.
				if (!uid.equalsIgnoreCase(mCommentBean.getUserDetail().getUid())) {
					mComment_ed.setText("回复"+mCommentBean.getUserDetail().getUname()+":");
					mComment_ed.setSelection(mComment_ed.getText().toString().length());
					Util.showInput(CirclePostdetailsListActivity.this,mComment_ed);
					fid = mCommentBean.getUserDetail().getUid();
					cid = mCommentBean.getId();
				}
			}
		});
		mListView.setOnItemLongClickListener( new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					 final int position, long arg3) {
				// Same range check as the tap listener: header rows and the footer are ignored,
				// but the long press is still consumed by returning true.
				if (position>1 && position - 2 < comment_list_all.size()) {
					final CommentBean2 mCommentBean = comment_list_all.get(position-2);
					String contetn = "";
					// Own comments offer deletion, others' comments offer a report; the confirm
					// callback repeats the same ownership test to pick the action.
					if (mCommentBean.getUserDetail().getUid().equalsIgnoreCase(uid)) {
						contetn = "删除该评论";
					} else {
						contetn = "举报该评论";
					}
					Dialog.showDialogOk(CirclePostdetailsListActivity.this, contetn, new Dialog.DialogClickListener() {
						
						@Override
						public void confirm() {
							if (mCommentBean.getUserDetail().getUid().equalsIgnoreCase(uid)) {
								new ApiCirecleDeleteReplyComment(uid, tid, comment_list_all.get(position-2).getId()).post(CirclePostdetailsListActivity.this, new ApiListener() {
									
									@Override
									public void success(ApiBase api) {
										// After a delete, both fetches restart from page 1 so the
										// list and the comment count in the header match the
										// server.
										mode = 0;
										page = 1;
										getCommentListData();
										getData_postdetai();
									}

									@Override
									public void failure(ApiBase api) {

										if (api.isNoData()) {

										}
									}
								});
							} else {
								MyToast.show(CirclePostdetailsListActivity.this, "举报成功", Toast.LENGTH_SHORT);
							}
						}
						
						@Override
						public void cancel() {
							
						}
					});
				}
				return true;
			}
		});
	}
	/**
	 * Sets the three panels together. The combinations used are (GONE, VISIBLE, GONE) for loading,
	 * (VISIBLE, GONE, GONE) for no data or error, and (GONE, GONE, VISIBLE) for content.
	 */
	private void initLoad(int nodataVisible, int loadingVisible, int dataVisible) {
		no_data_layout_re.setVisibility(nodataVisible);
		loading_relayout.setVisibility(loadingVisible);
		data_layout.setVisibility(dataVisible);
		
	}
	/**
	 * Fetches the post and fills the header; success also switches the screen to the content
	 * panel, failure to the no-data panel.
	 */
	private void getData_postdetai() {
		
		new ApiCireclePostDetail(uid,tid).get(this, new ApiListener() {
			
			@Override
			public void success(ApiBase api) {
				initLoad(View.GONE,View.GONE,View.VISIBLE);
				ApiCireclePostDetail mCireclePostDetail = (ApiCireclePostDetail) api;
				mPostDetail = mCireclePostDetail.mCirclePostDetail;
				ImageUtil.displayRoundImage(mPostDetail.getmUserDetail().getAvatar(), mUserPhoto, 120);
				mUserName.setText(mPostDetail.getmUserDetail().getUname());
				String time_str = TimeUtils.formatTimes(mPostDetail.getCreate_at(), mPostDetail.getDtime());
				mUserdT.setText(time_str);
				mTopicTittle.setText(mPostDetail.getText());
				// Kept so intent_photoview can pass the full-size urls, while the header shows
				// thumbnails.
				mPaths = mCireclePostDetail.mPicPaths;
				int picsize = mCireclePostDetail.mPicPaths.size();
				// The picture count decides how many slots are shown: 3 pictures make iv1 to iv3
				// visible and hide iv4 and iv5. A count of 0 or above 5 matches no branch, so the
				// image views keep their earlier visibility.
				if (picsize == 1) {
					init_pic(mCireclePostDetail,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE);
				} else if (picsize == 2) { 
					init_pic(mCireclePostDetail,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE,View.GONE);
				} else if (picsize == 3) {
					init_pic(mCireclePostDetail,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE);
				} else if (picsize == 4) {
					init_pic(mCireclePostDetail,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE);
				} else if (picsize == 5) {
					init_pic(mCireclePostDetail,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
				}
				tv_commentNUm.setText("评论  "+mPostDetail.getComment_num());
				// Own posts get the delete icon, others the report icon; the click case for this
				// view uses the same test.
				if (uid.equalsIgnoreCase(mPostDetail.getmUserDetail().getUid())) {
					tv_delete_or_report.setBackgroundResource(R.drawable.icon_delete);
				} else {
					tv_delete_or_report.setBackgroundResource(R.drawable.icon_report);
				}
				// Digest and top are string flags; only "1" marks the toggle selected.
				if (mPostDetail.getDigest().equalsIgnoreCase("1")) {
					tv_jinghua.setSelected(true);
				} else {
					tv_jinghua.setSelected(false);
				}
				if (mPostDetail.getTop().equalsIgnoreCase("1")) {
					tv_up.setSelected(true);
				} else {
					tv_up.setSelected(false);
				}
			}

			@Override
			public void failure(ApiBase api) {
				initLoad(View.VISIBLE,View.GONE,View.GONE);
			}

		});
	
	}
	/**
	 * Each slot loads its thumbnail only when made visible, so picture index k is read only for
	 * visible slot k + 1; the caller's count check keeps every read inside the list.
	 */
	private void init_pic(final ApiCireclePostDetail mCireclePostDetail,int iv1Visible,int iv2Visible,int iv3Visible,int iv4Visible,int iv5Visible) {
		iv1.setVisibility(iv1Visible);
		if (iv1Visible==View.VISIBLE) {
			ImageUtil.displayImage(mCireclePostDetail.mPicPaths.get(0).getThumb_url(), iv1, R.drawable.defaultimage_65x65);
		}
		iv2.setVisibility(iv2Visible);
		if (iv2Visible==View.VISIBLE) {
			ImageUtil.displayImage(mCireclePostDetail.mPicPaths.get(1).getThumb_url(), iv2, R.drawable.defaultimage_65x65);
		}
		
		iv3.setVisibility(iv3Visible);
		if (iv3Visible==View.VISIBLE) {
			ImageUtil.displayImage(mCireclePostDetail.mPicPaths.get(2).getThumb_url(), iv3, R.drawable.defaultimage_65x65);
		}
		
		iv4.setVisibility(iv4Visible);
		if (iv4Visible==View.VISIBLE) {
			ImageUtil.displayImage(mCireclePostDetail.mPicPaths.get(3).getThumb_url(), iv4, R.drawable.defaultimage_65x65);
		}
		
		iv5.setVisibility(iv5Visible);
		if (iv5Visible==View.VISIBLE) {
			ImageUtil.displayImage(mCireclePostDetail.mPicPaths.get(4).getThumb_url(), iv5, R.drawable.defaultimage_65x65);
		}
		
	}

	/**
	 * Created while the activity is constructed on the main thread, so it handles messages there;
	 * both cases give the adapter the same shared list before ending the matching list state.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case LOAD_DATA_FINISH:
					if (mAdapter != null) {
						mAdapter.changeData(comment_list_all);
					}
					mListView.onLoadMoreComplete();
					break;
				case REFRESH_DATA_FINISH:
					if (mAdapter != null) {
						mAdapter.changeData(comment_list_all);
					}
					mListView.onRefreshComplete();
					break;
			}
		}
	};

	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Refresh restarts paging and reloads both the header and page 1 of the comments.
			mode = 0;
			page = 1;
			getData_postdetai();
			getCommentListData();
		}
	};

	SingleLayoutListView.OnLoadMoreListener loadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// page is advanced before the request; the failure path steps it back so the same page
			// is asked for next time.
			mode = 1;
			page++;	
			getCommentListData();
		}
	};

	TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			
			// Keeps a copy of the box text after each edit; the send handler reads the box
			// directly.
			content = mComment_ed.getText().toString();
		}
	};

	
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.send_comment:
				// Trimmed, so text of only spaces counts as empty and shows the "must not be
				// empty" toast.
				Util.hideInput(CirclePostdetailsListActivity.this,mComment_ed);
				final String endContent = mComment_ed.getText().toString().trim();
				if (!"".equalsIgnoreCase(endContent)) {
					
					new ApiCirecleReplyComment(uid, endContent, tid, fid, cid).post(CirclePostdetailsListActivity.this, new ApiListener() {
						
						@Override
						public void success(ApiBase api) {
							// The reply target is cleared only on success, so the next message
							// goes to the post again rather than to the same comment.
							fid = "";
							cid = "";
							mode = 0;
							page = 1;
							getCommentListData();
							getData_postdetai();
						}

						@Override
						public void failure(ApiBase api) {
							// On failure the text that was cleared after sending is put back with
							// the cursor at its end.
							mComment_ed.setText(endContent);
							mComment_ed.setSelection(mComment_ed.getText().toString().length());
						}
					});
					// Cleared right after the request is queued, and restored if it fails.
					mComment_ed.setText("");
				}else{
					MyToast.show_middle(CirclePostdetailsListActivity.this, R.string.send_is_not_null,Toast.LENGTH_SHORT);
				}
				break;
			case R.id.include_left_btn:
				// Same result code as the system back key and a successful post delete.
				setResult(666);
				finish();
				break;
			case R.id.img_1:
				// Slots 0 to 4 open the viewer at that index into mPaths.
				intent_photoview(0,mPostDetail);
				break;
			case R.id.img_2:
				intent_photoview(1,mPostDetail);
				break;
			case R.id.img_3:
				intent_photoview(2,mPostDetail);
				break;
			case R.id.img_4:
				intent_photoview(3,mPostDetail);
				break;
			case R.id.img_5:
				intent_photoview(4,mPostDetail);
				break;
			case R.id.tv_up:
				// Toggle: a post currently on top ("1") sends value 0 to unset it, anything else
				// sends 1. Type "1" is the top flag, "2" below is the digest flag.
				if (mPostDetail!=null && mPostDetail.getTop()!=null) {
					if ("1".equalsIgnoreCase(mPostDetail.getTop())) {
						upTopic("1",0);
					} else {
						upTopic("1",1);
					}
				}
				break;
			case R.id.tv_jinghua:
				if (mPostDetail!=null && mPostDetail.getDigest()!=null) {
					if ("1".equalsIgnoreCase(mPostDetail.getDigest())) {
						upTopic("2",0);
					} else {
						upTopic("2",1);
					}
				}
				break;
			case R.id.tv_delete_or_report:
				// Own post: ask the server to delete it. Another user's post: only a "report
				// succeeded" toast is shown.
				if (mPostDetail!=null && mPostDetail.getmUserDetail()!=null && mPostDetail.getmUserDetail().getUid()!=null) {
					if (uid.equalsIgnoreCase(mPostDetail.getmUserDetail().getUid())) {
						delTopic();
					} else {
						MyToast.show(CirclePostdetailsListActivity.this, "举报成功", Toast.LENGTH_SHORT);
					}
				}
				break;
			case R.id.no_data_layout_re:
				// Retry from the no-data panel: reset paging, refetch both parts and show the
				// loading panel until an answer arrives.
				mode = 0;
				page = 1;
				getData_postdetai();
				getCommentListData();
				initLoad(View.GONE,View.VISIBLE,View.GONE);
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Requests one page of comments for the current page and merges it according to mode.
	 */
	private void getCommentListData() {
		// Snapshot of the request's mode and page; isStale compares them with the fields when the
		// answer arrives.
		final int reqMode = mode;
		final int reqPage = page;
		new ApiCirecleTopicReplyList(uid,tid,page).get(this, new ApiListener() {
			
			@Override
			public void success(ApiBase api) {
				if (isStale(reqMode, reqPage)) return;
				ApiCirecleTopicReplyList apiCommentList = (ApiCirecleTopicReplyList) api;
				ArrayList<CommentBean2> mPart_data = apiCommentList.mCommentList;
				// Callers set mode and page before calling this; an answer to a request they no
				// longer match is dropped. mode 0 replaces the list with page 1, mode 1 appends.
				if (mode == 0) {
					comment_list_all.clear();
					comment_list_all.addAll(mPart_data);
					Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH,
							comment_list_all);
					mHandler.sendMessage(refresh);
				} else {
					comment_list_all.addAll(mPart_data);
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, comment_list_all);
					mHandler.sendMessage(load);
				}
				// A page shorter than 10 comments is taken as the last one and turns load-more
				// off. For example 7 comments disable it, 10 keep it on.
				if (mPart_data.size() < 10) {
					mListView.setCanLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
				}
			}

			@Override
			public void failure(ApiBase api) {
				if (isStale(reqMode, reqPage)) return;
				// Undo the load-more increment: page 2 fails, page becomes 1, and the next
				// load-more asks for page 2 again. Page 1 is never lowered.
				if (page>1) {
					page--;
				}
				if (mode == 0) {
					// On a refresh, a no-data answer empties the list and ends paging; other
					// refresh failures keep the current list.
					if (api.isNoData()) {
						comment_list_all.clear();
						mListView.setCanLoadMore(false);
					}
					Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH,
							comment_list_all);
					mHandler.sendMessage(refresh);
				} else {
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, comment_list_all);
					mHandler.sendMessage(load);
				}
				
			}
		});
	}
	/** A later request has taken over; a dropped load-more still ends its footer. */
	private boolean isStale(int reqMode, int reqPage) {
		// Example: a load-more for page 2 is pending when the user refreshes, setting mode 0 and
		// page 1. The late page 2 answer sees mode 0, not 1, is dropped, and still sends
		// LOAD_DATA_FINISH so the footer stops loading.
		if (reqMode == mode && reqPage == page) {
			return false;
		}
		if (reqMode == 1) {
			mHandler.sendMessage(mHandler.obtainMessage(LOAD_DATA_FINISH, comment_list_all));
		}
		return true;
	}
	/**
	 * Picture list from the last successful detail fetch; empty until then.
	 */
	private ArrayList<PicPath> mPaths = new ArrayList<PicPath>();
	/**
	 * Builds one viewer entry per picture with its full-size url and the post's share url, then
	 * opens the viewer at the tapped index.
	 */
	private void intent_photoview(int position, CirclePostDetail pPostDetail) {
		ArrayList<ImageBean> list = new ArrayList<ImageBean>();
		for (int i = 0; i < mPaths.size(); i++) {
			ImageBean b = new ImageBean();
			b.url = mPaths.get(i).getUrl();
			b.share_url = pPostDetail.getShareurl();
			list.add(b);
		}
		PhotoViewActivity.launch(this, list, position);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard whenever the screen leaves the foreground.
		Util.hideInput(this, mComment_ed);
	}
	/**
	 * Sends a flag change for the post; ptype "1" is top, "2" is digest, and pvalue 0 clears and 1
	 * sets.
	 */
	private void upTopic(final String ptype, final int pvalue) {
		new ApiCirecleUpTopic(uid,tid,ptype,pvalue).post(this, new ApiListener() {
			
			@Override
			public void success(ApiBase api) {
				Clog.e("置顶，精华 586", ptype+" "+pvalue);
				// The toggle and mPostDetail change only after the server accepts, so the next
				// click toggles from the confirmed value; a failure changes nothing.
				if (ptype.equalsIgnoreCase("1")) {
					if (pvalue==0) {
						tv_up.setSelected(false);
						mPostDetail.setTop("0");
					} else {
						tv_up.setSelected(true);
						mPostDetail.setTop("1");
					}
				} else if (ptype.equalsIgnoreCase("2")) {
					if (pvalue==0) {
						tv_jinghua.setSelected(false);
						mPostDetail.setDigest("0");
					} else {
						tv_jinghua.setSelected(true);
						mPostDetail.setDigest("1");
					}
				}
			}

			@Override
			public void failure(ApiBase api) {
				
			}
		});
	}
	/**
	 * Deletes the post; on success the screen closes with result 666 so a caller started through
	 * the Activity launch sees it.
	 */
	private void delTopic() {
		new ApiCirecleDelTopic(uid,tid,cid).post(this, new ApiListener() {
			
			@Override
			public void success(ApiBase api) {
				setResult(666);
				finish();
			}

			@Override
			public void failure(ApiBase api) {
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Same result as the on-screen back button, so the caller gets 666 either way.
		setResult(666);
		finish();
	}
}
