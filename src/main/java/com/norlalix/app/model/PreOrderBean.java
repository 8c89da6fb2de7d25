/*
 * Eight public String fields and no methods, so each field stays null until assigned.
 */
package com.norlalix.app.model;

public class PreOrderBean {
	public String mch_id;
	public String result_code;
	public String return_code;
	public String return_msg;
	public String sign;
	public String out_trade_no;
	public String appid;
	public String prepay_id;

}
