/*
 * Serializable feed entry with author, content, counts, tags, attachments and comments; getVideo
 * splits a video address out of the content text into video_url.
 */
package com.norlalix.app.model;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class FirstBean implements Serializable{

    // Feed list

    // 做uid

    public String uid;

    // 用户名

    public String uname;

    // 头像地址

    public String avatar_small;

    // 原创“1”，官方“0”

    public String type;

    // 内容

    public String content;

    // 发表时间

    public long pubdate;

    public long dttime;

    // 点赞数

    public int digg_count;

    // 是否点赞

    public String is_digg;

    // 评论数

    public int comment_count;

    // 关注标签

    public String feed_tags;

    // 城市id

    public String city_name;

    public String is_follow;

    /**
     * attach and comment_list start as empty LinkedLists rather than null.
     */
    public List<Attach> attach = new LinkedList<Attach>();

    public String is_good;

    public String feed_id;

    public String shareurl;

    // 导入字段

    public long ctime;

    public List<Comment> comment_list = new LinkedList<Comment>();

    public String user_official;

    public String official_name = "";

    public String official_icon;

    public int mItemType;

    public int type_image_video;

    public String video_url = "";

    // 将content中"###***"之后的视频地址拆分到video_url
    public void getVideo(){
        System.out.println("content:" + content);

        String tagString = "###***";
        int index = content.indexOf(tagString);

        // Without the marker content and video_url stay unchanged.
        if (index >= 0) {
            String url = content.substring(index + tagString.length(), content.length());
            System.out.println("url:" + url);

            String str = content.substring(0, index);
            System.out.println("str:" + str);

            // Only addresses ending in .mp4 get the fixed host prefix; others are stored as found.
            if (url.endsWith(".mp4")) {
                url = "http://media-files.example" + url;
            }
            System.out.println("url:" + url);

            // content is overwritten, so a second call finds no marker and changes nothing.
            content = str;

            video_url = url;
        }
    }


}
