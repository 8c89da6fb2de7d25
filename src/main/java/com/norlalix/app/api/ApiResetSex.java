/*
 * Sends a user's new sex value to the Func module's doSaveProfile action; parse reads nothing from
 * the reply.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

/**
 * 更改性别
 */
public class ApiResetSex extends SApi {
    public ApiResetSex(String uid,String sex){
        addParam("mod", "Func");
        addParam("act","doSaveProfile");
        addParam("uid", uid);
        addParam("sex", sex);
    }

    @Override
    protected void parse(JSONObject jsonObject) {
    }
}
