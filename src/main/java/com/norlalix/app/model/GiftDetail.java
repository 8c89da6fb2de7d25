/*
 * Read-only detail of one gift order: the item (orderID, name, thumb, ctime), a status_msg string
 * in place of GiftBean's int status, the lx_name, telephone, city, address and postcode fields,
 * and express_company and express_no, all strings read through getters.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class GiftDetail extends DataBase {
	private String orderID;
	private String name;
	private String thumb;
	private String ctime;
	private String status_msg;
	private String lx_name;
	private String telephone;
	private String city;
	private String address;
	private String postcode;
	private String express_company;
	private String express_no;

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

	public String getStatus_msg() {
		return status_msg;
	}

	public String getLx_name() {
		return lx_name;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getExpress_company() {
		return express_company;
	}

	public String getExpress_no() {
		return express_no;
	}
}
