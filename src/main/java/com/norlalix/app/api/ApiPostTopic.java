/*
 * Builds a post-publish request (mod Home, act doPost, type "2") and reads shareurl and title from
 * the reply. Tags are taken from the shared static fields Contanst.tag and Contanst.tag_id rather
 * than from arguments, so these must hold the intended values before construction. Empty content
 * and an empty event id are left out of the request.
 */
package com.norlalix.app.api;

import android.text.TextUtils;

import com.norlalix.app.utils.Contanst;
import com.norlalix.app.utils.HeightLightUtils;

import org.json.JSONObject;

public class ApiPostTopic extends SApi {
    public String shareurl;
    public String title;

    public ApiPostTopic(String uid, String city_name, String content, String picinfo, String id) {
        super();
        addParam("mod", "Home");
        addParam("act", "doPost");
        addParam("type", "2");
        addParam("uid", uid);
        addParam("city_name", city_name);

        // The pattern matches '#' followed by CJK characters, letters, digits, underscores or
        // hyphens, for example "#run_5k". This scan runs before Contanst.tag is read, and its
        // return value is not used here.
        HeightLightUtils.getStartAndEnd(content, "#[\u4e00-\u9fa5A-Za-z0-9_-]+");
        // Both a null tag and an empty tag are left out.
        if (!("").equals(Contanst.tag) && Contanst.tag != null) {
            addParam("feed_tags", Contanst.tag);

        }
        if (!("").equals(Contanst.tag_id) && Contanst.tag_id != null) {
            addParam("tag_id", Contanst.tag_id);
        }
        if (!TextUtils.isEmpty(content)) {
            addParam("content", content);
        }
        addParam("picinfo", picinfo);

        // The event id is sent only when it is non-empty.
        if (!TextUtils.isEmpty(id)) {
            addParam("event", id);
            System.out.println(">>>>>>>>afc_aid:" + id);
        }

    }

    /**
     * Same request as the first constructor, but it also sends isCorns as "coins" and does not run
     * the hashtag scan, so it depends on the Contanst values already in place.
     */
    public ApiPostTopic(String uid, String city_name, String content, String picinfo, String id, String isCorns) {
        super();
        addParam("mod", "Home");
        addParam("act", "doPost");
        addParam("type", "2");
        addParam("coins", isCorns);
        addParam("uid", uid);
        addParam("city_name", city_name);

        if (!("").equals(Contanst.tag_id) && Contanst.tag_id != null) {
            addParam("tag_id", Contanst.tag_id);
        }

        if (!("").equals(Contanst.tag) && Contanst.tag != null) {
            addParam("feed_tags", Contanst.tag);

        }

        if (!TextUtils.isEmpty(content)) {
            addParam("content", content);
        }
        addParam("picinfo", picinfo);

        if (!TextUtils.isEmpty(id)) {
            addParam("event", id);
            System.out.println(">>>>>>>>afc_aid:" + id);
        }

    }

    @Override
    protected void parse(JSONObject jsonObject) {

        shareurl = jsonObject.optString("shareurl");
        title = jsonObject.optString("title");

    }

}
