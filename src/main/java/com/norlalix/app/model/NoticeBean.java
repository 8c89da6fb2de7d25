/*
 * Mutable record that mixes the strings focus, atme, comment, follow, digg, msg and activity with
 * notice fields: mid, type, tag, title, content, create_at, a long dtime, an int tips and a list
 * of UserInfoBean in mUser. Every field has a setter, and activity alone has no getter.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;
import java.util.ArrayList;

public class NoticeBean extends DataBase {
	private String focus;
	private String atme;
	private String comment;
	private String follow;
	private String digg;
	private String msg;
	private String activity;
	private String mid;
	private String type;
	private String tag;
	private String title;
	private String content;
	/**
	 * create_at is a String here but a long in NoticeFlowBean, while dtime is a long in both.
	 * Convert explicitly when mapping one bean onto the other.
	 */
	private String create_at;
	private long dtime;
	private int tips;
	/**
	 * setmUser keeps the ArrayList passed in, not a copy, so adding to or clearing that list
	 * elsewhere also changes this bean's users. getmUser returns null until the list is set.
	 */
	private ArrayList<UserInfoBean> mUser;

	public String getFocus() {
		return focus;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public String getAtme() {
		return atme;
	}

	public void setAtme(String atme) {
		this.atme = atme;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getFollow() {
		return follow;
	}

	public void setFollow(String follow) {
		this.follow = follow;
	}

	public String getDigg() {
		return digg;
	}

	public void setDigg(String digg) {
		this.digg = digg;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_at() {
		return create_at;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public long getDtime() {
		return dtime;
	}

	public void setDtime(long dtime) {
		this.dtime = dtime;
	}

	public int getTips() {
		return tips;
	}

	public void setTips(int tips) {
		this.tips = tips;
	}

	public ArrayList<UserInfoBean> getmUser() {
		return mUser;
	}

	public void setmUser(ArrayList<UserInfoBean> mUser) {
		this.mUser = mUser;
	}
}
