/*
 * Builds a feed-list request whose endpoint depends on type, then maps info to NewsBean objects
 * with Gson and prepares each one for display. Each bean gets dttime and avatar_small copied from
 * dtime and avatar, and a video or image flag taken from its content. Image beans also get
 * view-dot slots sized to their attachments.
 */
package com.norlalix.app.api;

import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.model.NewsBean;
import com.yixia.camera.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApiGetFirstPageList extends SApi {
    public ArrayList<NewsBean> bean = new ArrayList<NewsBean>();
    public int  recSize = 0;
    private String page;
    private Gson gson;

    /**
     * type picks the endpoint: "5" is the tag feed for cateId, "0" and "1" the index, anything
     * else norlalix, where "6" also sends feedid. type must not be null.
     */
    public ApiGetFirstPageList(String uid, String page, String type, String cateId, String feedid) {
        addParam("uid", uid);
        addParam("page", page);
        this.page = page;
        if (type.equals("5")) {
            addParam("mod", "Find");
            addParam("act", "getTagsFeedList");
            addParam("tag_id", cateId);
        } else {
            addParam("mod", "Index");
            // catid is sent only when cateId is not blank; for type 5 the same value goes out as
            // tag_id instead.
            if (!StringUtils.isBlank(cateId)) {
                addParam("catid", cateId);
            }

            if (type.equals("0") || type.equals("1")) {
                addParam("act", "index");
                addParam("type",type);
            } else {
                addParam("act", "norlalix");
                if (type.equals("6")) {
                    addParam("feed_id", feedid);
                }

            }
        }
        gson = new Gson();

    }

    @Override
    protected void parse(JSONObject jsonObject) {
        // Gson replaces the initial list; a missing or empty info leaves an empty list.
        bean = gson.fromJson(jsonObject.optString("info"), new TypeToken<List<NewsBean>>() {}.getType());
        if (bean == null) {
            bean = new ArrayList<NewsBean>();
        }
        for(NewsBean newsBean:bean){
            newsBean.dttime = newsBean.dtime;
            newsBean.avatar_small = newsBean.avatar;

            // content must not be null here. For example, content "clip.mp4" gives indexOf 5, so
            // the bean is marked video (1) and getVideo runs. Content without .mp4 is marked image
            // (0).
            if(newsBean.content.indexOf(".mp4") != -1){
                newsBean.type_image_video = 1;
                newsBean.getVideo();
            }else{
                newsBean.type_image_video = 0;
            }

            // Beans with attachments get mItemType 1. Only image beans also get one ImageView slot
            // per attachment, so three attachments give an array of length 3 whose slots start
            // null.
            if(newsBean.attach != null) {
                if(newsBean.type_image_video == 0)
                    newsBean.mViewDot = new ImageView[newsBean.attach.size()];
                newsBean.mItemType = 1;
            }

        }

    }
}
