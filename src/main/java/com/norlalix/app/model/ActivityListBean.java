/*
 * Groups one activity's id, name, follower, topic and flag with a list of FeedListBean entries. It
 * has setters only.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;
import java.util.ArrayList;

public class ActivityListBean extends DataBase {
	private String aid;
	private String name;
	private ArrayList<FeedListBean> feed;
	private String follower;
	private String topic;
	private String flag;

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The list is stored by reference, so later changes the caller makes to it show up here.
	 */
	public void setFeed(ArrayList<FeedListBean> feed) {
		this.feed = feed;
	}

	public void setFollower(String follower) {
		this.follower = follower;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
