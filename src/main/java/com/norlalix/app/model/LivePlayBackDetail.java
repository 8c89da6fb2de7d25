/*
 * Holds only replay_url, read through a getter; it stays null until filled.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class LivePlayBackDetail extends DataBase {
	private String replay_url;

	public String getReplay_url() {
		return replay_url;
	}
}
