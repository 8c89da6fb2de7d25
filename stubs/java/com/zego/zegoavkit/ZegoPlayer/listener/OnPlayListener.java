// Stand-in for the Zego player module's events from the underlying MediaPlayer.
package com.zego.zegoavkit.ZegoPlayer.listener;

import android.media.MediaPlayer;

public interface OnPlayListener {
    void onPrepared(MediaPlayer mp);

    boolean onError(MediaPlayer mp, int what, int extra);

    void onCompletion(MediaPlayer mp);
}
