// Stand-in for the Zego live SDK's shared enums (the values the app uses).
package com.zego.zegoavkit;

public class ZegoAVKitCommon {
    public enum ZegoCameraCaptureRotation {
        Rotate_270
    }

    public enum ZegoRemoteViewIndex {
        First
    }

    public enum ZegoVideoViewMode {
        ScaleAspectFill
    }

    public enum ZegoPlayListUpdateFlag {
        Add, Remove
    }
}
