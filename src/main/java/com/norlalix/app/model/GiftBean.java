/*
 * Read-only gift order row. It has both order_id and orderID as separate fields, so a caller must
 * use the getter that matches whichever key the data actually fills.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class GiftBean extends DataBase {
	private String order_id;
	private String orderID;
	private String name;
	private String thumb;
	private String ctime;
	private int status;

	public String getOrder_id() {
		return order_id;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getName() {
		return name;
	}

	public String getThumb() {
		return thumb;
	}

	public String getCtime() {
		return ctime;
	}

	public int getStatus() {
		return status;
	}
}
