/*
 * Sends a doAddressFollow request in the My module with the user id and a telephone value; the
 * response is not parsed.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiContactAttentionAll extends SApi {

	public ApiContactAttentionAll(String uid, String iphone) {
		this.addParam("mod", "My");
		this.addParam("act", "doAddressFollow");
		this.addParam("uid", uid);
		this.addParam("telephone", iphone);
	}
	@Override
	protected void parse(JSONObject jsonObject) {
	}
}
