/*
 * Fetches a page of feed items that mention a user (mod My, act getAtmeList) and builds one
 * NewsBean per entry of info, appended to bean. Flags that arrive as ints are turned into strings.
 * When an entry has an attach key, a new list holding each attachment's id, url, thumbnail and
 * large-image url replaces the bean's attachment list.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Attach;
import com.norlalix.app.model.NewsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiGetAtMe extends SApi {
    public ArrayList<NewsBean> bean = new ArrayList<NewsBean>();

    public ApiGetAtMe(String uid, String page, String ptoid) {
        addParam("mod", "My");
        addParam("act", "getAtmeList");
        addParam("uid", uid);
        addParam("page", page);
        addParam("touid", ptoid);
    }

    @Override
    protected void parse(JSONObject jsonObject) {

        JSONArray data = jsonObject.optJSONArray("info");
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.optJSONObject(i);

                NewsBean news = new NewsBean();
                news.comment_count  = obj.optInt("comment_count");
                news.uid  = obj.optString("uid");
                // is_follow and is_digg are read as ints and concatenated with an empty string, so
                // 1 becomes "1" and an absent key becomes "0".
                news.is_follow  = obj.optInt("is_follow")+"";
                news.city_name  = obj.optString("city_name");
                news.digg_count  = obj.optInt("digg_count");
                // pubdate is read as a string and then parsed, so it must hold a plain integer. An
                // absent key yields an empty string, and Long.parseLong then throws
                // NumberFormatException.
                news.pubdate  = Long.parseLong(obj.optString("pubdate"));
                news.uname  = obj.optString("uname");
                news.dttime = obj.optLong("dtime");
                news.type  = obj.optString("type");
                news.is_digg  = obj.optInt("is_digg")+"";
                news.avatar_small  = obj.optString("avatar");
                news.feed_id  = obj.optString("feed_id");
                news.official_icon = obj.optString("official_icon");
                news.content = obj.optString("content");
                news.official_name = obj.optString("official_name");
                news.shareurl = obj.optString("shareurl");
                news.getVideo();
                // has() only checks that the key exists. If its value is not an array, the loop
                // guard skips the loop and news.attach becomes an empty list.
                if (obj.has("attach")) {
                    ArrayList<Attach> attachs = new ArrayList<Attach>();
                    JSONArray attachList = obj.optJSONArray("attach");
                    for(int j=0;attachList != null && j<attachList.length();j++) {
                        Attach attach = new Attach();
                        JSONObject attachObject = attachList.optJSONObject(j);
                        attach.attach_id = attachObject.optString("attach_id");
                        attach.attach_url = attachObject.optString("attach_url");
                        attach.attach_small = attachObject.optString("attach_thumb_url");
                        attach.attach_big_url = attachObject.optString("attach_big_url");
                        attachs.add(attach);
                    }
                    news.attach = attachs;
                }


                bean.add(news);
            }
        }
    }

}
