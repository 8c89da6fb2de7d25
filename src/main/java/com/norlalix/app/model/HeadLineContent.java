/*
 * One content block: an int mime, a string value, and width and height kept as strings, so they
 * must be parsed before any size calculation. The tag field is a free string.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class HeadLineContent extends DataBase {
	private int mime;
	private String value;
	private String width;
	private String height;
	private String tag;

	public int getMime() {
		return mime;
	}

	public String getValue() {
		return value;
	}

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}

	public String getTag() {
		return tag;
	}
}
