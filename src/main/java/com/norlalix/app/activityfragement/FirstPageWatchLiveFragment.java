/*
 * Plays a recommended live stream as a preview, with a cover image shown until the stream starts.
 * The Recommand travels in the fragment arguments. initData reads it back, creates the ZegoUtil
 * and schedules startWatch 500 ms later. refresh swaps in a new Recommand, stops the stream and
 * cancels any pending start before scheduling again. ZegoUtil callbacks update the viewer count,
 * the title and the pause overlay.
 */
package com.norlalix.app.activityfragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.norlalix.app.activity.LiveTwoListActivity;
import com.norlalix.app.biz.main.view.LiveStopView;
import com.norlalix.app.model.Recommand;
import com.norlalix.app.zegolive.ZegoUtil;
import com.rennevan.soft.norlalix.R;
import com.zego.zegoavkit.ZegoStreamInfo;

public class FirstPageWatchLiveFragment extends CommonFragment implements View.OnClickListener {


    private static final String RECOMMAND_LIVE = "RecommandLive";
    private ImageView videoCover;
    private TextView watchNum;
    private TextView title;
    private ZegoUtil zegoUtil;


    private Recommand recommand;


    /**
     * Stores the Recommand in the arguments under RECOMMAND_LIVE, where initData reads it back.
     */
    public FirstPageWatchLiveFragment(Recommand recommand) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RECOMMAND_LIVE, recommand);
        setArguments(bundle);
    }

    public FirstPageWatchLiveFragment() {

    }

    LiveStopView stopView;

    /**
     * initData has to run first, because stopWatch uses the ZegoUtil created there.
     */
    public void refresh(Recommand recommand) {
        this.recommand = recommand;
        stopWatch();
        startWatchDelay();

    }

    /**
     * One shared instance, so stopWatch can remove a start that is scheduled but has not yet run.
     */
    private final Runnable startWatchRunnable = new Runnable() {
        @Override
        public void run() {
            startWatch();
        }
    };

    public void startWatchDelay() {

        mHandler.postDelayed(startWatchRunnable, 500);
    }

    @Override
    public void initData() {
        Bundle data = getArguments();

        zegoUtil = new ZegoUtil(getActivity());
        recommand = (Recommand) data.getSerializable(RECOMMAND_LIVE);
        startWatchDelay();


    }

    @Override
    public int getContentLayout() {
        return R.layout.video_view_fragment;
    }

    @Override
    public void initView(View view) {
        videoCover = (ImageView) view.findViewById(R.id.video_cover);
        title = (TextView) view.findViewById(R.id.video_title);
        watchNum = (TextView) view.findViewById(R.id.video_watch_num);
        stopView = (LiveStopView) view.findViewById(R.id.stopView);
    }

    @Override
    public void initListener() {
        getView().findViewById(R.id.video_bg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_bg:
                LiveTwoListActivity.launch(getActivity(),recommand);

                break;
        }
    }


    public void startWatch() {

        videoCover.setVisibility(View.VISIBLE);
        ImageUtil.displayImage(recommand.getThumb(), videoCover);
        // zegoId and zegoToken must hold decimal integers; otherwise Integer.valueOf throws
        // NumberFormatException before watching begins.
        zegoUtil.watchShowInRoom(Integer.valueOf(recommand.getZegoId()), Integer.valueOf(recommand.getZegoToken()), R.id.video_view, new ZegoUtil.VideoCallback() {

            @Override
            public void watcherNum(int num) {
                super.watcherNum(num);
                // For example, 12 viewers show as "12 人在看".
                watchNum.setText(num + " 人在看");
            }


            @Override
            public void start(long streamId) {
                super.start(streamId);
                videoCover.setVisibility(View.GONE);
            }

            @Override
            public void getRoomInfo(ZegoStreamInfo zegoStreamInfo) {
                super.getRoomInfo(zegoStreamInfo);
                if (!TextUtils.isEmpty(zegoStreamInfo.streamTitle)) {
                    title.setText(zegoStreamInfo.streamTitle);
                }
            }


            @Override
            public void pause() {
                super.pause();
               // While the stream is paused the stop overlay shows for this Recommand's id, and
               // resume hides it again.
               stopView.show(recommand.getId(),null);

            }

            @Override
            public void resume() {
                super.resume();
                stopView.dismiss();
            }
        });

    }

    public void stopWatch() {
        // Removing the pending start first keeps a delayed startWatch from reopening a stream that
        // was just stopped.
        mHandler.removeCallbacks(startWatchRunnable);
        zegoUtil.stopWatch();
    }

}
