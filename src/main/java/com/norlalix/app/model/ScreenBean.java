/*
 * Holds a picture path, an int islink value and a redirect URL string on top of DataBase, each
 * with plain accessors.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class ScreenBean extends DataBase {
	/**
	 * Fixes the version id that Java serialization checks if instances of this type are
	 * serialized.
	 */
	private static final long serialVersionUID = 1L;
	
private String picpath;
/**
 * islink is an int rather than a boolean and reads 0 until set.
 */
private int islink;
private String redirecturl;
public String getPicpath() {
	return picpath;
}
public void setPicpath(String picpath) {
	this.picpath = picpath;
}
public int getIslink() {
	return islink;
}
public void setIslink(int islink) {
	this.islink = islink;
}
public String getRedirecturl() {
	return redirecturl;
}
public void setRedirecturl(String redirecturl) {
	this.redirecturl = redirecturl;
}



}
