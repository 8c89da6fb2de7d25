/*
 * Shows a replay screen: a header with a 4:3 video player sits above a pull-to-refresh list.
 * getData fetches the replay data through a Retrofit LiveHttp client. On success it stores the
 * result, points the header player at the replay URL of its detail and starts it, then posts a
 * message so mHandler gives the data to the adapter and ends the refresh animation. The isFreshing
 * flag keeps a refresh from starting a second request while one is in flight. onPause pauses
 * playback if it is running, and onDestroy stops the player.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.adapter.LivePlayBackListAdapter;
import com.norlalix.app.biz.main.view.MediaControllerLayerForTextureView;
import com.norlalix.app.model.LivePlayBack;
import com.norlalix.app.model.LivePlayBackDetail;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.LiveHttp;
import com.norlalix.app.view.DefineTextureView_43;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.demo.utils.NetworkUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 回看
 */
public class LivePlayBackListActivity extends CommonActivity implements
		View.OnClickListener{

	/**
	 * Key of the live id extra read in initView; launch puts no extras, so a screen started that
	 * way reads null.
	 */
	public static final String LIVE_ID = "live_id";

	private SingleLayoutListView mListView;
	/**
	 * 添加的布局--头
	 */
	private View headview;
	private ImageButton mHeadBackBtn;
	private RelativeLayout video_layout;
	private ImageView mHeadConver;
	private DefineTextureView_43 mHeadTextureView;
	private MediaControllerLayerForTextureView mMediaController;

    /**
     * Latest reply, replaced on each successful fetch and given whole to the adapter; detail holds
     * its detail part for the header player.
     */
    private LivePlayBack mLivePlayBack;
    private LivePlayBackDetail detail;

	private LivePlayBackListAdapter mAdapter;

    private static final int REFRESH_DATA_FINISH = 11;
	/**
	 * Screen width in pixels, used to size the video header.
	 */
	private int w;
	String mLiveId="";

	/**
	 * Only REFRESH_DATA_FINISH is handled: the adapter gets the stored mLivePlayBack and the
	 * list's refresh animation ends.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH_DATA_FINISH:
					if (mAdapter != null) {
						mAdapter.changeData(mLivePlayBack);
					}
					mListView.onRefreshComplete();
					break;
			}
		}
	};

	public static void launch(Context pContext) {
		Intent intent = new Intent(pContext,LivePlayBackListActivity.class);
		pContext.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liveplayback_list);
	}

	@Override
	protected void initView() {
		ScreenUtil.setScreenPortrait(this);
		mLiveId=getIntent().getStringExtra(LIVE_ID);
        w = ScreenUtil.getScreenWidth(mContext);
		mListView = (SingleLayoutListView) findViewById(R.id.singpull_listview);
		// The header is inflated without a parent and added to the list before the adapter is set.
		headview = LayoutInflater.from(this).inflate(R.layout.liveplayback_headview, null);
		mListView.addHeaderView(headview);
		mAdapter = new LivePlayBackListAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setListViewStatus(true, false, false, false);
		// 获取控件
        video_layout=(RelativeLayout)headview.findViewById(R.id.video_layout);
		// The button row of the header layout is hidden on this screen.
		LinearLayout btn_layout=(LinearLayout)headview.findViewById(R.id.btn_layout);btn_layout.setVisibility(View.GONE);
		mHeadBackBtn=(ImageButton)headview.findViewById(R.id.back_btn);

		mHeadTextureView=(DefineTextureView_43)headview.findViewById(R.id.liveplayback_textureview);
		mHeadConver=(ImageView)headview.findViewById(R.id.video_img);
        mMediaController=(MediaControllerLayerForTextureView)headview.findViewById(R.id.mediacontroll_layout);
        // Links the controller to the player view and its cover image.
        mMediaController.setMyVideoView(mHeadTextureView, mHeadConver, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
        // Pauses only when something is playing, so a stopped or unprepared player is left alone.
        if (mHeadTextureView.isPlaying()){
            mMediaController.pause();
        }
	}


	@Override
	protected void initData() {
		getData();
        // Sets the video area to a 4:3 box from the screen width: a 1080-pixel width gives a
        // height of 810.
        UIUtil.setLinearLayoutParams(video_layout, w, (int) (w * 0.75f));
    }

	@Override
	protected void initListener() {
		mHeadBackBtn.setOnClickListener(this);
	}

    /**
     * Needs detail to be set; it is called from succeeded right after detail is assigned.
     */
    public void initHeadviewData(){
        mHeadTextureView.setDataSource(mContext, Uri.parse(detail.getReplay_url()));
        mHeadTextureView.startCalled();
    }

	/**
	 * 刷新
	 */
    boolean isFreshing=false;
	SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Without a network the refresh is ended at once with a toast and no request is made.
			if (NetworkUtils.isNetworkAvailable(mContext)) {
                // While a fetch is in flight, a second pull just ends its animation; otherwise the
                // player is reset before new data arrives.
                if (!isFreshing){
                    mHeadTextureView.reset();
                    getData();
                }else{
                    mListView.onRefreshComplete();
                }
			} else {
				mListView.onRefreshComplete();
				ToastUtil.show(mContext,"网络连接不可用");
			}
		}
	};

	public void getData() {
        isFreshing=true;
		LiveHttp liveHttp=RetrofitUtils.INSTANCE.getClient(LiveHttp.class);
		// Request params are BaseHttp's base set built from the pair "Live" and "getLivePlayBack".
		liveHttp.getPlayBackList(BaseHttp.getBaseParamsModAct("Live", "getLivePlayBack"),
                new HttpCallBack<BaseResult<LivePlayBack>>() {
			@Override
			public void succeeded(BaseResult<LivePlayBack> livePlayBackBaseResult, Response response) {
                isFreshing=false;
                LivePlayBack mPlayBack=livePlayBackBaseResult.getInfo();
                LivePlayBackListActivity.this.mLivePlayBack=mPlayBack;
                // Order matters here: the progress bar is reset and detail is stored, and only
                // then does initHeadviewData read detail to load the new replay URL.
                mMediaController.setProgressbar0();
                detail = mPlayBack.getDetail();
                initHeadviewData();
                // The adapter update and the end of the refresh go through mHandler as
                // REFRESH_DATA_FINISH.
                mHandler.sendEmptyMessage(REFRESH_DATA_FINISH);
            }
            @Override
            public void failed(String msg) {
                // Each outcome clears isFreshing so the next pull can fetch again; a server
                // failure shows its message, while a network failure shows nothing.
                isFreshing=false;
                mListView.onRefreshComplete();
                ToastUtil.show(mContext, msg);
            }
            @Override
            public void netFailed(RetrofitError retrofitError) {
                isFreshing=false;
                mListView.onRefreshComplete();
            }
        });
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
        // Stops the player before the activity is torn down by super.onDestroy.
        mHeadTextureView.justStop();
		super.onDestroy();
	}
}
