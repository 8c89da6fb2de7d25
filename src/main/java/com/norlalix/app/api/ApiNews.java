/*
 * Builds a paged home-feed request (mod Home, act index, ten items per page) and turns the reply
 * into one flat list of NewsBean rows. parse walks two arrays in turn. The "rec" array gives
 * recommended-user rows with mItemType 0, which are kept only on page "1" and only when a stored
 * per-tab flag allows. The "info" array gives feed rows with mItemType 1, each carrying
 * attachments, likers and comments. The type passed to the constructor sets the request filter and
 * picks which stored flag parse reads.
 */
package com.norlalix.app.api;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.model.Attach;
import com.norlalix.app.model.Comment;
import com.norlalix.app.model.Diggusers;
import com.norlalix.app.model.NewsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiNews extends SApi {
    /**
     * Recommended-user rows come before feed rows because parse reads "rec" before "info"; readers
     * tell the two kinds apart by mItemType.
     */
    public ArrayList<NewsBean> bean = new ArrayList<NewsBean>();
    private String page;
    private String mType;
    /**
     * Set to the length of "rec" whenever that array is non-empty, even when none of its rows are
     * added to bean (for example on page "2"); stays 0 when "rec" is absent or empty.
     */
    public int recSize = 0;

    /**
     * Reassigned on every pass over "rec", so the value left after parse comes from the last
     * recommended user.
     */
    boolean isLoad;

    public ApiNews(String uid, String page, String type) {
        super();
        addParam("mod", "Home");
        addParam("act", "index");
        addParam("page", page);
        this.page = page;
        addParam("count", 10);
        addParam("uid", uid);
        // An empty type is left out of the request but is still stored in mType. parse calls
        // mType.equals when recommendations arrive, so type must not be null in that case.
        if (!TextUtils.isEmpty(type)) {
            addParam("type", type);
        }
        mType = type;
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        JSONArray data_rec = jsonObject.optJSONArray("rec");
        if (data_rec != null && data_rec.length() > 0) {
            recSize = data_rec.length();
            for (int i = 0; i < data_rec.length(); i++) {
                JSONObject obj_rec = data_rec.optJSONObject(i);
                NewsBean news = new NewsBean();
                news.uid = obj_rec.optString("uid");
                news.uname = obj_rec.optString("uname");
                news.avatar_small = obj_rec.optString("avatar");
                news.official_name = obj_rec.optString("official_name");
                news.official_icon = obj_rec.optString("official_icon");
                // Recommended-user rows get a fixed feed_id of "0" rather than one from the reply.
                news.feed_id = "0";
                news.is_follow = String.valueOf(obj_rec.optString("is_follow"));
                // Type "0" reads follow_has_checkmore and any other type reads hot_has_checkmore.
                // Both default to true when never stored, so recommendations are kept unless the
                // flag was saved as false.
                if (mType.equals("0")) {
                    isLoad = SharedPreferencesUtil.getBooleanValue(mContext, "follow_has_checkmore", true);
                } else {
                    isLoad = SharedPreferencesUtil.getBooleanValue(mContext, "hot_has_checkmore", true);
                }
                news.mItemType = 0;
                // The page compare ignores case. On any page other than "1", recommended users are
                // parsed and then dropped.
                if (page.equalsIgnoreCase("1")) {
                    if (isLoad) {
                        bean.add(news);
                    }
                }
            }
        }


        JSONArray data = jsonObject.optJSONArray("info");
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.optJSONObject(i);
                NewsBean news = new NewsBean();
                news.feed_id = obj.optString("feed_id");
                news.uid = obj.optString("uid");
                news.uname = obj.optString("uname");
                news.avatar_small = obj.optString("avatar");
                news.official_icon = obj.optString("official_icon");
                news.official_name = obj.optString("official_name");
                news.pubdate = obj.optLong("pubdate");
                news.dttime = obj.optLong("dtime");
                news.content = obj.optString("content");

                // A post counts as video when ".mp4" appears anywhere in its content text;
                // getVideo is then called on the bean.
                if (obj.optString("content").indexOf(".mp4") != -1) {
                    news.type_image_video = 1;
                    news.getVideo();
                } else {
                    news.type_image_video = 0;
                }

                news.shareurl = obj.optString("shareurl");
                news.digg_count = obj.optInt("digg_count");
                news.comment_count = obj.optInt("comment_count");
                news.is_digg = String.valueOf(obj.optInt("is_digg"));
                news.city_name = obj.optString("city_name");
                news.feed_tags = obj.optString("feed_tags");
                news.is_follow = obj.optString("is_follow");
                news.type = obj.optString("type");

                // A feed item reaches bean only inside this block, so an item whose "attach" array
                // is missing or empty is skipped, together with its likers and comments.
                JSONArray attach_obj = obj.optJSONArray("attach");
                if (attach_obj != null && attach_obj.length() > 0) {
                    for (int j = 0; j < attach_obj.length(); j++) {
                        JSONObject att_obj = attach_obj.optJSONObject(j);
                        Attach attach = new Attach();
                        attach.attach_id = att_obj.optString("attach_id");
                        attach.attach_url = att_obj.optString("attach_url");
                        attach.attach_thumb_url = att_obj.optString("attach_thumb_url");
                        // attach_small is filled from the same thumbnail URL as attach_thumb_url.
                        attach.attach_small = att_obj.optString("attach_thumb_url");
                        attach.attach_big_url = att_obj.optString("attach_big_url");
                        news.attach.add(attach);
                    }

                    // 添加所有点点位置信息
                    if (news.type_image_video == 0) {
                        // Image posts get one empty ImageView slot per attachment, so three images
                        // give an array of length 3. Video posts leave mViewDot unset.
                        news.mViewDot = new ImageView[news.attach.size()];
                    }

                    JSONArray digguser_obj = obj.optJSONArray("diggusers");
                    if (digguser_obj != null && digguser_obj.length() > 0) {
                        for (int j = 0; j < digguser_obj.length(); j++) {
                            JSONObject dig_obj = digguser_obj.optJSONObject(j);
                            Diggusers dig = new Diggusers();
                            dig.avatar_small = dig_obj.optString("avatar");
                            dig.uid = dig_obj.optString("uid");
                            dig.uname = dig_obj.optString("uname");
                            news.diggusers.add(dig);
                        }
                    }

                    JSONArray comment_obj = obj.optJSONArray("comment");
                    if (comment_obj != null && comment_obj.length() > 0) {
                        for (int j = 0; j < comment_obj.length(); j++) {
                            JSONObject comm_obj = comment_obj.optJSONObject(j);
                            Comment mComment = new Comment();
                            mComment.content = comm_obj.optString("content");
                            // Each comment entry is expected to hold a "user" object, since its
                            // uname and uid are read from it directly.
                            JSONObject mUser = comm_obj.optJSONObject("user");
                            mComment.uname = mUser.optString("uname");
                            mComment.uid = mUser.optString("uid");
                            news.comment_list.add(mComment);
                        }
                    }

                    // mItemType 1 marks feed rows, as opposed to 0 for recommended users.
                    news.mItemType = 1;
                    bean.add(news);
                }
            }
        }


    }
}
