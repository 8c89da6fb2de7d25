/*
 * DataBase subclass for one attachment; attach_height and size are ints while attach_width is a
 * string.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class Attach extends DataBase {
	public int attach_height;
	public String attach_id;
	public String attach_middle;
	public String attach_name;
	public String attach_small;
	public String attach_thumb_url;
	public String attach_url;
	public String attach_width;
	public String extension;
	public String attach_big_url;
	public int size;
}
