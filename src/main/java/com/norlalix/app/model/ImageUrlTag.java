/*
 * Mutable pair of an int tag and a url string. Both fields have setters, unlike most beans here,
 * so callers can build instances themselves.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class ImageUrlTag extends DataBase {
	private int tag;
	private String url;

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
