/*
 * Pairs two lists returned together, a banner list and an activity list, exposed through plain
 * getters and setters; both stay null until set.
 */
package com.norlalix.app.model;

import java.util.List;

public class ActivityHome {
	
	
	private List<ActivityBannerInfo> activity;
	private List<ActivityLIstInfo> list;
	public List<ActivityBannerInfo> getActivity() {
		return activity;
	}
	public void setActivity(List<ActivityBannerInfo> activity) {
		this.activity = activity;
	}
	public List<ActivityLIstInfo> getList() {
		return list;
	}
	public void setList(List<ActivityLIstInfo> list) {
		this.list = list;
	}
	
	
	
}
