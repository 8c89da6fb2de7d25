/*
 * Holds a total and a list of info entries, each with cash, crate_at and msg as strings. Every
 * field has only a getter, and getInfo returns null when the list was never filled.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;
import java.util.List;

public class WithDrawHistory extends DataBase {
	private String total;
	private List<info> info;

	public String getTotal() {
		return total;
	}

	public List<info> getInfo() {
		return info;
	}

	public static class info extends DataBase {
		private String cash;
		private String crate_at;
		private String msg;

		public String getCash() {
			return cash;
		}

		public String getCrate_at() {
			return crate_at;
		}

		public String getMsg() {
			return msg;
		}
	}
}
