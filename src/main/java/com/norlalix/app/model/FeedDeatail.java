package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class FeedDeatail extends DataBase {
	/**文字*/
	public String content;

	/**头像地址*/
	public String attach_url;
	/**点赞数*/
	public long digg_count;
	/**时间戳*/
	public long publish_time;
	/**用户名*/
	public String uname;
	/**用户ID*/
	public String uid;
	public String feed_id;
	
	/**
	 * Like state kept as a String, unlike the numeric digg_count.
	 */
	public String is_digg;

	/**type：6是一条视频   1是一张图片 5是多张图片  */
	public int type;
	
	

}
