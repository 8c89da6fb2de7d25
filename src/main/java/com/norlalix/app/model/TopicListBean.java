/*
 * Holds one topic row on top of DataBase in public fields, each of which also has a getter and
 * setter.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class TopicListBean extends DataBase {
	private static final long serialVersionUID = 1L;
	/**
	 * These fields are public, so code can skip the accessors. Both paths read and write the same
	 * values.
	 */
	public String tid;
	public String tittle;
	public String pic_url;
	/**
	 * pic_count and digg_count are Strings, so any arithmetic on them needs parsing first, along
	 * with handling of null.
	 */
	public String pic_count;
	public String digg_count;
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getTittle() {
		return tittle;
	}
	public void setTittle(String tittle) {
		this.tittle = tittle;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getPic_count() {
		return pic_count;
	}
	public void setPic_count(String pic_count) {
		this.pic_count = pic_count;
	}
	public String getDigg_count() {
		return digg_count;
	}
	public void setDigg_count(String digg_count) {
		this.digg_count = digg_count;
	}
	
}
