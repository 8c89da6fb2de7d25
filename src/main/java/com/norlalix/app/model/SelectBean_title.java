/*
 * Holds mid, title and etitle, each with a setter. Like SelectBean, it has no getters of its own.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class SelectBean_title extends DataBase {
	private String mid;
	private String title;
	private String etitle;

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEtitle(String etitle) {
		this.etitle = etitle;
	}
}
