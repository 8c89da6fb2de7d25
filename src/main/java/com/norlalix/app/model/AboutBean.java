/*
 * Holds a title (spelled tittle), a body text, a picture link and a message on top of DataBase.
 * Only tittle and text can be read back here; picurl and msg have setters only.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class AboutBean extends DataBase {
	private String tittle;
	private String text;
	private String picurl;
	private String msg;

	public String getTittle() {
		return tittle;
	}

	public void setTittle(String tittle) {
		this.tittle = tittle;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
