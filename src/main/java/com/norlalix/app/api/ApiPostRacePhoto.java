/*
 * Submits a contest entry (mod Activity, act doMastersCupPost) with the user, cid, picture info
 * and video URL, and reads shareurl and title back from the reply.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class ApiPostRacePhoto extends SApi {
    public String shareurl;
    public String title;

    public ApiPostRacePhoto(String uid, String cid, String picinfo, String videoUrl, String isPic) {
        super();
        addParam("mod", "Activity");
        addParam("act", "doMastersCupPost");
        addParam("type", "2");
        addParam("uid", uid);
        addParam("cid", cid);
        addParam("pics", picinfo);
        addParam("video", videoUrl);
        addParam("type", isPic);

        System.out.println(">>>>pics>>>>>" + picinfo);

    }

    @Override
    protected void parse(JSONObject jsonObject) {

        // Both fields become empty strings when the reply lacks them, since optString is used.
        shareurl = jsonObject.optString("shareurl");
        title = jsonObject.optString("title");

    }

}
