/*
 * Wraps a Player so callers can set a local file or Uri as the source, control playback, seek with
 * clamping, and receive errors as numeric codes through optional listeners. The constructor
 * registers this object as the player's play listener, so player errors and completion come back
 * through onError and onCompletion here. A source setter must run before start, which otherwise
 * reports code 3.
 */
package com.zego.zegoavkit.ZegoPlayer;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.zego.zegoavkit.ZegoPlayer.listener.OnCompletionListener;
import com.zego.zegoavkit.ZegoPlayer.listener.OnErrorListener;
import com.zego.zegoavkit.ZegoPlayer.listener.OnPlayListener;
import com.zego.zegoavkit.ZegoPlayer.player.Player;

import java.io.File;
import java.util.Map;

/**
 * 功能介绍：视频播放器
 */
public class ZegoVideoPlayer implements OnPlayListener {

    private Player mPlayer;

    private OnCompletionListener mCompletionListener;

    private OnErrorListener mErrorListener;

    private String mPath;

    private Uri mUri;

    private int mTotalProgress;

    public ZegoVideoPlayer(Player player){
        this(player,null,null);
    }

    public ZegoVideoPlayer(Player player,OnCompletionListener completionListener){
        this(player,completionListener,null);
    }

    /**
     * Throws RuntimeException when player is null; either listener may be null, in which case its
     * events are dropped.
     */
    public ZegoVideoPlayer(Player player,OnCompletionListener completionListener,OnErrorListener errorListener){
        if (player == null && player == null) {
            throw new RuntimeException("必须设置播放器实例!");
        }
        mPlayer = player;
        mPlayer.setPlayListener(this);
        mCompletionListener = completionListener;
        mErrorListener = errorListener;
    }

    public void setVideoPath(String path){
        if (TextUtils.isEmpty(path)){
            if(mErrorListener != null){
                mErrorListener.onError(1,"视频路径错误");
            }
        }else {
            // The trimmed path must name an existing file; its absolute form is stored and passed
            // to the player, otherwise error code 1 is reported and mPath keeps its previous
            // value.
            path = path.trim();
            File file = new File(path);
            if (!file.exists()){
                if(mErrorListener != null){
                    mErrorListener.onError(1,"视频路径错误");
                }
            }else {
                mPath = file.getAbsolutePath();
                mPlayer.setVideoPath(mPath);
            }
        }
    }

    public void setVideoUri(String uri){
        if (TextUtils.isEmpty(uri)){
            if(mErrorListener != null){
                mErrorListener.onError(2,"视频Uri错误");
            }
        }else {
            // Any non-empty string is parsed with no further checks; an empty or null one gives
            // error code 2 instead.
            mUri = Uri.parse(uri);
            mPlayer.setVideoUri(mUri);
        }
    }

    public void setVideoUri(String uri,Map<String,String> headers){
        // Below API 21 this overload does nothing, not even an error report, so mUri is left as it
        // was.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (TextUtils.isEmpty(uri)){
                if(mErrorListener != null){
                    mErrorListener.onError(2,"视频Uri错误");
                }
            }else {
                mUri = Uri.parse(uri);
                mPlayer.setVideoUri(mUri,headers);
            }
        }
    }

    /**
     * Returns the total length read from the player right after starting, or 0 when no source has
     * been set.
     */
    public int start(){
        int currentTime = 0;
        // A Uri set through either overload is stored in mUri.
        if(mPath != null || mUri != null){
            mPlayer.start();
            currentTime = getTotalProgress();
        }else {
            if(mErrorListener != null){
                mErrorListener.onError(3,"未设置视频路径或者Uri");
            }
        }
        return currentTime;
    }

    public void pause(){
        if (mPlayer.isPlaying()){
            mPlayer.pause();
        }
    }

    public void continueToPlay(){
        // Unlike pause, this makes no isPlaying check before calling start.
        mPlayer.start();
    }

    public void stop(){
        mPlayer.stop();
    }

    public void replay(){
        mPlayer.restart();
    }

    public boolean isPlaying(){
        return mPlayer.isPlaying();
    }

    public int getTotalProgress(){
        mTotalProgress = mPlayer.getTotalProgress();
        return mTotalProgress;
    }

    public int getCurrentProcess(){
        return mPlayer.getCurrentProgress();
    }

    public void setProgress(int progress){
        // For example, with a total of 5000, a request of -20 becomes 0 and 7000 becomes 5000.
        if(progress < 0){
            progress = 0;
        }
        // The total length is refreshed from the player; while it is still unknown (0) no upper
        // clamp is applied.
        if(getTotalProgress() > 0 && progress > mTotalProgress){
            progress = mTotalProgress;
        }
        mPlayer.setProgress(progress);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The pause and rewind to 0 happen only when an error listener is set, and every player
        // error is reported as code 0.
        if(mErrorListener != null){
            mPlayer.pause();
            mPlayer.setProgress(0);
            mErrorListener.onError(0,"未知错误");
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion likewise pauses and rewinds to 0 only when a completion listener is present.
        if(mCompletionListener != null){
            mPlayer.pause();
            mPlayer.setProgress(0);
            mCompletionListener.onCompletion();
        }
    }



}
