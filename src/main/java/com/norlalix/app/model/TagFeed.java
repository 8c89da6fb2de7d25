/*
 * Links a feed id string to one Attach2 object through getters and setters.
 */
package com.norlalix.app.model;

public class TagFeed {

	private String feedid;
	public String getFeedid() {
		return feedid;
	}
	public void setFeedid(String feedid) {
		this.feedid = feedid;
	}
	public Attach2 getmAttach2() {
		return mAttach2;
	}
	public void setmAttach2(Attach2 mAttach2) {
		this.mAttach2 = mAttach2;
	}
	/**
	 * This field is declared after its accessors, but in Java field order does not affect them.
	 */
	private Attach2 mAttach2;
}
