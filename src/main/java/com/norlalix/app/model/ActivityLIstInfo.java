/*
 * Lists one activity with its id, title, logo, intro and follower, all read-only here. The
 * exception is is_new, an int that defaults to 0 and can be changed through its setter.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class ActivityLIstInfo extends DataBase {
	private String aid;
	private String title;
	private String logo;
	private String intro;
	private String follower;
	private int is_new;

	public String getAid() {
		return aid;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getIntro() {
		return intro;
	}

	public String getFollower() {
		return follower;
	}

	public int getIs_new() {
		return is_new;
	}

	public void setIs_new(int is_new) {
		this.is_new = is_new;
	}
}
