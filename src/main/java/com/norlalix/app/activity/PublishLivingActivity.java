/*
 * Runs the broadcaster side of a live stream. It reads the live id and title from the launching
 * intent, sets up the landscape control layer and its comment list, and starts a Zego room through
 * ZegoUtil. The VideoCallback pushes the watcher count into the control layer and appends each
 * received broadcast message to the comment adapter. The control layer calls back through
 * LiveControl to pause, resume, switch camera, toggle the flash or end the stream, and ending
 * opens the end-of-live screen. initListener needs live_id from initView and zegoUntil and
 * zegoCallBack from initData.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.bazzarstar.apps.util.ToastUtil;
import com.google.gson.Gson;
import com.norlalix.app.adapter.LiveCommentAdapter;
import com.norlalix.app.biz.main.view.PublishLandScapeControlViewLayer;
import com.norlalix.app.broadcast.HeadsetPlugReceiver;
import com.norlalix.app.model.User;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.LiveHttp;
import com.norlalix.app.starshowinterface.UserCallback;
import com.norlalix.app.zegolive.OrderZegoUser;
import com.norlalix.app.zegolive.ZegoMessage;
import com.norlalix.app.zegolive.ZegoUtil;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.util.Log;
import com.zego.zegoavkit.ZegoUser;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 直播界面布局
 */
public class PublishLivingActivity extends CommonActivity implements View.OnClickListener, PublishLandScapeControlViewLayer.LiveControl {
    public static final String LIVE_ID = "live_id";
    public static final String TITLE = "title";
    private LiveCommentAdapter liveCommentAdapter;
    private PublishLandScapeControlViewLayer landScapeControlViewLayer;
    private ZegoUtil zegoUntil;
    ZegoUtil.VideoCallback zegoCallBack;
    ArrayList<OrderZegoUser> zegoUsers;
    private String live_id;
    private String live_title;
    private HeadsetPlugReceiver headsetPlugReceiver;

    /**
     * Passes the live id and title as extras under LIVE_ID and TITLE, the same keys initView reads
     * them back with.
     */
    public static void launch(Context pContext,String live_id,String title) {
        Intent mIntent = new Intent(pContext, PublishLivingActivity.class);
        mIntent.putExtra(LIVE_ID,live_id);
        mIntent.putExtra(TITLE,title);
        pContext.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishliving);
    }

    @Override
    protected void initView() {
        // Keeps the display on for as long as this window is shown during the broadcast.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        live_id=getIntent().getStringExtra(LIVE_ID);
        live_title=getIntent().getStringExtra(TITLE);
        landScapeControlViewLayer= ((PublishLandScapeControlViewLayer) findViewById(R.id.landscape_controller));
        landScapeControlViewLayer.setLiveControl(this);
        landScapeControlViewLayer.setTitle(live_title);
        liveCommentAdapter=new LiveCommentAdapter(mContext,new LiveCommentAdapter.WhiteStyle());
        landScapeControlViewLayer.getCommentList().setAdapter(liveCommentAdapter);
        liveCommentAdapter.setPublishLandScapeControlViewLayer(landScapeControlViewLayer);
        headsetPlugReceiver=new HeadsetPlugReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a resume that happens before initData has created the engine
        // wrapper.
        if(zegoUntil!=null){
            zegoUntil.resumeLive();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(zegoUntil!=null)
        zegoUntil.pauseLive();
    }

    @Override
    protected void initData() {
        zegoUntil = new ZegoUtil(this);

        // Callback for engine events; each override calls super first, then updates the UI.
        zegoCallBack = new ZegoUtil.VideoCallback(){
            @Override
            public void watcherNum(int count) {
                super.watcherNum(count);
                landScapeControlViewLayer.setWatcherNum(""+count);
            }

            @Override
            public void start(long mPalyId) {
                super.start(mPalyId);
            }
            @Override
            public void receiveBroadCast(ZegoUser user, int len, ZegoMessage msg) {
                super.receiveBroadCast(user,len, msg);
                Log.e("zego broadcast",new Gson().toJson(msg));
                liveCommentAdapter.addData(msg);

            }
        };
        // getWatcherList builds its request from this user list taken from the callback.
        zegoUsers=zegoCallBack.getUserList();
    }

    @Override
    protected void initListener() {
        // Integer.parseInt throws NumberFormatException when live_id is null or not a decimal
        // number, so "42" joins room 42 while "abc" throws.
        zegoUntil.startLiveInRoom(Integer.parseInt(live_id), live_title, R.id.svRemoteVideo, zegoCallBack);
        final AudioManager localAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        Handler handler = new Handler();
        // Runs 2000 ms after the room start call, so a plugged-in wired headset gives
        // enableSpeaker(false) and no headset gives enableSpeaker(true).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断是否插上了耳机，如果插上耳机，则不能开启扬声器
                ZegoUtil.enableSpeaker(!localAudioManager.isWiredHeadsetOn());
            }
        }, 2000);
        //注册耳机插拔广播接收器
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        // Paired with unregisterReceiver in onDestroy; the two calls must stay matched, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(headsetPlugReceiver,intentFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(headsetPlugReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Stops the stream and finishes without calling super and without opening the end screen,
        // unlike stopLive.
        zegoUntil.stopLive();
        finish();
    }

    public void getWatcherList(UserCallback callback) {
        // With a null or empty user list it returns without sending a request and without calling
        // the callback.
        if (zegoUsers == null || zegoUsers.isEmpty()) {
            return;
        }
        LiveHttp liveHttp = RetrofitUtils.INSTANCE.getClient(LiveHttp.class);
        ArrayList<Object> uids = new ArrayList<>();
        for (OrderZegoUser u : zegoUsers) {
            uids.add(u.id);
        }
        // The collected ids go out as one JSON array, so two users become a two-element array
        // string.
        liveHttp.getWatcherList(BaseHttp.getBaseParamsModAct("Live", "getLiveUserInfo"), new Gson().toJson(uids), new HttpCallBack<BaseResult<List<User>>>() {
            @Override
            public void succeeded(BaseResult<List<User>> listBaseResult, Response response) {
                // The request is sent even when callback is null; the result is then dropped.
                if (callback != null) {
                    callback.getUser(listBaseResult.getInfo());
                }
            }

            @Override
            public void failed(String s) {
                // Server-reported and network failures show the same toast, and the callback is
                // not invoked in either case.
                ToastUtil.show(mContext, "获取观众列表失败");
            }

            @Override
            public void netFailed(RetrofitError error) {
                ToastUtil.show(mContext, "获取观众列表失败");
            }
        });
    }

    @Override
    public boolean pause(boolean isPause) {
        Log.e("zego",""+isPause);
        // true pauses the live and false resumes it; the method returns true in both cases.
        if(isPause) {
            zegoUntil.pauseLive();
        }else {
            zegoUntil.resumeLive();
        }
        return true;
    }

    @Override
    public boolean stopLive() {
        // The end screen is started with only live_id before the engine stops and this activity
        // finishes.
        PubllishLivingEndActivity.launch(mContext,live_id);
        zegoUntil.stopLive();
        finish();
        return true;
    }

    @Override
    public boolean setFrontCamera(boolean isFront) {
        zegoUntil.setFrontCamera(isFront);
        return true;
    }

    @Override
    public boolean openFlash(boolean isOpen) {
        // Uses the static ZegoUtil method rather than the zegoUntil instance.
        ZegoUtil.openFlash(isOpen);
        return true;
    }

    @Override
    public String getLiveId() {
        return live_id;
    }
}
