/*
 * Groups a list of User objects under a mid and a title. setVipUsers keeps the caller's list
 * itself, not a copy.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;
import java.util.ArrayList;

public class VipRank extends DataBase {
	private String mid;
	private String title;
	private ArrayList<User> vipUsers;

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVipUsers(ArrayList<User> vipUsers) {
		this.vipUsers = vipUsers;
	}
}
