/*
 * Describes a circle being added: creator uid, circle id, name and logo, category id and name,
 * follower, topic, intro and a creation intro. It also keeps a list of User entries.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;
import java.util.ArrayList;

public class CircleAddDetail extends DataBase {
	private String uid;
	private String cid;
	private String cname;
	private String logo;
	private String catid;
	private String catname;
	private String follower;
	private String topic;
	private String intro;
	private String creatCircleIntro;
	/**
	 * The list starts empty, so getmUserDetails returns a non-null list unless
	 * setmUserDetails(null) is called.
	 */
	private ArrayList<User> mUserDetails = new ArrayList<User>();

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getFollower() {
		return follower;
	}

	public void setFollower(String follower) {
		this.follower = follower;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getCreatCircleIntro() {
		return creatCircleIntro;
	}

	public void setCreatCircleIntro(String creatCircleIntro) {
		this.creatCircleIntro = creatCircleIntro;
	}

	/**
	 * The live list is returned, not a copy; adding to it changes this object's users.
	 */
	public ArrayList<User> getmUserDetails() {
		return mUserDetails;
	}

	/**
	 * The setter replaces the list reference and does not merge with the earlier one.
	 */
	public void setmUserDetails(ArrayList<User> mUserDetails) {
		this.mUserDetails = mUserDetails;
	}
}
