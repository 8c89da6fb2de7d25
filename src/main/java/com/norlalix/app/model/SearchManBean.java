/*
 * Public String fields for one user row, including is_follow and following, on top of DataBase.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class SearchManBean extends DataBase {
    public String uname;
    public String avatar_small;
    public String uid;
    public String is_follow;
    public String sex;
    public String following;
}
