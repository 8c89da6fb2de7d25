/*
 * Request for one live room's details: the constructor adds mod Live, act detail, uid and live_id,
 * and parse turns the string value under info into a LiveDetailsBean with Gson.
 */
package com.norlalix.app.model;

import com.google.gson.Gson;
import com.norlalix.app.api.SApi;

import org.json.JSONObject;

/**
 * description:热门直播间详情接口
 */
public class ApiGetLiveDetails extends SApi {


    public LiveDetailsBean liveDetailsBean;
    private Gson gson;

    public ApiGetLiveDetails(String uid, String live_id) {
        addParam("mod", "Live");
        addParam("act", "detail");
        addParam("uid", uid);
        addParam("live_id", live_id);
        gson = new Gson();
    }

    @Override
    protected void parse(JSONObject result) {
        result.optJSONArray("info");
        liveDetailsBean = gson.fromJson(result.optString("info"), LiveDetailsBean.class);

    }
}
