/*
 * Requests the Home screen record and copies its picture path, link flag and redirect URL into
 * mBean.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.ScreenBean;

import org.json.JSONObject;

public class ApiScreen extends SApi {
    public ScreenBean mBean = new ScreenBean();

    public ApiScreen() {
        addParam("mod", "Home");
        addParam("act", "screen");
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        // Assumes the reply has an info object; islink falls back to 0 when the key is missing.
        JSONObject info = jsonObject.optJSONObject("info");
        mBean.setPicpath(info.optString("picpath"));
        mBean.setIslink(info.optInt("islink"));
        mBean.setRedirecturl(info.optString("redirecturl"));
    }

}
