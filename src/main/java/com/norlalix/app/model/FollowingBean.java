/*
 * DataBase subclass for a followed user with uid, uname, avatar_small and mbnumber strings.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class FollowingBean extends DataBase{

    // uid：用户id

    public String uid;

    // uname：用户昵称

    public String uname;

    // avatar_small：头像地址

    public String avatar_small;

    // 插入字段

    public String mbnumber;
}
