// Stand-in for the Zego live SDK's stream entry in a room.
package com.zego.zegoavkit;

public class ZegoStreamInfo {
    public long streamID;
    public String streamTitle;
}
