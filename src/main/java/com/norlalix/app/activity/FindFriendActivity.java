/*
 * Shows a pull-to-refresh list of people fetched page by page through ApiInterestPerson, with a
 * header row of four entry points: a Weibo friend list, a contact friend list, and invitation
 * shares to WeChat or QQ. Refresh and load-more listeners set mode and page, and getData requests
 * that page. Its callbacks merge the results into comment_list_all and post a message to mHandler,
 * which pushes the list into the adapter and ends the list view's refresh or load-more state. The
 * header entries and the back button all go through one clickListener keyed on view id.
 */
package com.norlalix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.LoginHelper;
import com.library.umenglibray.ShareHelper;
import com.library.umenglibray.model.ShareBean;
import com.library.umenglibray.model.UserInfo;
import com.norlalix.app.adapter.FindFriendAdapter;
import com.norlalix.app.api.ApiInterestPerson;
import com.norlalix.app.model.NewsBean;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.LoginUtils;
import com.norlalix.app.view.SingleLayoutListView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.OauthHelper;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.util.Log;

import java.util.ArrayList;

public class FindFriendActivity extends BaseActivity{
	protected static final String TAG = "DiggListActivity";
	private SingleLayoutListView mListView;
	
    private ImageButton mBack_btn;
    private TextView mCommTittle;
    private String aid;
    private String uid;
    private FindFriendAdapter mAdapter;
    
    private LoginHelper loginHelper;
    private RelativeLayout loading_relayout;
    private RelativeLayout no_data_layout;
    /**
     * Holds the last result of getFlag; it is only refreshed when the Weibo entry is tapped, so it
     * stays false until then.
     */
    boolean flag;
    //头部中的四个入口 RelativeLayout ；
    public  RelativeLayout mWeibo_Layout;
    public  RelativeLayout miphone_Layout;
    public  RelativeLayout mweixin_Layout;
    public  RelativeLayout mqq_Layout;
    
    /**
     * Rows gathered across pages; a refresh replaces it with a new list while a load-more appends
     * to it, and mHandler reads this field rather than the message object.
     */
    private ArrayList<NewsBean> comment_list_all=new ArrayList<NewsBean>();
    private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	/**
	 * 0 means the pending request is a refresh that replaces the list, 1 means a load-more that
	 * appends; getData's callbacks branch on it.
	 */
	private int mode=0;
	/**
	 * One-based page number sent to ApiInterestPerson.
	 */
	private int page=1;
	private String myname;
	private ShareHelper shareHelper;
	String defaultTitle="时尚星秀";
	/**
	 * Runs the adapter update and the end-of-loading call on the handler's thread, after getData's
	 * callbacks post LOAD_DATA_FINISH or REFRESH_DATA_FINISH.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				if(mAdapter != null){
					mAdapter.changeData(comment_list_all);
				}
				mListView.onLoadMoreComplete();
				break;
			case REFRESH_DATA_FINISH:
				if(mAdapter != null){
					mAdapter.changeData(comment_list_all);
				}
				mListView.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};
	
	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			// Load-more is re-enabled before the first page is fetched; getData turns it off again
			// if that page returns fewer than 10 rows.
			mListView.setCanLoadMore(true);
			mListView.setAutoLoadMore(true);
			mode=0;
			page=1;
			getData();
		}
	};
	
	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
		
		@Override
		public void onLoadMore() {
			mode=1;
			// The page is advanced before the request; a failure steps it back so the next
			// load-more asks for the same page again.
			page++;
			getData();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_listview);
		loginHelper=new LoginHelper(this);
		shareHelper=new ShareHelper(this);
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		myname= SharedPreferencesUtil.getStringValue(mContext, "uname");
		aid = getIntent().getStringExtra("aid");
		Clog.e("新浪微博授权是否失败",flag+"哈哈");
		initView();
	}
	
	@Override
	public Fragment getContentFragment() {
		return null;
	}

	// 检查新浪微博是否已授权且未过期
	private void getFlag(){
		flag= OauthHelper.isAuthenticatedAndTokenNotExpired(this,SHARE_MEDIA.SINA);
	}
	private void initView(){
		loading_relayout=(RelativeLayout)findViewById(R.id.loading_relayout);
		// The loading and empty overlays are hidden here and this class never shows them again, so
		// the list is visible from the start.
		loading_relayout.setVisibility(View.GONE);
		no_data_layout=(RelativeLayout)findViewById(R.id.no_data_layout_re) ;
		no_data_layout.setVisibility(View.GONE);
		mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mBack_btn.setOnClickListener(clickListener);
		mCommTittle=(TextView)findViewById(R.id.include_mid_tv);
		mCommTittle.setText("发现好友");
		mListView = (SingleLayoutListView)findViewById(com.bazzarstar.apps.R.id.listview);
		mAdapter = new FindFriendAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
		// Load-more is switched off after the manual refresh is started, so it stays off until a
		// getData success sees a page of 10 or more rows.
		mListView.pull2RefreshManually();
		mListView.setCanLoadMore(false);
		initHeadView2();
	}

	private void initHeadView2() {
		// The header is added as the list's first row, so the four entry layouts scroll with the
		// list; they share clickListener with the back button.
		View mHeaderView2=getLayoutInflater().inflate(R.layout.include_find_friend_layout,null);
		mListView.addHeaderView(mHeaderView2);
		mWeibo_Layout=(RelativeLayout) mHeaderView2.findViewById(R.id.find_weibo_layout);
		mWeibo_Layout.setOnClickListener(clickListener);
		miphone_Layout=(RelativeLayout) mHeaderView2.findViewById(R.id.find_iphone_layout);
		miphone_Layout.setOnClickListener(clickListener);
		mweixin_Layout=(RelativeLayout) mHeaderView2.findViewById(R.id.find_weixin_layout);
		mweixin_Layout.setOnClickListener(clickListener);
		mqq_Layout=(RelativeLayout) mHeaderView2.findViewById(R.id.find_qq_layout);
		mqq_Layout.setOnClickListener(clickListener);
	}
     private void getData(){
    	 // Requests one page for the stored uid; each result is handed to mHandler instead of
    	 // touching the adapter directly.
    	 new ApiInterestPerson(uid,page).get(this, new ApiListener() {
			
			@Override
			public void success(ApiBase api) {
				ApiInterestPerson mPerson=(ApiInterestPerson)api;
				ArrayList<NewsBean> temp_bean=mPerson.bean;
				Log.e("条数",temp_bean.size()+" 条数");
				// On refresh a fresh list is built from this page; on load-more the page is
				// appended, e.g. 10 existing rows plus 4 new gives 14.
				if(mode==0){
					comment_list_all=new ArrayList<>();
					comment_list_all.addAll(temp_bean);
					Message message_refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH,comment_list_all);
					mHandler.sendMessage(message_refresh);
				}else{
					comment_list_all.addAll(temp_bean);
					Message message_load = mHandler.obtainMessage(LOAD_DATA_FINISH,comment_list_all);
					mHandler.sendMessage(message_load);
				}
				// Fewer than 10 rows is taken as the last page: a page of 7 turns load-more off,
				// while a page of 10 keeps it on for the next page.
				if(temp_bean.size()<10){
						mListView.setCanLoadMore(false);
						mListView.setAutoLoadMore(false);
				}else{
						mListView.setCanLoadMore(true);
						mListView.setAutoLoadMore(true);
				}
			}
			
			@Override
			public void failure(ApiBase api) {
				// Undoes the page++ of onLoadMore so a retry repeats the same page; page 1 is
				// never taken below 1.
				if(page>1){
					page--;
				}
				// Even on failure the matching message is posted, so the list view leaves its
				// refresh or load-more state and shows the unchanged rows again.
				if(mode==0){
					Message message_refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH,comment_list_all);
					mHandler.sendMessage(message_refresh);
				}else{
					Message message_load = mHandler.obtainMessage(LOAD_DATA_FINISH,comment_list_all);
					mHandler.sendMessage(message_load);
				}
			}
		});
     }
     
     View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()){
				case R.id.include_left_btn:
					finish();
					break;
				case R.id.find_weibo_layout:
					// The Weibo token is rechecked on every tap. A valid token opens the Weibo
					// friend list directly. Otherwise a Sina login or info request is started, and
					// LoginUtils.thirdSinaOncomplete is called only if that request returns user
					// info.
					getFlag();
					if(flag){
						Intent mIntent_weibo=new Intent(mContext,AddWeiBoFriendListActivity.class);
						mContext.startActivity(mIntent_weibo);
					}else {
						loginHelper.sinaLoginOrGetInfo(new LoginHelper.LoginCallBackAdapter(){
							@Override
							public void info(boolean getInfoSuccess, UserInfo userInfo) {
								super.info(getInfoSuccess,userInfo);
								if (getInfoSuccess) {
									LoginUtils.thirdSinaOncomplete(FindFriendActivity.this,userInfo);
								}
							}
						});
					}
					break;
				case R.id.find_iphone_layout:
					Intent mIntent_iphone=new Intent(mContext,AddContactFriendListActivity.class);
					mContext.startActivity(mIntent_iphone);
					break;
				case R.id.find_weixin_layout:
					// WeChat and QQ get the same share content: the fixed defaultTitle, the
					// share_content string followed by the user's stored name, and the same share
					// page address.
					ShareBean shareBean = new ShareBean.Builder(defaultTitle, mContext.getResources().getString(R.string.share_content)+ myname,
							"http://api.sharehost.example/index.php?app=mobile&mod=Star&act=shareToFriends")
							.build();
					shareHelper.shareWeixin(shareBean, new ShareHelper.ShareListenerAdapter());
					break;
				case R.id.find_qq_layout:
					ShareBean shareBeanqq = new ShareBean.Builder(defaultTitle, mContext.getResources().getString(R.string.share_content)+ myname,
							"http://api.sharehost.example/index.php?app=mobile&mod=Star&act=shareToFriends")
							.build();
					shareHelper.shareQQ(shareBeanqq, new ShareHelper.ShareListenerAdapter());
					break;
				default:
					break;
			}
		}
	};
}
