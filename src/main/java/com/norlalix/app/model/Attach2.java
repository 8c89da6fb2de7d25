/*
 * Describes one attachment by id, url, thumbnail and big-image url. url and thumb_url can be read
 * back here; attach_id and attach_big_url are set-only.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class Attach2 extends DataBase {
	private String attach_id;
	private String url;
	private String thumb_url;
	private String attach_big_url;

	public void setAttach_id(String attach_id) {
		this.attach_id = attach_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	public void setAttach_big_url(String attach_big_url) {
		this.attach_big_url = attach_big_url;
	}
}
