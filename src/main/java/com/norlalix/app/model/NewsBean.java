/*
 * Holds one feed entry as parsed from JSON, together with its attachments, likers and comments;
 * Gson maps the JSON key comment onto comment_list. getVideo moves the text after the ###***
 * marker out of content and into video_url, so it has to run before content is shown if the marker
 * should be hidden.
 */
package com.norlalix.app.model;

import android.widget.ImageView;

import com.bazzarstar.apps.model.DataBase;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

/**
 * 获取动态列表
 * 3.获取资讯列表的时候，当type为headline或news时需加上字段pcirlist(图片列表) type非以上两种时，pcirlist字段为空
 */
public class NewsBean extends DataBase {

    /**
     * type : news
     * official_name :
     * ctime : 1391637330
     * is_good : 0
     * feed_tags :
     * user_official : 0
     * uid : 1000
     * uname : 系统小助手
     * official_icon :
     * dtime : 0
     * comment : []
     * feed_id : 21
     * comment_count : 0
     * digg_count : 1
     * type_image_video : 1
     * pubdate : 1393226400
     */
    public String content;

    public int mItemType;
    /**
     * transient keeps these views out of Java serialization and, by default, out of Gson parsing.
     */
    public transient ImageView mViewDot[];
    public String video_url = "";
    /**
     * These lists start empty, so a feed that lacks those keys leaves them empty instead of null.
     */
    public List<Attach> attach = new LinkedList<Attach>(); // 附件
    public String avatar;
    public List<Diggusers> diggusers = new LinkedList<Diggusers>();
    public String type;
    public String official_name = "";
    public long ctime;
    public int digg_count;
    public String feed_tags;
    public String shareurl;
    public String user_official;
    public String avatar_small;
    public String uid;
    public String uname;
    public String official_icon;
    public String city_name;
    public long dtime;
    public String is_good;
    /**
     * 评论列表
     */
    @SerializedName("comment")
    public List<Comment> comment_list = new LinkedList<Comment>();

    public String is_digg;
    public String feed_id;
    public int comment_count;
    public int type_image_video; // 1连接 2图片
    public long pubdate;
    public long dttime;
    public String is_follow;

    // 将 content 中 "###***" 之后的部分拆出作为视频地址
    public void getVideo() {
        System.out.println("content:" + content);
        final String v = "###***";
        // content must be non-null. Without the marker nothing changes, so a second call leaves
        // the result of the first in place.
        int start = content.indexOf(v);
        if (start >= 0) {
            String url = content.substring(start + v.length(), content.length());
            System.out.println("url:" + url);
            String str = content.substring(0, start);
            System.out.println("str:" + str);
            if (url.endsWith(".mp4")) {
                url = "http://video-files.example" + url;
            }
            System.out.println("url:" + url);
            content = str;
            video_url = url;
        }
    }
}
