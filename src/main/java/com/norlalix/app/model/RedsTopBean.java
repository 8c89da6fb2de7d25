/*
 * User entry much like RecommandBean, adding desc and dropping official_name. is_follow is a
 * String and the only field with a setter, so follow state can change in place while everything
 * else stays as filled.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class RedsTopBean extends DataBase {
	private String uid;
	private String uname;
	private String avatar;
	private String desc;
	private String fans;
	private String is_follow;
	private String official_icon;

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getDesc() {
		return desc;
	}

	public String getFans() {
		return fans;
	}

	public String getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}

	public String getOfficial_icon() {
		return official_icon;
	}
}
