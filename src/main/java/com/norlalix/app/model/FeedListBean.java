/*
 * DataBase subclass for one feed list entry: author, content, counts, tags, city, follow state,
 * first-attachment details, share link and feed id, plus UI state and lists of likers and
 * attachments.
 */
package com.norlalix.app.model;

import android.widget.ImageView;

import com.bazzarstar.apps.model.DataBase;

import java.util.ArrayList;
import java.util.List;

public class FeedListBean extends DataBase {

   // Feed list"uid":"208",： uid

    public String uid;

    // "uname"：uname

    public String uname;

    // 用户头像地址

    public String avatar;

    // "attach_small"：小图地址

    public String attach_small;

    // "content":"这是用户1848 刚刚上传了一张图片。",：内容

    public String content;

    // "publish_time":"1440497290",： 发表时间

    public String pubdate;

    /**
     * dtime, like pubdate, is a string here, not a long.
     */
    public String dtime;

    // "digg_count":"2",：点赞数

    public String digg_count;

    // "is_digg":"0",：判断点赞状态   0：未点赞   1：点赞

    public String is_digg;

    // "comment_count":"26",：收评数

    public String comment_count;

    // "type":"1",：发表类型

    public String type;

    /**
     * An int unlike the string type above; nothing in this class sets it.
     */
    public int type_image_video;

    // "feed_tags":"69,107",：visble标签id

    public String feed_tags;

    // "city_name":null,：城市id

    public String city_name;

    // "is_follow":"0",：是否关注此人

    public String is_follow;

    // "attach_width":"2592",：图片信息

    public String attach_width;

    // "attach_height":"3872",：图片高度

    public String attach_height;

    public String attach_url;

    // "official_icon"：官方头像地址

    public String official_icon;

    // "official_name":"sfs",：官方名称

    public String official_name;

    public String attach_name;

    public String extension;

    public String size;

    public String attach_id;

    public String attach_middle;

    public  String shareurl;
    public String feed_id;
    /**
     * An array of views stored on the model; it starts null.
     */
    public ImageView[] mViewDot;

	/**
	 * Both lists start empty rather than null, until something assigns null.
	 */
	public List<Diggusers> diggusers = new ArrayList<Diggusers>();
	
	
	public List<Attach> attach = new ArrayList<Attach>();
}
