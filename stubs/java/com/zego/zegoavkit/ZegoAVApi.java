// Stand-in for the Zego live SDK. There is no media server or rendering: joining a room succeeds,
// publishing succeeds, and no one else is ever in the room (no streams to play, no messages to
// receive). Callbacks come on the main thread, as answers from a server would.
package com.zego.zegoavkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Map;

public class ZegoAVApi {
    private static final ZegoAVApi API = new ZegoAVApi();

    private ZegoAVVideoCallback videoCallback;
    private ZegoAVChatRoomCallback roomCallback;
    private int token;
    private int roomId;

    public static ZegoAVApi getAPI() {
        return API;
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * The app ID, sign key and context are ignored in this stub, which checks no credentials,
     * while the Zego SDK uses them to set itself up.
     */
    public void initSDK(int appId, byte[] signKey, Context context) {
    }

    public void setCaptureRotation(ZegoAVKitCommon.ZegoCameraCaptureRotation rotation) {
    }

    /**
     * The config is dropped here, so its resolution changes nothing, whereas the Zego SDK applies
     * it to video capture and encoding.
     */
    public void setAVConfig(ZegoAvConfig config) {
    }

    public void setVideoCallback(ZegoAVVideoCallback callback) {
        videoCallback = callback;
    }

    public void setChatRoomCallback(ZegoAVChatRoomCallback callback) {
        roomCallback = callback;
    }

    public void getInChatRoom(ZegoUser user, int zegoToken, int zegoId) {
        token = zegoToken;
        roomId = zegoId;
        final ZegoAVChatRoomCallback cb = roomCallback;
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onGetInChatRoom(0, token, roomId);
                }
            }
        });
    }

    public void leaveChatRoom() {
    }

    public void startPublishInChatRoom(String title) {
        final ZegoAVVideoCallback cb = videoCallback;
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onPublishSucc(token, roomId);
                }
            }
        });
    }

    public void stopPublishInChatRoom() {
    }

    public void startPlayInChatRoom(ZegoAVKitCommon.ZegoRemoteViewIndex index, long streamId) {
    }

    public void sendBroadcastCustomMsgInChatRoom(Map<String, Object> msg) {
    }

    public void setLocalView(View view) {
    }

    public void setLocalViewMode(ZegoAVKitCommon.ZegoVideoViewMode mode) {
    }

    public void setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex index, View view) {
    }

    public void setRemoteViewMode(ZegoAVKitCommon.ZegoRemoteViewIndex index, ZegoAVKitCommon.ZegoVideoViewMode mode) {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void setFrontCam(boolean front) {
    }

    public void enableMic(boolean enable) {
    }

    public void enableSpeaker(boolean enable) {
    }

    public void enableTorch(boolean enable) {
    }
}
