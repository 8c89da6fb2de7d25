/*
 * Sends a password change for a user, passing both the new and old password, and keeps the reply's
 * msg text, which is empty when that key is absent.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 重置密码
 */
public class ApiResetPwd extends SApi {
public String message;
    public ApiResetPwd(String uid,String password,String oldpass){
        addParam("mod", "Passport");
        addParam("act","resetpass");
        addParam("uid", uid);
        addParam("password", password);
        addParam("oldpass", oldpass);
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        message=jsonObject.optString("msg");
    }
}
