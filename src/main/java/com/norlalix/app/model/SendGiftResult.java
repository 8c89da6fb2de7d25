/*
 * Holds two String values, diamonds and star_coins, with getters and setters. Neither value is
 * parsed or checked.
 */
package com.norlalix.app.model;

public class SendGiftResult {
	
	private String diamonds;
	private String star_coins;
	public String getDiamonds() {
		return diamonds;
	}
	public void setDiamonds(String diamonds) {
		this.diamonds = diamonds;
	}
	public String getStar_coins() {
		return star_coins;
	}
	public void setStar_coins(String star_coins) {
		this.star_coins = star_coins;
	}

}
