/*
 * Holds the string fields of one on-demand or history video entry.
 */
package com.norlalix.app.model;

//点播视频或者是历史视频列表
public class Live_or_History {
    public String id;
    public String uid;
    public String title;
    public String thumb;
    public String digg_count;
    public String desc;
    public String play;
    public String shareurl;
}
