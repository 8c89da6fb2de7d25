/*
 * Requests a recharge (mod Recharge, act index) for a product that is sent as its MD5 hash rather
 * than as plain text. On reply, parse stores the "diamonds" value from "info" in shared
 * preferences under the key "diamonds".
 */
package com.norlalix.app.api;

import android.content.Context;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.meltavo.app.video.MD5Util;

import org.json.JSONObject;

public class ApiRecharge extends SApi {

    /**
     * Kept from the constructor so that parse can write the preference.
     */
    private Context mContext;

    public ApiRecharge(Context pContext, String uid, String product, int type) {
        super();
        mContext = pContext;
        addParam("uid", uid);
        addParam("mod", "Recharge");
        addParam("act", "index");
        addParam("product", MD5Util.getMd5(product));
        addParam("type", type);
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        JSONObject info = jsonObject.optJSONObject("info");
        // An "info" object must be present in the reply, since its field is read without a check.
        String diamonds = info.optString("diamonds");
        SharedPreferencesUtil.setValue(mContext, "diamonds", diamonds);
    }

}
