/*
 * Plays one recommended live stream through ZegoUtil inside a list page. The Recommand arrives in
 * the arguments, and initData reads it, builds the portrait control layer in controlContainer and
 * starts watching. refresh later supplies the stream details and gifts and restarts watching. A
 * tap on video_bg stops playback and opens LiveThreeDetailsActivity, but only once refresh has
 * supplied both. The cover image shows until the stream's start callback and comes back when it
 * ends. initData uses views found in initView, so initView must run first.
 */
package com.norlalix.app.activityfragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.norlalix.app.activity.LiveThreeDetailsActivity;
import com.norlalix.app.biz.main.view.PortraitControlViewLayer;
import com.norlalix.app.model.LiveVideoInfo;
import com.norlalix.app.model.Recommand;
import com.norlalix.app.zegolive.ZegoUtil;
import com.rennevan.soft.norlalix.R;
import com.zego.zegoavkit.ZegoStreamInfo;

import java.util.ArrayList;

/**
 * 直播
 *
 */

public class LiveTwoListLiveFragment extends CommonFragment implements View.OnClickListener {
    /**
     * The argument key under which the Recommand is stored and read back.
     */
    private static final String RECOMMAND_LIVE ="RecommandLive";

    private Recommand recommand;

    private RelativeLayout controlContainer;

    private PortraitControlViewLayer portraitControlViewLayer;

    private ImageView videoCover;

    private ZegoUtil zegoUtil;

    ArrayList<LiveVideoInfo.Gift> gifts;

    private LiveVideoInfo.Videodetail videodetail;

    /**
     * The Recommand is stored in the arguments, and initData reads it back from there rather than
     * from a field.
     */
    public LiveTwoListLiveFragment(Recommand recommand){
        Bundle bundle = new Bundle();
        bundle.putSerializable(RECOMMAND_LIVE, recommand);
        setArguments(bundle);
    }

    public LiveTwoListLiveFragment(){

    }

    @Override
    public void initData() {

        Bundle data = getArguments();

        // ZegoUtil needs the host activity, so it is created here instead of in a constructor.
        zegoUtil = new ZegoUtil(getActivity());

        recommand = (Recommand) data.getSerializable(RECOMMAND_LIVE);

        setPortrait();

        startWatch();
    }


    @Override
    public int getContentLayout() {
        return R.layout.livetwolistlive_fragment;
    }

    @Override
    public void initView(View view) {
        videoCover = (ImageView) view.findViewById(R.id.video_cover);
        watchNum=(TextView)view.findViewById(R.id.video_watch_num);
        controlContainer = (RelativeLayout) view.findViewById(R.id.control_container);

    }

    private TextView watchNum;

    @Override
    public void initListener() {
        getView().findViewById(R.id.video_bg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_bg:
                // Until refresh has given both the details and the gifts, a tap does nothing.
                // Playback stops before the details screen opens.
                if (videodetail != null && gifts != null) {
                    stopWatch();
                    LiveThreeDetailsActivity.launch(getActivity(), videodetail.convertToVideoItem(),gifts);
                }
                break;
        }
    }

    public void setPortrait() {
        portraitControlViewLayer = new PortraitControlViewLayer(mContext);
        portraitControlViewLayer.create(controlContainer, getActivity());
    }

    /**
     * Needs setPortrait from initData to have run first, because the control layer gets the new
     * details. The stream is stopped and started again afterwards.
     */
    public void refresh(LiveVideoInfo.Videodetail videodetail, ArrayList<LiveVideoInfo.Gift> gifts) {
           this.videodetail = videodetail;
           portraitControlViewLayer.setData(videodetail);
           this.gifts = gifts;
           stopWatch();
           startWatch();
    }

    public void startWatch() {
        videoCover.setVisibility(View.VISIBLE);
        ImageUtil.displayImage(recommand.getThumb(), videoCover);
        // zegoId and zegoToken are strings parsed with Integer.valueOf, so a non-numeric value
        // throws NumberFormatException. The video renders into R.id.video_view.
        zegoUtil.watchShowInRoom(Integer.valueOf(recommand.getZegoId()),Integer.valueOf(recommand.getZegoToken()), R.id.video_view, new ZegoUtil.VideoCallback() {
            @Override
            public void watcherNum(int watcherNum) {
                super.watcherNum(watcherNum);
               ((TextView)getView().findViewById(R.id.video_live_view_num)).setText(watcherNum+" 在看");
            }

            @Override
            public void start(long startTime) {
                super.start(startTime);
                // Hides the cover once frames start. end() shows it again and startWatch shows it
                // at the beginning of each watch.
                videoCover.setVisibility(View.GONE);
            }

            @Override
            public void end() {
                super.end();
                videoCover.setVisibility(View.VISIBLE);
            }

            @Override
            public void getRoomInfo(ZegoStreamInfo infos) {
                super.getRoomInfo(infos);
                // Keeps the existing title when the stream reports an empty one.
                if (!TextUtils.isEmpty(infos.streamTitle)) {
                    ((TextView) getView().findViewById(R.id.video_title)).setText(infos.streamTitle);
                }
            }
        });
    }

    public void stopWatch(){
        zegoUtil.stopWatch();
    }
}
