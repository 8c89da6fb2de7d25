/*
 * Registers an account (mod Auth, act register) with phone, password and verification code. When
 * present, a stored device token ("rid") and stored "preferences" groups are attached to the
 * request. parse fills userBean from the "info" object and then clears the stored preferences, so
 * those groups are not sent again by a later registration.
 */
package com.norlalix.app.api;

import android.content.Context;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.model.UserBean;

import org.json.JSONObject;

public class ApiRegisterNew extends SApi {
    public UserBean userBean = new UserBean();
    private Context mContext;

    public ApiRegisterNew(Context pContext, String tel, String psw, String code) {
        super();
        mContext = pContext;
        addParam("act", "register");
        addParam("mod", "Auth");
        addParam("telephone", tel);
        addParam("password", psw);
        addParam("code", code);

        String redId = SharedPreferencesUtil.getStringValue(pContext, "rid");
        // A null or empty stored token is left out; the same check applies to groups below.
        if (redId != null && !("").equals(redId)) {
            addParam("devicetoken", redId);
        }
        String groups_str = SharedPreferencesUtil.getStringValue(pContext, "preferences");
        if (groups_str != null && !("").equals(groups_str)) {
            addParam("groups", groups_str);
        }
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        JSONObject info = jsonObject.optJSONObject("info");
        userBean.avatar_small = info.optString("avatar");
        userBean.uid = info.optString("uid");
        userBean.uname = info.optString("uname");
        userBean.is_binding = info.optInt("is_binding");
        userBean.setIs_sinal(info.optInt("is_sina"));
        userBean.setIs_address(info.optInt("is_address"));
        userBean.setIs_liked(info.optInt("is_like"));
        // Runs after the fields are read, so the preference is cleared only when an "info" object
        // was present.
        SharedPreferencesUtil.setValue(mContext, "preferences", "");

    }
}
