/*
 * Five public String fields for one tag, with no methods.
 */
package com.norlalix.app.model;

public class TagBean {
	public String id;
	public String name;
	public String thumb;
	public String view;
	public String digg_count;

}
