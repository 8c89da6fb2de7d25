/*
 * Pairs one activity detail object with a list of top-list entries, both null until set through
 * the setters.
 */
package com.norlalix.app.model;

import java.util.List;

public class ActivityTopInfo {

	private ActivityDetailBean activity;
	private List<ActivityTopList> list;

	public ActivityDetailBean getActivity() {
		return activity;
	}

	public void setActivity(ActivityDetailBean activity) {
		this.activity = activity;
	}

	public List<ActivityTopList> getList() {
		return list;
	}

	public void setList(List<ActivityTopList> list) {
		this.list = list;
	}

}
