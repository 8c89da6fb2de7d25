/*
 * Pairs an int status, which reads 0 until filled, with a num string, behind getters only.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class Check extends DataBase {
	private int status;
	private String num;

	public int getStatus() {
		return status;
	}

	public String getNum() {
		return num;
	}
}
