/*
 * Holds seven private String fields for one selected-list item. Each field is reached through a
 * getter and setter that store and return the reference unchanged, with no checks.
 */
package com.norlalix.app.model;

public class SelectedListBean {
    private String uid;
    private String uname;
    /**
     * attach is kept as a raw String and nothing here parses it, so any structure inside it is
     * left to callers.
     */
    private String attach;
    private String feed_id;
    /**
     * digg_count is also a String, so callers that need a number must parse it and handle null or
     * non-numeric text themselves.
     */
    private String digg_count;
    private String official_name;
    private String official_icon;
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
    public String getOfficial_name() {
        return official_name;
    }
    public void setOfficial_name(String official_name) {
        this.official_name = official_name;
    }
    public String getOfficial_icon() {
        return official_icon;
    }
    public void setOfficial_icon(String official_icon) {
        this.official_icon = official_icon;
    }
    public String getFeed_id() {
        return feed_id;
    }
    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }
    public String getDigg_count() {
        return digg_count;
    }
    public void setDigg_count(String digg_count) {
        this.digg_count = digg_count;
    }
    public String getAttach() {
        return attach;
    }
    public void setAttach(String attach) {
        this.attach = attach;
    }
}
