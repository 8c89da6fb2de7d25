/*
 * DataBase subclass for a tag entry with string id, name, icon, counts, remark, type, sort and a
 * long ctime.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

/**
 * 看点 首页的标签
 */
public class FeedTagsTitleBean extends DataBase{
	
	public String id;
	public String icon;
	public String feed_num;
	public String remark;
	public String name;
	public String type;
	public String sort;
	public long ctime;
	public String user_num;
}
