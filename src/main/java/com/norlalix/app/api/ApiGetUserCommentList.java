/*
 * Fetches one page of a user's comments, ten items per page, as seen by the logged-in user (mod
 * Func, act getUserCommentList). It builds a NewsBean for each entry in info.data. Each bean gets
 * its scalar fields first, then attachments from the entry's attach array and like-users from its
 * diggusers array, both appended to lists already on the bean.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Attach;
import com.norlalix.app.model.Diggusers;
import com.norlalix.app.model.NewsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/* 获取我的评论 接口 */

public class ApiGetUserCommentList extends SApi {
    public ArrayList<NewsBean> bean = new ArrayList<NewsBean>();
    public int pages,total;

    public ApiGetUserCommentList(String uid,String user_id,String page) {
        addParam("mod","Func");
        addParam("act","getUserCommentList");
        // The page size sent is fixed at 10 whatever the caller passes.
        addParam("item_count","10");
        addParam("uid", uid); //登录id
        addParam("user_id",user_id); //主页用户id
        addParam("page",page);
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        // The list sits one level down in info.data. A missing info or data, or an empty array,
        // leaves bean empty.
        JSONObject info = jsonObject.optJSONObject("info");
        if(info != null) {
            JSONArray data = info.optJSONArray("data");
            if (data != null && data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.optJSONObject(i);

                    NewsBean news = new NewsBean();
                    news.is_good = obj.optString("is_good");
                    news.official_name = obj.optString("official_name");
                    news.avatar_small = obj.optString("avatar_small");
                    news.city_name = obj.optString("city_name");
                    // Absent numeric keys become 0 and absent strings become empty, so a sparse
                    // entry still yields a bean rather than failing.
                    news.comment_count = obj.optInt("comment_count");
                    news.content = obj.optString("content");
                    news.ctime = obj.optLong("ctime");
                    news.digg_count = obj.optInt("digg_count");
                    news.feed_id = obj.optString("feed_id");
                    news.feed_tags = obj.optString("feed_tags");
                    news.is_digg = obj.optString("is_digg");
                    news.is_follow = obj.optString("is_follow");
                    news.uid = obj.optString("uid");
                    news.uname = obj.optString("uname");
                    news.user_official = obj.optString("user_official");
                    // getVideo is called after all scalar fields are set and before any
                    // attachments are added.
                    news.getVideo();

                    // Unlike the feed-detail request, attachments here come from the attach key.
                    // Each one keeps height and size as ints and width as a string.
                    JSONArray attach_obj = obj.optJSONArray("attach");
                    if (attach_obj != null && attach_obj.length() > 0) {
                        for (int j = 0; j < attach_obj.length(); j++) {
                            JSONObject att_obj = attach_obj.optJSONObject(j);
                            Attach attach = new Attach();
                            attach.attach_height = att_obj.optInt("attach_height");
                            attach.attach_id = att_obj.optString("attach_id");
                            attach.attach_middle = att_obj.optString("attach_middle");
                            attach.attach_name = att_obj.optString("attach_name");
                            attach.attach_small = att_obj.optString("attach_small");
                            attach.attach_url = att_obj.optString("attach_url");
                            attach.attach_width = att_obj.optString("attach_width");
                            attach.extension = att_obj.optString("extension");
                            attach.size = att_obj.optInt("size");
                            news.attach.add(attach);
                        }
                    }

                    // Only avatar_small and uid are read for each user who liked the item.
                    JSONArray digguser_obj = obj.optJSONArray("diggusers");
                    if (digguser_obj != null && digguser_obj.length() > 0) {
                        for (int j = 0; j < digguser_obj.length(); j++) {
                            JSONObject dig_obj = digguser_obj.optJSONObject(j);
                            Diggusers dig = new Diggusers();
                            dig.avatar_small = dig_obj.optString("avatar_small");
                            dig.uid = dig_obj.optString("uid");
                            news.diggusers.add(dig);
                        }
                    }

                    // bean keeps response order, one NewsBean per data entry.
                    bean.add(news);
                }
            }
        }
    }
}
