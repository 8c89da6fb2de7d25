/*
 * Nine public String fields for one user's detail on top of DataBase, with no accessors, so each
 * stays null until assigned.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

/**
 * 用户详情
 * 
 */
public class UserDetailBean extends DataBase {
	public String uid;
	public String uname;
	public String avatar_small;
	public String sex;
	public String province;
	public String city;
	public String intro;
	public String location;
	public String birthday;
}
