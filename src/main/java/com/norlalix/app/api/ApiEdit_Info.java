/*
 * Updates one profile field per request, using type to choose the parameter name under which info
 * is sent.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiEdit_Info extends SApi {

	/**
	 * 修改资料
	 * 0、sex 1、uname 2、intro 3、city_names 4、birthday 5、wechat 6、telephone
	 */
	public ApiEdit_Info(int type, String uid, String info) {
		this.addParam("mod", "My");
		this.addParam("act", "doUserInfo");
		this.addParam("uid", uid);
		// Only types 0 to 6 add a field. For example, type 3 sends info as city_names, while 7 or
		// -1 send just mod, act and uid.
		if (type == 0) {
			this.addParam("sex", info);
		} else if (type == 1) {
			this.addParam("uname", info);
		} else if (type == 2) {
			this.addParam("intro", info);
		} else if (type == 3) {
			this.addParam("city_names", info);
		} else if (type == 4) {
			this.addParam("birthday", info);
		} else if (type == 5) {
			this.addParam("wechat", info);
		} else if (type == 6) {
			this.addParam("telephone", info);
		}
	}

	@Override
	protected void parse(JSONObject jsonObject) {
	}

}
