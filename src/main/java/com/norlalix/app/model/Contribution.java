/*
 * Pairs a contributor User with an int grade and a coins string, via getters and setters.
 */
package com.norlalix.app.model;

/**
 * 个人中心，炎值贡献榜中的贡献者信息
 */
public class Contribution {
	/**
	 * grade is an int, but coins is held as a string.
	 */
	private int grade;
	private User mUser;
	/**帮助的炎值*/
	private String coins;
	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public User getmUser() {
		return mUser;
	}
	public void setmUser(User mUser) {
		this.mUser = mUser;
	}
	public String getCoins() {
		return coins;
	}
	public void setCoins(String coins) {
		this.coins = coins;
	}
	
	
}
