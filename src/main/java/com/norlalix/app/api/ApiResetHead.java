/*
 * Asks the Func module's doSaveAvatar action to save an avatar for a user from the given picinfo,
 * and keeps the big image value from the reply.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 重置头像
 */
public class ApiResetHead extends SApi {
public String big;
    public ApiResetHead(String uid,String picinfo){
        addParam("mod", "Func");
        addParam("act","doSaveAvatar");
        addParam("uid", uid);
        addParam("picinfo", picinfo);
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        big=jsonObject.optJSONObject("info").optString("big");
    }
}
