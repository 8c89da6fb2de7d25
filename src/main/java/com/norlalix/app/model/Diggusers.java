/*
 * DataBase subclass for one user in a like list: uid, names, avatar, official name and icon, and
 * an int follow flag, with accessors for each field.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

/**
 * @Description: 点赞列表人员
 */
public class Diggusers extends DataBase {

	private static final long serialVersionUID = 1L;
	public String uid;
	/**
	 * fname alone is private; the public fields can be written directly or through their setters.
	 */
	private String fname;
	public String avatar_small;
	public String uname;
	public String officialName;
	/**
	 * isFollow is an int, unlike the string follow flags in other models.
	 */
	public int isFollow;
	public String officIcon;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAvatar_small() {
		return avatar_small;
	}

	public void setAvatar_small(String avatar_small) {
		this.avatar_small = avatar_small;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getOfficialName() {
		return officialName;
	}

	public void setOfficialName(String officialName) {
		this.officialName = officialName;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public String getOfficIcon() {
		return officIcon;
	}

	public void setOfficIcon(String officIcon) {
		this.officIcon = officIcon;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}
}
