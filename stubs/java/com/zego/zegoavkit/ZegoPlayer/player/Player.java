// Stand-in for the Zego player module's player contract that ZegoVideoPlayer drives.
package com.zego.zegoavkit.ZegoPlayer.player;

import android.net.Uri;

import com.zego.zegoavkit.ZegoPlayer.listener.OnPlayListener;

import java.util.Map;

public interface Player {
    void setPlayListener(OnPlayListener listener);

    void setVideoPath(String path);

    void setVideoUri(Uri uri);

    void setVideoUri(Uri uri, Map<String, String> headers);

    void start();

    void pause();

    void stop();

    void restart();

    boolean isPlaying();

    int getTotalProgress();

    int getCurrentProgress();

    void setProgress(int progress);
}
