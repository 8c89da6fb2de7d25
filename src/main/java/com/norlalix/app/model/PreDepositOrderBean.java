/*
 * Read-only order values, all strings: order_id, out_trade_no, prepay_id, notify_url, total_fee,
 * subject and body. The caller must parse total_fee, and this class does not fix its unit.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class PreDepositOrderBean extends DataBase {
	private String order_id;
	private String out_trade_no;
	private String prepay_id;
	private String notify_url;
	private String total_fee;
	private String subject;
	private String body;

	public String getOrder_id() {
		return order_id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getPrepay_id() {
		return prepay_id;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}
}
