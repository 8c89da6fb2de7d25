// Stand-in for the Zego live SDK's video settings: the resolution table and the chosen size.
package com.zego.zegoavkit;

public class ZegoAvConfig {
    public static final int[][] VIDEO_RESOLUTIONS = {{320, 240}, {352, 288}, {640, 360}, {960, 540}, {1280, 720}};

    public int width;
    public int height;

    public void setResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
