/*
 * Fetches one feed's detail (mod User, act FeedDetail) for a viewer uid and fills the single
 * NewsBean made in the constructor. parse reads the nested info.feeddata object, scalar fields
 * first. It then reads the attach_list array into Attach entries and the diggusers array into
 * Diggusers entries, appending both to lists already on news.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Attach;
import com.norlalix.app.model.Diggusers;
import com.norlalix.app.model.NewsBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiFeedDetail2 extends SApi {
    public NewsBean news;

    public ApiFeedDetail2(String uid, String feed_id) {
        // news is created up front, so callers get a non-null object even when the response
        // carries no feeddata.
        news = new NewsBean();
        addParam("mod","User");
        addParam("act","FeedDetail");
        addParam("uid", uid);
        addParam("feed_id", feed_id);
    }


    @Override
    protected void parse(JSONObject jsonObject) {
        // Expects info.feeddata in the response; when either level is absent, news is left as the
        // constructor made it.
        JSONObject info = jsonObject.optJSONObject("info");
        JSONObject obj = info == null ? null : info.optJSONObject("feeddata");
        if (obj == null) {
            return;
        }
        news.is_good = obj.optString("is_good");
        news.official_name = obj.optString("official_name");
        news.avatar_small = obj.optString("avatar_small");
        news.city_name = obj.optString("city_name");
        // ctime is read as a long and the counts as ints. optInt and optLong give 0 for absent or
        // non-numeric keys, and optString gives an empty string.
        news.comment_count = obj.optInt("comment_count");
        news.content = obj.optString("content");
        news.ctime = obj.optLong("ctime");
        news.digg_count = obj.optInt("digg_count");
        news.feed_id = obj.optString("feed_id");
        news.feed_tags = obj.optString("feed_tags");
        news.is_digg = obj.optString("is_digg");
        news.is_follow = obj.optString("is_follow");
        news.uid = obj.optString("uid");
        news.getVideo();
        news.uname = obj.optString("uname");
        news.user_official = obj.optString("user_official");

        // Attachments come from attach_list here. Each one is appended to news.attach, so any
        // entries already in that list stay ahead of them; a missing or empty array adds nothing.
        JSONArray attach_obj = obj.optJSONArray("attach_list");
        if(attach_obj != null && attach_obj.length() > 0){
            for (int j = 0; j < attach_obj.length(); j++) {
                JSONObject att_obj = attach_obj.optJSONObject(j);
                Attach attach = new Attach();
                attach.attach_height = att_obj.optInt("attach_height");
                attach.attach_id =att_obj.optString("attach_id");
                attach.attach_middle =att_obj.optString("attach_middle");
                attach.attach_name =att_obj.optString("attach_name");
                attach.attach_small =att_obj.optString("attach_small");
                attach.attach_url =att_obj.optString("attach_url");
                attach.attach_width =att_obj.optString("attach_width");
                attach.extension =att_obj.optString("extension");
                attach.size =att_obj.optInt("size");
                news.attach.add(attach);
            }
        }

        // Only avatar_small and uid are read for each user who liked the feed, so the other
        // Diggusers fields keep their defaults.
        JSONArray digguser_obj = obj.optJSONArray("diggusers");
        if(digguser_obj != null && digguser_obj.length() > 0){
            for (int j = 0; j < digguser_obj.length(); j++) {
                JSONObject dig_obj = digguser_obj.optJSONObject(j);
                Diggusers dig = new Diggusers();
                dig.avatar_small = dig_obj.optString("avatar_small");
                dig.uid = dig_obj.optString("uid");
                news.diggusers.add(dig);
            }
        }

    }


}
