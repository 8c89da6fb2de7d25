// Stand-in for the Zego live SDK's room member.
package com.zego.zegoavkit;

public class ZegoUser {
    public String id;
    public String name;
}
