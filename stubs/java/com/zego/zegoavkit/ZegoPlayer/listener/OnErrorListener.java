// Stand-in for the Zego player module's error callback (code and message).
package com.zego.zegoavkit.ZegoPlayer.listener;

public interface OnErrorListener {
    void onError(int code, String msg);
}
