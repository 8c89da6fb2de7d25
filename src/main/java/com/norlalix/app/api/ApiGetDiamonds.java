/*
 * Asks for a user's profit figures (mod Recharge, act profit) and reads info.diamonds into an int.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiGetDiamonds extends SApi {
    public int diamonds;

    public ApiGetDiamonds(String uid) {
        addParam("uid",uid);
        addParam("mod","Recharge");
        addParam("act","profit");
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        // info must exist and diamonds must hold an integer string, or this line throws.
        diamonds = Integer.valueOf(jsonObject.optJSONObject("info").optString("diamonds"));
    }
}
