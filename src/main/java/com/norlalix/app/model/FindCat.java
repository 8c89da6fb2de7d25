/*
 * Read-only record of one feed entry with ids, author name, thumbnail, text, counts and share
 * fields. It has no setters, so values can only get into its private fields through whatever fills
 * them from outside.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class FindCat extends DataBase {
	private String feed_id;
	private String uid;
	private String uname;
	private String thumb;
	private String desc;
	private String view;
	private String digg_count;
	private String hit_url;
	/**
	 * is_hit is the one int field here, while the counts view and digg_count are strings, so a
	 * caller must parse them before doing any arithmetic.
	 */
	private int is_hit;
	private String share_wx_title;
	private String share_wx_desc;
	private String share_wx_pic;
	private String share_wx_url;

	public String getFeed_id() {
		return feed_id;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getThumb() {
		return thumb;
	}

	public String getDesc() {
		return desc;
	}

	public String getView() {
		return view;
	}

	public String getDigg_count() {
		return digg_count;
	}

	public String getHit_url() {
		return hit_url;
	}

	public int getIs_hit() {
		return is_hit;
	}

	public String getShare_wx_title() {
		return share_wx_title;
	}

	public String getShare_wx_desc() {
		return share_wx_desc;
	}

	public String getShare_wx_pic() {
		return share_wx_pic;
	}

	public String getShare_wx_url() {
		return share_wx_url;
	}
}
