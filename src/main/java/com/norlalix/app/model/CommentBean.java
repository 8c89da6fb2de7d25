/*
 * DataBase subclass for one comment with author, follow state and three long timestamps.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class CommentBean extends DataBase {

    public String content;
    public long ctime;
    public long dtime;
    public long pubdate;
    public String uid;
    public String cid;
    public String comment_id;
    public String uname;
    public String avatar_small;
    public String is_follow;
    public String relationFriend; //0 为关注 1为互相关注 3为互相关注之后取消 。
    /**
     * type defaults to the string 0 when not set.
     */
    public String type = "0";
}
