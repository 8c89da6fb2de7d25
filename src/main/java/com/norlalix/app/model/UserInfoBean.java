/*
 * Holds a user's profile, social counts and balances on top of DataBase. Most profile and count
 * fields are public and read or written directly. The balance, profit, cash, job, withdraw and
 * email fields are private and reached only through their getters and setters. Counts mix types:
 * fans_count, feed_count and follow_count are Strings, while following_count, follower_count,
 * digg_nums and comment_nums are longs that read 0 until set.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class UserInfoBean extends DataBase {
    private static final long serialVersionUID = 1L;
    public String uid;
    public String uname;
    public String fans_count;
    public String avatar_small;
    /**
     * sex starts at 1 rather than 0, so an instance whose sex is never assigned reads as 1.
     */
    public int sex = 1;
    public String intro;
    public long following_count;
    public long follower_count;
    public String location;
    public String birhtday;
    public String wechat;
    public String telphone;
    public String is_follower;
    public String is_following;
    public int isFllow;  // 是否关注了这个用户 2 是的
    public String mbnumber;
    public String user_official_category_id;
    /**
     * push is an int with no initialiser, so it reads 0 until set.
     */
    public int push;
    public String feed_count;
    public String follow_count;
    public long digg_nums;
    public long comment_nums;
    public String level;
    public String user_official_info;
    public String official_icon; // 会员头像
    public String official_name; // 会员身份
    public String card_icon;
    /**
     * These money-like values are Strings, so callers must parse them and deal with null before
     * doing any arithmetic.
     */
    private String diamonds;
    private String star_coins;
    private String profit_total;
    private String profit_day;
    private String available_cash;
    private String cash_total;
    private String available_cash_day;
    private String job;
    /**
     * is_withdraw is the only int among the private fields and reads 0 until set.
     */
    private int is_withdraw;
    private String email;
    

    

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getIs_withdraw() {
		return is_withdraw;
	}

	public void setIs_withdraw(int is_withdraw) {
		this.is_withdraw = is_withdraw;
	}

	public String getAvailable_cash_day() {
		return available_cash_day;
	}

	public void setAvailable_cash_day(String available_cash_day) {
		this.available_cash_day = available_cash_day;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getProfit_day() {
		return profit_day;
	}

	public void setProfit_day(String profit_day) {
		this.profit_day = profit_day;
	}

	public String getProfit_total() {
		return profit_total;
	}

	public void setProfit_total(String profit_total) {
		this.profit_total = profit_total;
	}

	public String getStar_coins() {
		return star_coins;
	}

	public void setStar_coins(String star_coins) {
		this.star_coins = star_coins;
	}
	public String getAvailable_cash() {
		return available_cash;
	}

	public void setAvailable_cash(String available_cash) {
		this.available_cash = available_cash;
	}

	public String getDiamonds() {
		return diamonds;
	}

	public void setDiamonds(String diamonds) {
		this.diamonds = diamonds;
	}

	public String getCash_total() {
		return cash_total;
	}

	public void setCash_total(String cash_total) {
		this.cash_total = cash_total;
	}

    //    fans_count 粉丝数
    //    follow_count 关注数
    //    sex 1男2女
    //    user_official_category_id 大V类型id
    //    level 用户等级
    //    user_official_info 大V身份信息
}
