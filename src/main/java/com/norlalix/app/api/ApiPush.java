/*
 * Sends a doPush request under mod My for a user. parse reads nothing, so mBean stays a fresh,
 * empty AboutBean.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.AboutBean;

import org.json.JSONObject;

public class ApiPush extends SApi {
	public AboutBean mBean = new AboutBean();

    public ApiPush(String uid) {
        super();
        addParam("uid",uid);
        addParam("mod","My");
        addParam("act","doPush");
    }

    @Override
    protected void parse(JSONObject jsonObject) {
    }
}
