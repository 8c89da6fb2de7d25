/*
 * Holds an id and name pair as strings, each with a getter and a setter.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class CircleType extends DataBase {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
