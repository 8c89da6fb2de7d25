/*
 * Sends a gift from a user to a live session, given by live_id and cooper_id, through the Live
 * module's gifts action.
 */
package com.norlalix.app.api;

import android.util.Log;

import org.json.JSONObject;

public class ApiSendGift extends SApi {

    public ApiSendGift(String uid, String giftId, String live_id, String cooper_id) {
        addParam("uid", uid);
        addParam("gift", giftId);
        addParam("live_id", live_id);
        addParam("cooper_id", cooper_id);
        addParam("mod", "Live");
        addParam("act", "gifts");

    }

    @Override
    protected void parse(JSONObject jsonObject) {
        // The reply is only logged at error level under the tag ss, and nothing is stored.
        Log.e("ss", jsonObject.toString());
    }

}
