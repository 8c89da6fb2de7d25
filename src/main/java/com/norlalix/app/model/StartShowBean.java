/*
 * Mutable entry with id, title, create_at, pic_url, link, an int type and a list of
 * StartShowMoreBean in moreBeans. The nested beans repeat the same scalar fields, so one entry can
 * carry further items of the same shape.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;
import java.util.ArrayList;

public class StartShowBean extends DataBase {
	private String id;
	private String title;
	private String create_at;
	private String pic_url;
	private String link;
	private int type;
	/**
	 * setMoreBeans keeps the list passed in rather than a copy, and getMoreBeans returns that same
	 * list, so changes through either side are shared. It is null until set.
	 */
	private ArrayList<StartShowMoreBean> moreBeans;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreate_at() {
		return create_at;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<StartShowMoreBean> getMoreBeans() {
		return moreBeans;
	}

	public void setMoreBeans(ArrayList<StartShowMoreBean> moreBeans) {
		this.moreBeans = moreBeans;
	}
}
