/*
 * Mutable record of one notice flow entry: ids nid, aid and uid, plus uname, avatar, content and
 * pic_url strings, an int is_follow, and two long times create_at and dttime. Every field has a
 * plain getter and setter with no checks, so null strings and zero times pass through unchanged.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class NoticeFlowBean extends DataBase {
	private String nid;
	private String aid;
	private String uid;
	private String uname;
	private String avatar;
	private String content;
	private String pic_url;
	private int is_follow;
	private long create_at;
	/**
	 * Named dttime, not dtime as in NoticeBean and MsgSystemNotice, so code copying between these
	 * beans must call getDttime and setDttime.
	 */
	private long dttime;

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public int getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(int is_follow) {
		this.is_follow = is_follow;
	}

	public long getCreate_at() {
		return create_at;
	}

	public void setCreate_at(long create_at) {
		this.create_at = create_at;
	}

	public long getDttime() {
		return dttime;
	}

	public void setDttime(long dttime) {
		this.dttime = dttime;
	}
}
