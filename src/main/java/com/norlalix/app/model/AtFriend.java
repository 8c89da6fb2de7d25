/*
 * Represents one selectable person: uid, name, avatar, an int type and a check flag.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class AtFriend extends DataBase {
	private String uid;
	private String name;
	private String avatar;
	private int type;
	/**
	 * check defaults to false, is set through setCheck and is read back through GetCheck, which
	 * starts with a capital G.
	 */
	private boolean check;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public boolean GetCheck() {
		return check;
	}
}
