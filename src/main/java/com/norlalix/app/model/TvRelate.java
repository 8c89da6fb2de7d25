/*
 * Carries a related item's tv_id, title, play_count and thumb as strings. Each field has a setter
 * and none has a getter.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class TvRelate extends DataBase {
	private String tv_id;
	private String title;
	private String play_count;
	private String thumb;

	public void setTv_id(String tv_id) {
		this.tv_id = tv_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPlay_count(String play_count) {
		this.play_count = play_count;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
}
