package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class Comment extends DataBase {
	public String content;
	public String uid;
	public String uname;
	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getContent() {
		return content;
	}

	// Comments built around a user object (the feed list, CommentListActivity) carry no own uid/uname.
	public String getUid() {
		return uid != null || user == null ? uid : user.getUid();
	}

	public String getUname() {
		return uname != null || user == null ? uname : user.getUname();
	}
}
