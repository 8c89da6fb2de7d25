/*
 * Event object holding one feed id, set at construction and replaceable afterwards.
 */
package com.norlalix.app.eventbus;

public class ActivityDetailEvent {
	private String feedid;
	public ActivityDetailEvent(String feedid){
		this.feedid=feedid;
	}
	public String getFeedid() {
		return feedid;
	}
	public void setFeedid(String feedid) {
		this.feedid = feedid;
	}
	
}
