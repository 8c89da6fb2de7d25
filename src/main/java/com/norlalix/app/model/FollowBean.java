package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

/**
 * Only ctime is numeric; is_read and all of the ids are kept as Strings.
 */
public class FollowBean extends DataBase{

    public String attach_url;
    // "id":"22463",
    public String id;
    // "uid":"107",	//用户id
    public String uid;
    public String icon;
    // "ctime":"1449831661",
    public long ctime;
    // "body":"你可以点我 ，进去进行编辑",
    public String body;
    // "appname":"Home",
    public String appname;
    // "title":"评论了你的feed图片图片信息",
    public String title;
    // "uname"：用户名
    public String uname;
    // "is_read":"0",
    public String is_read;
    // "from_uid":"181",
    public String from_uid;
    // "link" %3D%3D 不为空  要跳转页面
    public String link;
    // "node":"https://www.baidu.com",
    public String node;

    public String content;

    public String avatar_small;

    // feed_id link 可是H5 也可是资源op个空

    public String feed_id;


}
