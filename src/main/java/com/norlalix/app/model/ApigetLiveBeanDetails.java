/*
 * Request for a live's details with mod Live and act getList; parse reads info then its detail
 * object and maps it with Gson into liveBeanDetails.
 */
package com.norlalix.app.model;

import com.google.gson.Gson;
import com.norlalix.app.api.SApi;

import org.json.JSONObject;

/**
 * description:直播的详情
 */
public class ApigetLiveBeanDetails extends SApi {
    public LiveBeanDetails liveBeanDetails;

    Gson gson;

    public ApigetLiveBeanDetails(String uid, String live_id) {
        addParam("mod", "Live");
        addParam("uid", uid);
        addParam("act", "getList");
        addParam("live_id", live_id);

        gson = new Gson();
    }

    @Override
    protected void parse(JSONObject result) {
        JSONObject obj = result.optJSONObject("info");
        // If info or detail is missing, liveBeanDetails stays null instead of throwing.
        JSONObject jsonObject = obj == null ? null : obj.optJSONObject("detail");
        if (jsonObject != null) {
            liveBeanDetails = gson.fromJson(jsonObject.toString(), LiveBeanDetails.class);
        }

    }
}
