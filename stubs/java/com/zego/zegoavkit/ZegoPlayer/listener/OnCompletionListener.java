// Stand-in for the Zego player module's end-of-video callback.
package com.zego.zegoavkit.ZegoPlayer.listener;

public interface OnCompletionListener {
    void onCompletion();
}
