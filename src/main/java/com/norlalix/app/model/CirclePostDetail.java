/*
 * Plain holder for one circle post: id, author User, share link, text, two long timestamps, digest
 * and top flags, comment count and message, with a getter and setter per field.
 */
package com.norlalix.app.model;

public class CirclePostDetail {
	private String id;
	/**
	 * The author is a nested User object rather than flat uid and name fields.
	 */
	private User mUserDetail;
	private String shareurl;
	private String text;
	/**
	 * create_at and dtime are longs, whereas comment_num, digest and top are kept as strings.
	 */
	private long create_at;
	private long dtime;
	private String digest;
	private String top;
	private String comment_num;
	private String msg;
	/**
	 * Each accessor only reads or writes its field, with no validation or copying.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public User getmUserDetail() {
		return mUserDetail;
	}
	public void setmUserDetail(User mUserDetail) {
		this.mUserDetail = mUserDetail;
	}
	public String getShareurl() {
		return shareurl;
	}
	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public long getCreate_at() {
		return create_at;
	}
	public void setCreate_at(long create_at) {
		this.create_at = create_at;
	}
	public long getDtime() {
		return dtime;
	}
	public void setDtime(long dtime) {
		this.dtime = dtime;
	}
	public String getDigest() {
		return digest;
	}
	public void setDigest(String digest) {
		this.digest = digest;
	}
	public String getTop() {
		return top;
	}
	public void setTop(String top) {
		this.top = top;
	}
	public String getComment_num() {
		return comment_num;
	}
	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
}
