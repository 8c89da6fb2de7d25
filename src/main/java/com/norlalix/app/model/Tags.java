/*
 * Tag record whose id and feed_num are reachable only through getters. name is public and can also
 * be written directly.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class Tags extends DataBase {
	private String id;
	public String name;
	private String feed_num;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFeed_num() {
		return feed_num;
	}
}
