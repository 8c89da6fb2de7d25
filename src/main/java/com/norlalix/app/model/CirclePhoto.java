/*
 * Holds one circle photo post: tid, picture link, share link, the posting User and a list of
 * Attach2 attachments. tid can be set but not read back here.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;
import java.util.ArrayList;

public class CirclePhoto extends DataBase {
	private String tid;
	private String pic_url;
	private String share_url;
	private User user;
	/**
	 * Unlike the list in CircleAddDetail, this one starts null and stays null until
	 * setmAttach2s_list is called.
	 */
	private ArrayList<Attach2> mAttach2s_list;

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public ArrayList<Attach2> getmAttach2s_list() {
		return mAttach2s_list;
	}

	public void setmAttach2s_list(ArrayList<Attach2> mAttach2s_list) {
		this.mAttach2s_list = mAttach2s_list;
	}
}
