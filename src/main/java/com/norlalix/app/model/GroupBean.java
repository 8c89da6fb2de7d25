/*
 * Group record with an int type defaulting to 0 plus three strings.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

/**
 * 群聊相关的实体类
 */
public class GroupBean extends DataBase{

	public int type=0;
	public String user_official_category_id;
	public String title;
	public String cover;
}
