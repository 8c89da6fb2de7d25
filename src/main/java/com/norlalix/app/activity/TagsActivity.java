/*
 * Shows the feed for one tag, passed in the "tag" extra, in a pull-to-refresh list backed by
 * TagAdapter, loading pages through ApiTagFeedList. The shared fields mode and page drive every
 * request. Refresh and retry paths set mode 0 and page 1, load-more sets mode 1 and adds one to
 * page, and the API callback reads mode to decide whether to replace or append to mNewAll_List.
 * Each response or failure is posted to mHandler, which hands the list to the adapter and ends the
 * list's refresh or load-more state. A result from a launched screen can drop a feed locally and
 * reload page one.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.TagAdapter;
import com.norlalix.app.api.ApiTagFeedList;
import com.norlalix.app.biz.topic.PublishDetailsActivity;
import com.norlalix.app.model.TagFeed;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

// 某个标签下的动态列表
public class TagsActivity extends BaseActivity
{
    protected static final String TAG = "TagsActivity";
    private SingleLayoutListView mListView;
    private ImageButton mRightBtn;
    private ImageButton mBack_btn;
    private TextView mCommTittle;
    private Button find_act_camer;
    
    private RelativeLayout no_data_layout; 
    private ProgressBar load_pro;
    
    private TagAdapter mAdapter;
    private String uid;
    private String tag;
    /**
     * Feed items from all loaded pages. This one list object is handed to the adapter, so it is
     * cleared and refilled rather than reassigned.
     */
    private ArrayList<TagFeed> mNewAll_List = new ArrayList<TagFeed>();
    /**
     * Hot items from the latest page-one response. They reach the adapter only on a refresh, never
     * on load-more.
     */
    public ArrayList<TagFeed> mHotList = new ArrayList<TagFeed>();
    private int mode = 0; //0下拉刷新，1上滑刷新
    /**
     * 1-based page number sent with each request. A failed later page lowers it again, so the next
     * load-more asks for the same page.
     */
    private int page = 1;
    /**
     * Tag id taken from page-one responses. It stays null until the first successful refresh and
     * is passed to the publish screen.
     */
    private String mTagId = null;
    
    /**
     * Puts the tag text under the "tag" key that onCreate reads back.
     */
    public static void launch(Context pContext, String PTag)
    {
    	Intent tag_intent= new Intent(pContext, TagsActivity.class);
    	tag_intent.putExtra("tag", PTag);
    	
    	pContext.startActivity(tag_intent);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_listview_circle_photo);
		
		// uid and tag must be set before initView, because initView puts the tag in the title and
		// starts the first request.
		uid = SharedPreferencesUtil.getStringValue(this, "uid");
		tag = getIntent().getStringExtra("tag");
		initView();
		
		
	}

	private void initView()
	{
		find_act_camer = (Button)findViewById(R.id.find_act_camer);
		find_act_camer.setOnClickListener(clickListener);
		
		mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
		mRightBtn.setVisibility(View.GONE);
		
		mBack_btn = (ImageButton)findViewById(R.id.include_left_btn);
		mBack_btn.setOnClickListener(clickListener);
        
		mCommTittle = (TextView) findViewById(R.id.include_mid_tv);
        mCommTittle.setText("#" + tag);
        
        mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
        load_pro = (ProgressBar)findViewById(R.id.load_pro);
        no_data_layout=(RelativeLayout)findViewById(R.id.no_data_layout_re);
        no_data_layout.setOnClickListener(clickListener);
        
        
        load_pro.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        
        mAdapter = new TagAdapter(this);
        mListView.setAdapter(mAdapter);
        
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setMoveToFirstItemAfterRefresh(true);
		mListView.setDoRefreshOnUIChanged(false);
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadMoreListener);
        
			// Starts a manual refresh on the list. Load-more is switched off right after and stays
			// off until a response with 10 or more items turns it back on.
			mListView.pull2RefreshManually();
			
			mListView.setCanLoadMore(false);
			mListView.setAutoLoadMore(false);
		
	}
	
	/**
	 * Sends one request for the current uid, tag and page. The callbacks read mode when the
	 * response arrives, so callers set mode and page first.
	 */
	private void getData_Photolist()
	{
			ApiTagFeedList mTagFeedList_Api = new ApiTagFeedList(uid, tag, page);
			mTagFeedList_Api.get(this, new ApiListener()
			{
				
				@Override
				public void success(ApiBase api)
				{
					ApiTagFeedList mJingHua = (ApiTagFeedList) api;
					// A refresh replaces both lists and the tag id; a load-more only appends the
					// new page's items.
					if (mode == 0)
					{
						mTagId = mJingHua.mTagId;
						
						mHotList.clear();
						mHotList = mJingHua.mHotList;
						
						mNewAll_List.clear();
						mNewAll_List.addAll(mJingHua.mNewList);

						Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, mNewAll_List);
						mHandler.sendMessage(refresh);
					}
					else
					{
						mNewAll_List.addAll(mJingHua.mNewList);

						Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, mNewAll_List);
						mHandler.sendMessage(load);
					}
					// A page with fewer than 10 new items is treated as the last one. For example,
					// 7 items turn load-more off, while 10 keep it on.
					if (mJingHua.mNewList.size() < 10)
					{

						mListView.setCanLoadMore(false);
						mListView.setAutoLoadMore(false);

					}
					else
					{

						mListView.setCanLoadMore(true);
						mListView.setAutoLoadMore(true);
					}
					
					// An empty total list swaps the list for the no-data layout, which the click
					// listener treats as a retry.
					if (mNewAll_List.size()==0) {
						load_pro.setVisibility(View.GONE);
						mListView.setVisibility(View.GONE);
						no_data_layout.setVisibility(View.VISIBLE);
					}
					else
					{
						load_pro.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						no_data_layout.setVisibility(View.GONE);
					}
				}

				@Override
				public void failure(ApiBase api)
				{
					// Undoes the page increment from onLoadMore so a retry asks for the same page.
					// Page 1 is never lowered.
					if (page > 1)
					{

						page -= 1;

					}

					// The message is still sent on failure, with the unchanged list, so the list's
					// refresh or load-more indicator ends.
					if (mode == 0)
					{

						Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, mNewAll_List);
						mHandler.sendMessage(refresh);

					}
					else
					{
						Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, mNewAll_List);
						mHandler.sendMessage(load);

					}

					if (mNewAll_List.size()==0) {
						load_pro.setVisibility(View.GONE);
						mListView.setVisibility(View.GONE);
						no_data_layout.setVisibility(View.VISIBLE);
					}
					else
					{
						load_pro.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						no_data_layout.setVisibility(View.GONE);
					}

				}
			});

	
	}
    
    

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// For this request/result pair, page one is reloaded only while no later page has been
		// loaded (page == 1).
		if (requestCode == 888 && resultCode == 666)
		{

			if (page == 1)
			{

				mode = 0;
				page = 1;
				getData_Photolist();

			}

		}
		else if (requestCode == 888 && resultCode == Activity.RESULT_OK)
		{

			// Removes the item whose feedid matches the returned id and updates the adapter. Page
			// one is then reloaded if only page one is loaded.
			String mfeedid = data.getStringExtra("feedid");

			Clog.e("得到的feedid", "feedid = " + mfeedid);
			for (int i = 0; i < mNewAll_List.size(); i++)
			{

				if (mNewAll_List.get(i).getFeedid().equals(mfeedid))
				{

					mNewAll_List.remove(i);
					mAdapter.changeData(mNewAll_List);

				}

			}

			if (page == 1)
			{
				mode = 0;
				page = 1;
				getData_Photolist();

			}

		}
	}
	
	/**
	 * 加载完成
	 */
	private static final int LOAD_DATA_FINISH = 10;
	/**
	 * 刷新完成
	 */
	private static final int REFRESH_DATA_FINISH = 11;
	
	

	/**
	 * Created without an explicit looper, so it runs on the thread that created the activity. A
	 * load finish passes only the feed list; a refresh also passes the hot list.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{

			case LOAD_DATA_FINISH:
				if (mAdapter != null)
				{
					mAdapter.changeData(mNewAll_List);
				}
				mListView.onLoadMoreComplete();
				break;

			case REFRESH_DATA_FINISH:
				if (mAdapter != null)
				{
					mAdapter.changeData(mNewAll_List, mHotList);
				}
				mListView.onRefreshComplete();
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * A pull-down always restarts from page 1 in replace mode.
	 */
	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener()
	{

		@Override
		public void onRefresh()
		{

			mode = 0;
			page = 1;
			getData_Photolist();

		}
	};

	/**
	 * Moves to the next page in append mode; the failure callback undoes the increment.
	 */
	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener()
	{

		@Override
		public void onLoadMore()
		{

			mode = 1;
			page += 1;
			getData_Photolist();
		}
	};
    /**
     * Back finishes the screen. The camera button opens the publish screen with the tag plus a
     * trailing space and mTagId, which may still be null. A tap on the no-data layout shows the
     * progress bar and reloads page one.
     */
    View.OnClickListener clickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.include_left_btn:
				finish();
				break;
			case R.id.find_act_camer:
				Clog.e("hah",tag);
				PublishDetailsActivity.launch(TagsActivity.this, 2, tag+" ", mTagId);
				break;
			case R.id.no_data_layout_re:

				load_pro.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				no_data_layout.setVisibility(View.GONE);
				
				mode = 0;
				page = 1;
				getData_Photolist();
				
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onBackPressed()
	{
		finish();
	}

	/**
	 * No content fragment; this screen builds its own views.
	 */
	@Override
	public Fragment getContentFragment()
	{
		return null;
	}
	  


}
