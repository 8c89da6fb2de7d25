/*
 * Shows a live video's detail: a header with a looping video, counts and follow state, and below
 * it a pull-to-refresh list of related items. initView reads the user id and live id and wires up
 * the list. A refresh sets page to 1 and calls getTvDetailData, whose success fills the header
 * from ApiTVDetail's static results and posts REFRESH_DATA_FINISH. The main-thread handler then
 * pushes the lists into TvDetailAdapter and ends the refresh indicator; failure posts the same
 * message, so the indicator also stops then.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.adapter.TvDetailAdapter;
import com.norlalix.app.api.ApiTVDetail;
import com.norlalix.app.model.CircleBean;
import com.norlalix.app.model.TvDetail;
import com.norlalix.app.model.TvRelate;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class FindTvDetail extends CommonActivity{


      public static final String LIVE_ID = "live_id";
      private String live_id;
      View  mHeadView;
      /**
       * Replaced as a whole by the list from each successful request, not appended to.
       */
      private ArrayList<TvRelate> mRelate_list = new ArrayList<TvRelate>();
      /**
       * Passed to the adapter on each refresh; nothing in this class adds to it, so it stays empty
       * here.
       */
      private ArrayList<CircleBean> mCircleList = new ArrayList<CircleBean>();
      private SingleLayoutListView mListView;
    private TvDetailAdapter mAdapter;
      /**
       * Set to 1 on refresh and incremented on load-more.
       */
      private  int page;
    ProgressBar   mload;
      private String uid;


    private static final int LOAD_DATA_FINISH = 10;
    private static final int REFRESH_DATA_FINISH = 11;
    /**
     * Created on the main thread while the activity is built, so its messages run on the UI
     * thread, where the adapter and list can be touched.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                case REFRESH_DATA_FINISH:
                    if (mAdapter != null) {
                        // The null check covers a message that arrives before initView has created
                        // the adapter.
                        mAdapter.changeData(mRelate_list,mCircleList);
                    }
                    mListView.onRefreshComplete();;
                    break;

                // Ends the load-more indicator without changing the adapter data.
                case LOAD_DATA_FINISH:
                    if (mAdapter != null) {
                    }
                    mListView.onLoadMoreComplete();
                    break;
            }
        }
    };
    public static void launch(Context pContext,String live_id) {
        Intent mIntent = new Intent(pContext,FindTvDetail.class );
        mIntent.putExtra(LIVE_ID, live_id);
        pContext.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findtvdetail);


    }


    @Override
    protected void initView() {
           // uid is read from shared preferences under "uid" and sent with the detail request,
           // together with the live id passed to launch.
           uid  = SharedPreferencesUtil.getStringValue(this, "uid");
           live_id = getIntent().getStringExtra(LIVE_ID);
        mListView =  (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
        mAdapter = new TvDetailAdapter(this);
        mListView.setAdapter(mAdapter);
        // Pull-to-refresh and auto load-more are both enabled; the refresh listener below is where
        // data loading starts.
        mListView.setCanLoadMore(true);
        mListView.setCanRefresh(true);
        mListView.setAutoLoadMore(true);
        mListView.setMoveToFirstItemAfterRefresh(true);
        mListView.setDoRefreshOnUIChanged(false);
        mListView.setOnRefreshListener(onRefreshListener);
        mListView.setOnLoadListener(onLoadMoreListener);
        mListView.pull2RefreshManually();
        // The header is inflated without a parent and added to the list so it scrolls with the
        // related items; setHeaderData fills it later and needs it to exist.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.findtvdetail_headview, null);
        mListView.addHeaderView(mHeadView);
    }
    SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
               // Each refresh starts again from page 1 and requests the whole detail again, header
               // included.
               page  = 1;
               getTvDetailData();

        }

    };


    SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
        //加载更多的回调
        @Override
        public void onLoadMore() {
            // Only advances the page counter.
            page++;
        }

    };



  /**
   * Cover image kept as a field so the prepared listener can hide it.
   */
  ImageView image_video;
    public void setHeaderData(final TvDetail pDetail){
        // The video and the cover are both sized to a square of the screen width, for example 1080
        // by 1080 on a screen 1080 pixels wide, so both have the same size.
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        //视频播放器
        VideoView mVideoView = (VideoView) mHeadView.findViewById(R.id.videoview_header);
        //设置宽高为屏幕宽度
        UIUtil.setRelativeLayoutParams(mVideoView, screenWidth, screenWidth);
        //图片封面
        image_video           = (ImageView) mHeadView.findViewById(R.id.image_video);
        image_video.setVisibility(View.VISIBLE);
        UIUtil.setRelativeLayoutParams(image_video,screenWidth,screenWidth);
        //加载进度
        mload                  =  (ProgressBar) mHeadView.findViewById(R.id.progress_bar);
        // The cover and the spinner are shown until onPrepared hides them, so each call starts
        // that loading state again.
        mload.setVisibility(View.VISIBLE);

         TextView mPlaycount   =  (TextView) mHeadView.findViewById(R.id.paly_count_tv);


        ImageButton button  =   (ImageButton) mHeadView.findViewById(R.id.full_ibtn);

        ImageView mUserHead    = (ImageView) mHeadView.findViewById(R.id.head);
        ImageView view        = (ImageView) mHeadView.findViewById(R.id.offic_icon);
        TextView  mFansCount  = (TextView) mHeadView.findViewById(R.id.fans_count_tv);
        ImageButton mIsFollow = (ImageButton) mHeadView.findViewById(R.id.is_follow);
        // These three views are found in the activity's window rather than in mHeadView.
        TextView  title_tv    =  (TextView) findViewById(R.id.title_tv);
        TextView   like_count =  (TextView) findViewById(R.id.like_count);
        TextView  desc_tv     =  (TextView)  findViewById(R.id.desc_tv);
        // Playback starts right after the path is set; onPrepared later hides the cover and the
        // spinner.
        mVideoView.setVideoPath(pDetail.getVideo());
        mVideoView.start();

        mPlaycount.setText(pDetail.getPlay_count() + "  人在看");
        ImageUtil.displayRoundImage(pDetail.getAvatar(),mUserHead,100, R.drawable.default_head_pic);


        // The cover image uses the avatar URL, the same one as the round head image.
        ImageUtil.displayImage(pDetail.getAvatar(), image_video);
        mFansCount.setText(pDetail.getFans() + "粉丝");
        title_tv.setText(pDetail.getTitle());
        desc_tv.setText(pDetail.getDesc());

        like_count.setText(pDetail.getDigg_count() + "人喜欢");
        // Follow state 0 shows follower_add, 1 shows follower, and any other value shows
        // follower_each.
        if (pDetail.getIs_follow()==0) {
            mIsFollow.setImageResource(R.drawable.follower_add);
        } else if(pDetail.getIs_follow()==1) {
            mIsFollow.setImageResource(R.drawable.follower);
        }else{
            mIsFollow.setImageResource(R.drawable.follower_each);
        }
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                image_video.setVisibility(View.GONE);
                mload.setVisibility(View.GONE);
            }
        });
    //循环播放.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting the player on completion makes the video loop.
                mp.start();
            }
        });


        }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    public void getTvDetailData(){
        // Sends a GET request with the user id and the live id.
        new ApiTVDetail(uid,live_id).get(this, new ApiListener() {
            @Override
            public void success(ApiBase api) {

                ApiTVDetail  detail = (ApiTVDetail) api ;
                // The results are read from static fields on ApiTVDetail rather than from the api
                // instance passed in.
                setHeaderData(ApiTVDetail.mDetail);
                mRelate_list = ApiTVDetail.mTvRelate;
                // The list is attached as the message object, but the handler reads mRelate_list
                // directly.
                Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH,
                        mRelate_list);
                mHandler.sendMessage(refresh);
             }

            @Override
            public void failure(ApiBase api) {
                // Failure still posts the refresh message so the indicator stops; the adapter is
                // given the lists it already had.
                mHandler.sendEmptyMessage(REFRESH_DATA_FINISH);
            }
        });
    }

}
