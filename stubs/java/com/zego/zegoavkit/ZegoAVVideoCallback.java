// Stand-in for the Zego live SDK's publish/play callback.
package com.zego.zegoavkit;

public abstract class ZegoAVVideoCallback {
    public void onPublishSucc(int zegoToken, int zegoId) {
    }

    public void onPublishStop(int state, int zegoToken, int zegoId) {
    }

    public void onPlaySucc(long streamId, int zegoToken, int zegoId) {
    }

    public void onPlayStop(int state, long streamId, int zegoToken, int zegoId) {
    }

    public void onPlayerCountUpdate(int count) {
    }
}
