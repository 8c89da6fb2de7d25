/*
 * Comment model keeping id, author User, content and two long timestamps private behind getters
 * and setters.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

/**
 * 评论模型
 */
public class CommentBean2 extends DataBase {
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike CommentBean, the author is a nested User rather than flat uid, uname and avatar
	 * fields.
	 */
	private User userDetail;
	private long pubdate;
	private String id;
	private long dtime;
	private String content;
	/**
	 * Accessors read and write the private fields directly.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public User getUserDetail() {
		return userDetail;
	}
	public void setUserDetail(User userDetail) {
		this.userDetail = userDetail;
	}
	public long getPubdate() {
		return pubdate;
	}
	public void setPubdate(long pubdate) {
		this.pubdate = pubdate;
	}
	public long getDtime() {
		return dtime;
	}
	public void setDtime(long dtime) {
		this.dtime = dtime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
