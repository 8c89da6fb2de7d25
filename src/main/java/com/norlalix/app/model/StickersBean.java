/*
 * Public fields for one sticker entry on top of DataBase. Only a_starttime and a_endtime are
 * numeric (long); every other field is a String.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class StickersBean extends DataBase {
	public String a_id;
	public String a_icon;
	public String a_title;
	public String a_pic;
	public String a_intro;
	public String a_desc;
	/**
	 * Both times read 0 when never assigned.
	 */
	public long a_starttime;
	public long a_endtime;
	public String user_num;
	public String feed_num;
	public String a_cover;
	public String a_recom;
	public String a_sort;
	public String a_status;
}
