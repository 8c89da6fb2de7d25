/*
 * Write-only holder for sid, an int mType, a String type, pic_url, link_url, title, mid, etitle
 * and a list of FeedBean in diggusers. Every field has a setter and none has a getter in this
 * class.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;
import java.util.ArrayList;

public class SelectBean extends DataBase {
	private String sid;
	/**
	 * mType and type are distinct fields, an int and a String, so setting one never changes the
	 * other.
	 */
	private int mType;
	private String type;
	private String pic_url;
	private String link_url;
	private String title;
	private String mid;
	private String etitle;
	private ArrayList<FeedBean> diggusers;

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setEtitle(String etitle) {
		this.etitle = etitle;
	}

	public void setDiggusers(ArrayList<FeedBean> diggusers) {
		this.diggusers = diggusers;
	}
}
