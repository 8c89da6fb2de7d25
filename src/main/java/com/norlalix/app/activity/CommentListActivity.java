/*
 * Shows the comment list for the item whose id arrives as the "aid" extra, and lets the user post,
 * mention, delete or report comments. Pull-to-refresh and load-more both go through getData,
 * sharing the page and mode fields: mode 0 replaces comment_list_all and mode 1 appends to it, and
 * mHandler then pushes the list to the adapter. Tapping a row adds an "@name " mention and
 * remembers that comment in comment_list_Temp. A new comment carries the ids of only those
 * remembered comments whose mention text is still in the input. onPause broadcasts the aid, the
 * server's comment count and a short preview of the leading comments.
 */
package com.norlalix.app.activity;

import android.annotation.SuppressLint;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.Util;
import com.norlalix.app.adapter.CommentListAdapter;
import com.norlalix.app.api.ApiCommentList;
import com.norlalix.app.api.ApiDelComment;
import com.norlalix.app.api.ApiReport;
import com.norlalix.app.api.ApiSendComment;
import com.norlalix.app.model.Comment;
import com.norlalix.app.model.CommentBean;
import com.norlalix.app.model.User;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility", "DefaultLocale" })
@SuppressWarnings("deprecation")
public class CommentListActivity extends Activity {

	protected static final String TAG = "MainActivity";

	// Message codes for mHandler: LOAD_DATA_FINISH closes the load-more footer, and
	// REFRESH_DATA_FINISH closes the pull-to-refresh header.
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	private Button mSend_Comment;

	private SingleLayoutListView mListView;

	private CommentListAdapter mAdapter;

	private ProgressBar load_pro;

	private EditText mComment_ed;
	private ImageButton mBack_btn;
	private String aid;
	private String uid;
	private TextView mCommTittle;
	private RelativeLayout no_data_layout;
	private TextView nodata_tv;
	
	public static void launch(Context pContext, String pAid) {
		Intent intent = new Intent(pContext, CommentListActivity.class);
		intent.putExtra("aid", pAid);
		pContext.startActivity(intent);
	}
	// pType is sent to every API call as mType; the two-argument launch leaves it unset, so
	// onCreate reads 0.
	public static void launch(Context pContext, String pAid ,int pType) {
		Intent intent = new Intent(pContext, CommentListActivity.class);
		intent.putExtra("aid", pAid);
		intent.putExtra("type", pType);
		pContext.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_commentlist);
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		// Neither launch method puts "comment_num", so starting through them shows 0 in the title
		// until the first successful getData replaces it.
		comment_num = this.getIntent().getIntExtra("comment_num", 0);
		aid = this.getIntent().getStringExtra("aid");
		mType = this.getIntent().getIntExtra("type",0);

		initView();

	}

	// Backs the list rows. The click handlers treat list position 0 as a header and read index
	// position - 1, so row 1 is comment_list_all.get(0).
	private ArrayList<CommentBean> comment_list_all = new ArrayList<CommentBean>();
	// Comments whose authors were mentioned by tapping, holding at most one entry per uid; cleared
	// after a successful send.
	private ArrayList<CommentBean> comment_list_Temp = new ArrayList<CommentBean>();

	// Both cases hand the whole list to the adapter, then close whichever loading state (footer or
	// header) started the request.
	private Handler mHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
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

	// comment_num only seeds the first title. mCommentNum holds the server's count as a string; a
	// delete lowers it and onPause broadcasts it.
	int comment_num;
	private String mCommentNum;


	private void initView() {
		nodata_tv = (TextView) findViewById(R.id.nodata_tv);
		mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mBack_btn.setOnClickListener(clickListener);
		mComment_ed = (EditText) findViewById(R.id.et_comment);
		mComment_ed.addTextChangedListener(textWatcher);
		mSend_Comment = (Button) findViewById(R.id.send_comment);
		mSend_Comment.setOnClickListener(clickListener);
		mCommTittle = (TextView) findViewById(R.id.include_mid_tv);
		mCommTittle.setText("评论(共" + comment_num + "条)");

		mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
		mAdapter = new CommentListAdapter(this);

		mListView.setAdapter(mAdapter);

		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);

		// 跳转到刷新后的第一个Item
		mListView.setMoveToFirstItemAfterRefresh(true);

		mListView.setDoRefreshOnUIChanged(false);

		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(loadMoreListener);
		mListView.pull2RefreshManually();

		load_pro = (ProgressBar) findViewById(R.id.load_pro);
		no_data_layout = (RelativeLayout)findViewById(R.id.no_data_layout_re);
		no_data_layout.setOnClickListener(clickListener);

		// Argument order is progress, list, empty layout, so the list starts visible and the other
		// two hidden.
		init_viewVis(View.GONE, View.VISIBLE, View.GONE);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Mentions skip the header row and the user's own comments. The "@name " text is
				// appended only if content, the watcher's copy of the input, lacks it. Example:
				// input "hi", tapping a comment by user1 gives "hi@user1 ", with the cursor before
				// the trailing space.
				if (position > 0) {
					if(!comment_list_all.get(position-1).uid.equalsIgnoreCase(uid)){
						String temp_ren = "@"+ comment_list_all.get(position-1).uname+" ";
						if (content.indexOf(temp_ren)==-1) {
					content = mComment_ed.getText().toString();
					content = content + "@"+ comment_list_all.get(position-1).uname+" ";

					mComment_ed.setText(content);
					mComment_ed.setSelection(content.length() - 1);

					
					// Drops earlier entries with the same uid before adding this one, so the most
					// recently tapped comment by that user becomes the reply target.
					for (int i = 0; i < comment_list_Temp.size(); i++) {
						if (comment_list_Temp.get(i).uid.equalsIgnoreCase(comment_list_all.get(position-1).uid)) {
							comment_list_Temp.remove(i);
						}
					}
					comment_list_Temp.add(comment_list_all.get(position-1));
					}}
				}
			}
		});
		
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Own comments offer deletion and others offer a report; confirm() repeats the uid
				// test to pick the matching request.
				if (position > 0) {
					
					final CommentBean mCommentBean = comment_list_all.get(position-1);
					String contetn = "";
					if (mCommentBean.uid.equalsIgnoreCase(uid)) {
						contetn = "删除该评论";
					} else {
						contetn = "举报该评论";
					}

					Dialog.showDialogOk(
							CommentListActivity.this,
							contetn,
							new com.norlalix.app.view.Dialog.DialogClickListener() {
								
								@Override
								public void confirm() {
									if (mCommentBean.uid.equalsIgnoreCase(uid)) {
										
										removeOneComment(position, mCommentBean);
									}else {
										
										reportOneComment(mCommentBean);
									}
								}
								
								@Override
								public void cancel() {
									
								}
							});
				}
				// Returns true, so the long press is marked as consumed.
				return true;
			}
		});

	}
	private void init_viewVis(int pro,int listview,int notdata) {
		load_pro.setVisibility(pro);
		mListView.setVisibility(listview);
		no_data_layout.setVisibility(notdata);
	}
	/**
	 * 删除评论
	 * @param position
	 * @param mCommentBean
	 */
	private void removeOneComment(final int position,CommentBean mCommentBean){
		
		// On success, row position - 1 is removed and the count drops by one, e.g. "12" becomes
		// "11". A failure changes nothing on screen.
		new ApiDelComment(uid,mCommentBean.cid,aid,mType).post(this,new ApiListener(){

			@Override
			public void success(ApiBase api) {
				
				remove(position - 1);
				mCommentNum = ""
						+ (Integer.parseInt(mCommentNum) - 1);
				mCommTittle.setText("评论(共" + mCommentNum
						+ "条)");
			}

			@Override
			public void failure(ApiBase api) {
				
			}
		});
	}
	
	/**
	 * 举报评论
	 * @param mCommentBean
	 */
	private void reportOneComment(CommentBean mCommentBean){
		
		// Sends the comment id and its author's uid. Neither outcome changes the screen.
		new ApiReport(uid,mCommentBean.cid,mCommentBean.uid,mType).post(this,new ApiListener(){

			@Override
			public void success(ApiBase api) {
				
			}

			@Override
			public void failure(ApiBase api) {
				
			}
		});
	}
	
	
	// Latest input text, kept current by textWatcher. The mention checks in the item click and
	// send handlers read this field.
	String content = "";
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			content = mComment_ed.getText().toString();

		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.include_left_btn:
				Util.hideInput(CommentListActivity.this, mComment_ed);
				CommentListActivity.this.finish();
				break;
			case R.id.send_comment:

				// This local shadows the field. The mention test below reads the field through
				// CommentListActivity.this.content.
				String content = mComment_ed.getText().toString();
				
				if (!"".equalsIgnoreCase(content)) {
					String cid = "";
					String fid = "";
					// Builds comma-joined cid and fid lists from mentions still present in the
					// input. Example: mentioned comments with cids 5 and 9 by uids a and b give
					// cid "5,9" and fid "a,b". With no mentions, both stay empty.
					for (int i = 0; i < comment_list_Temp.size(); i++) {
						String temp_ren = "@"+ comment_list_Temp.get(i).uname+" ";
						if (CommentListActivity.this.content.indexOf(temp_ren)!=-1) {
							if ("".equalsIgnoreCase(cid)) {
								cid = comment_list_Temp.get(i).cid;
							}else {
								cid = cid +","+comment_list_Temp.get(i).cid;
							}
							if ("".equalsIgnoreCase(fid)) {
								fid = comment_list_Temp.get(i).uid;
							}else {
								fid = fid +","+comment_list_Temp.get(i).uid;
							}
						}
					}
					 
					new ApiSendComment(uid,aid,cid,fid,content,mType).post(CommentListActivity.this,new ApiListener(){

						@Override
						public void success(ApiBase api) {
							// After a successful post, the input and mentions are cleared and the
							// list is reloaded in replace mode.
							mComment_ed.setText("");
							mode = 0;
							comment_list_Temp.clear();
							getData();
						}

						@Override
						public void failure(ApiBase api) {
							
						}});
					

				} else {
					MyToast.show(CommentListActivity.this, "评论内容不能为空",
							Toast.LENGTH_SHORT);
				}

				break;
			case R.id.no_data_layout_re:
				// Tapping the empty layout shows the progress bar, hides the list and layout, and
				// reloads from page 1.
				init_viewVis(View.VISIBLE, View.GONE, View.GONE);
				mode = 0;
				page = 1;
				getData();
				
			default:
				break;
			}
		}
	};

	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			mode = 0;
			page = 1;
			getData();

		}
	};

	private int mode = 0;
	private int page = 1;
	private int mType;
	SingleLayoutListView.OnLoadMoreListener loadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// page is raised before the request; the failure branch of getData lowers it again, so
			// a failed load-more can be retried for the same page.
			mode = 1;
			page++;
			getData();
		}
	};

	// mode and page are read when the callback runs, so they decide whether the response replaces
	// or extends comment_list_all. Each success also overwrites the title with the server's count.
	private void getData() {
		new ApiCommentList(uid,aid,page,mType).get(this,new ApiListener(){

			@Override
			public void success(ApiBase api) {
				ApiCommentList apiCommentList = (ApiCommentList) api;

				mCommentNum = apiCommentList.mComment_Num;
				mCommTittle.setText("评论(共"
						+ apiCommentList.mComment_Num + "条)");

				ArrayList<CommentBean> mPart_data = new ArrayList<CommentBean>();
				mPart_data = apiCommentList.list;

				if (mode == 0) {
					comment_list_all.clear();
					comment_list_all.addAll(mPart_data);
					Message refresh = mHandler.obtainMessage(
							REFRESH_DATA_FINISH, comment_list_all);
					mHandler.sendMessage(refresh);
				} else {
					comment_list_all.addAll(mPart_data);
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH,
							comment_list_all);
					mHandler.sendMessage(load);

				}

				// A page shorter than 10 items is taken as the last page, e.g. 7 items turns
				// load-more off; exactly 10 keeps it on.
				if (mPart_data.size() < 10) {
					mListView.setCanLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
				}

				if (comment_list_all.size() <= 0) {
					init_viewVis(View.GONE, View.GONE, View.VISIBLE);
				} else {
					init_viewVis(View.GONE, View.VISIBLE, View.GONE);
				}
			}

			@Override
			public void failure(ApiBase api) {
				// Undoes the page++ from onLoadMore; page never drops below 1.
				if (page > 1)
					page--;
				if (mode == 0) {
					Message refresh = mHandler.obtainMessage(
							REFRESH_DATA_FINISH, comment_list_all);
					mHandler.sendMessage(refresh);
					// No-data shows the empty layout. Other errors change the text to a reload
					// prompt and, while the progress bar is showing, show the empty layout again.
					if(api.isNoData()){
						init_viewVis(View.GONE, View.GONE, View.VISIBLE);
						nodata_tv.setText("没有数据");
					}else{
						nodata_tv.setText("单击重新加载");
						if (load_pro.getVisibility() == View.VISIBLE)
							init_viewVis(View.GONE, View.GONE, View.VISIBLE);
					}
				} else {
					// A failed load-more keeps the rows already shown and closes the footer. A
					// no-data answer also stops further load-more.
					Message load = mHandler.obtainMessage(LOAD_DATA_FINISH,
							comment_list_all);
					mHandler.sendMessage(load);
					if(api.isNoData()){
						mListView.setCanLoadMore(false);
					}
				}
			}
		});
	}

	
	// position indexes comment_list_all directly, so callers pass the list position minus one.
	public void remove(int position) {
		comment_list_all.remove(position);
		mAdapter.changeData(comment_list_all);
	}

	@Override
	protected void onPause() {

		super.onPause();
		//发广播更新点击的item
		ArrayList<Comment> comment_list_hah = new ArrayList<Comment>();

		// With more than four comments, the preview takes the first three; otherwise it takes all
		// of them. Example: 5 comments give 3 and 4 give 4.
		if (comment_list_all.size() > 4) {

			for (int i = 0; i < 3; i++) {
				Comment mComment = new Comment();
				User user = new User();
				mComment.setUser(user);
				mComment.content = comment_list_all.get(i).content;
				user.setUname(comment_list_all.get(i).uname);
				user.setUid(comment_list_all.get(i).uid);

				comment_list_hah.add(mComment);

			}

		} else {
			for (int i = 0; i < comment_list_all.size(); i++) {

				Comment mComment = new Comment();
				User user = new User();
				mComment.setUser(user);
				mComment.content = comment_list_all.get(i).content;
				user.setUname(comment_list_all.get(i).uname);
				user.setUid(comment_list_all.get(i).uid);

				comment_list_hah.add(mComment);

			}

		}

		// The receiver gets aid, the count string as "commentsize", and the preview as the
		// serializable "commentlist" extra, on the "com.msg.refresh.comment" action.
		Intent mIntent = new Intent();
		mIntent.putExtra("aid", aid);
		mIntent.putExtra("commentsize", mCommentNum);
		Clog.e("评论总数", "" + mCommentNum);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("commentlist", comment_list_hah);
		mIntent.putExtras(mBundle);

		BZBroadcast.sendBroadcast(this, mIntent, "com.msg.refresh.comment");

	}
	@Override
	public void onBackPressed() {
		// The keyboard is hidden after super.onBackPressed(), which may already have started
		// finishing the activity.
		super.onBackPressed();
		Util.hideInput(this, mComment_ed);
	}

}
