/*
 * Holds one circle topic: tid, title, comment, digCount, is_dig, picture link, head image link and
 * user name, each with a getter and a setter.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class CircleTopic extends DataBase {
	private String tid;
	private String title;
	private String comment;
	/**
	 * digCount uses camel case, while the neighbouring is_dig and pic_url use underscores; any
	 * name-based mapping must match each spelling as written.
	 */
	private String digCount;
	private int is_dig;
	private String pic_url;
	private String headurl;
	private String uname;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDigCount() {
		return digCount;
	}

	public void setDigCount(String digCount) {
		this.digCount = digCount;
	}

	public int getIs_dig() {
		return is_dig;
	}

	public void setIs_dig(int is_dig) {
		this.is_dig = is_dig;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
