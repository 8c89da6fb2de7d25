/*
 * Holds an intro, a message, an info count and a list of CircleBean entries, all reachable through
 * getters and setters.
 */
package com.norlalix.app.model;

import java.util.ArrayList;

public class CircleAllBean {

	private String intro;
	/**
	 * Starts as an empty list, so getmCircleBeans is non-null until a setter passes null.
	 */
	private ArrayList<CircleBean> mCircleBeans =new ArrayList<CircleBean>();
	private String msg;
	private int info_num;
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public ArrayList<CircleBean> getmCircleBeans() {
		return mCircleBeans;
	}
	public void setmCircleBeans(ArrayList<CircleBean> mCircleBeans) {
		this.mCircleBeans = mCircleBeans;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getInfo_num() {
		return info_num;
	}
	public void setInfo_num(int info_num) {
		this.info_num = info_num;
	}
	
}
