/*
 * One comment with content, pubdate and reply kept as strings, plus a nested User object, all read
 * through getters only.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class HeadLineComment extends DataBase {
	private String content;
	private String pubdate;
	private String reply;
	private User user;

	public String getContent() {
		return content;
	}

	public String getPubdate() {
		return pubdate;
	}

	public String getReply() {
		return reply;
	}

	public User getUser() {
		return user;
	}
}
