// Stand-in for the Zego live SDK's room callback.
package com.zego.zegoavkit;

import java.util.Map;

public abstract class ZegoAVChatRoomCallback {
    public void onPlayListUpdate(ZegoAVKitCommon.ZegoPlayListUpdateFlag flag, ZegoStreamInfo[] streamInfoList) {
    }

    public void onGetInChatRoom(int errorCode, int zegoToken, int zegoId) {
    }

    public void onChatRoomUserUpdateAll(ZegoUser[] allUserList) {
    }

    public void onChatRoomUserUpdate(ZegoUser[] newUserList, ZegoUser[] leftUserList) {
    }

    public void onReceiveBroadcastCustomMsg(ZegoUser sender, int sendTime, Map<String, Object> msgInfo) {
    }
}
