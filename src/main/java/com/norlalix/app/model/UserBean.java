/*
 * Keeps one user's identity, token and flag values on top of DataBase. The public String fields
 * start as empty strings and the public ints as 0. Four int flags are private and reached only
 * through their getters and setters. The setters store what they are given with no checks, so a
 * String field can still become null after a setter call.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class UserBean extends DataBase {
    /**
     * Starts as an empty string rather than null, so a fresh instance can be read without a null
     * check until a setter stores null.
     */
    public String uid = "";
    public String uname = "";
    public String mbnumbe = "";
    public String avatar_small = "";
    public int user_official_category_id = 0;
    public int release_type = 0;
    /**
     * token also starts empty, and getToken returns whatever was last passed to setToken.
     */
    public String token ="";
    /**
     * is_binding is public but also has accessors. It has no initialiser, so it reads 0 like the
     * private flags below.
     */
    public int is_binding;
    /**
     * These four flags are private, so the getters and setters further down are the only way to
     * reach them. Each starts at 0.
     */
    private int is_sinal;
    private int is_address;
    private int is_doFollowUserGroup;
    private int is_liked;

    /**
     * is_liked's accessors come first here but behave like the rest: a plain read and write with
     * no range check.
     */
    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getMbnumbe() {
        return mbnumbe;
    }

    public void setMbnumbe(String mbnumbe) {
        this.mbnumbe = mbnumbe;
    }

    public String getAvatar_small() {
        return avatar_small;
    }

    public void setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
    }

    public int getUser_official_category_id() {
        return user_official_category_id;
    }

    public void setUser_official_category_id(int user_official_category_id) {
        this.user_official_category_id = user_official_category_id;
    }

    public int getRelease_type() {
        return release_type;
    }

    public void setRelease_type(int release_type) {
        this.release_type = release_type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIs_binding() {
        return is_binding;
    }

    public void setIs_binding(int is_binding) {
        this.is_binding = is_binding;
    }

    public int getIs_sinal() {
        return is_sinal;
    }

    public void setIs_sinal(int is_sinal) {
        this.is_sinal = is_sinal;
    }

    public int getIs_address() {
        return is_address;
    }
    public void setIs_address(int is_address) {
        this.is_address = is_address;
    }
    public int getIs_doFollowUserGroup() {
        return is_doFollowUserGroup;
    }

    public void setIs_doFollowUserGroup(int is_doFollowUserGroup) {
        this.is_doFollowUserGroup = is_doFollowUserGroup;
    }
}
