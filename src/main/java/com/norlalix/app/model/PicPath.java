/*
 * Mutable pair of a full url and a thumb_url. Both setters store the value as given, with no check
 * that it is non-null.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class PicPath extends DataBase {
	private String url;
	private String thumb_url;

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
}
