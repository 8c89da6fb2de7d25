/*
 * Plain DataBase subclass with public string fields for one activity's cover, text, times, status
 * and participation counts.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class ActCoverModel extends DataBase{
	public String a_cover;
	public String a_desc;
	public String a_endtime;
	public String a_icon;
	public String a_id;
	public String a_intro;
	public String a_pic;
	public String a_starttime;
	public String a_status; // 0，未开始，1，进行中，2已经结束
	public String a_title;
	public String feed_num;//参与作品数
	public String user_num;//参与院出场数
}
