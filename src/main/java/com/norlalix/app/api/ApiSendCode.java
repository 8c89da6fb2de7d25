/*
 * Asks the Auth module to send a code to the given phone number, which is passed as telephone; the
 * reply is not read.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiSendCode extends SApi {

    public ApiSendCode(String mbnumber){
        addParam("mod", "Auth");
        addParam("act","sendCode");
        addParam("telephone", mbnumber);
    }

    @Override
    protected void parse(JSONObject jsonObject) {
    }
}
