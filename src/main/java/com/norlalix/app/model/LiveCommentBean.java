/*
 * One comment item holding cid, content, a string type and a nested User, read through getters
 * only. Here type is a String, not an int.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class LiveCommentBean extends DataBase {
	private String cid;
	private String content;
	private String type;
	private User user;

	public String getCid() {
		return cid;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public User getUser() {
		return user;
	}
}
