/*
 * Read-only counters and creation time, with every field a String. A caller must parse play_count,
 * digg_count, share_count, comment_count and gift_count before comparing or adding them, and must
 * handle null when a field was never filled.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class LiveInfo extends DataBase {
	private String play_count;
	private String create_time;
	private String digg_count;
	private String share_count;
	private String comment_count;
	private String gift_count;

	public String getPlay_count() {
		return play_count;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getDigg_count() {
		return digg_count;
	}

	public String getShare_count() {
		return share_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getGift_count() {
		return gift_count;
	}
}
