/*
 * Looks up hot feed tags matching a search string and builds one LabelHotBean for each entry of
 * the info array. The tag fields are copied across first, then the tag's feedList array is walked
 * and each feed's attachment details are flattened into a FeedListBean. The tag is appended to
 * list only after its feeds are added.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.FeedListBean;
import com.norlalix.app.model.LabelHotBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiSearchTag extends SApi {

    public ArrayList<LabelHotBean> list = new ArrayList<>();

    public ApiSearchTag(String search)
    {
        addParam("mod","Apixx");
        addParam("act","feedTagsHotList");
        addParam("search",search);
    }


    @Override
    protected void parse(JSONObject jsonObject) {
        // Here info is the array itself rather than an object that wraps data; a missing or empty
        // array leaves list empty.
        JSONArray info = jsonObject.optJSONArray("info");
        if(info !=null && info.length()>0)
        {
            for(int i=0;i<info.length();i++)
            {
                JSONObject info_obj = info.optJSONObject(i);
                LabelHotBean label = new LabelHotBean();
                // ctime is read as a number and becomes 0 when absent, while the other tag fields
                // are kept as strings.
                label.ctime = info_obj.optLong("ctime");
                label.feed_num = info_obj.optString("feed_num");
                label.icon = info_obj.optString("icon");
                label.id = info_obj.optString("id");
                label.name = info_obj.optString("name");
                label.remark = info_obj.optString("remark");
                label.sort = info_obj.optString("sort");
                label.type = info_obj.optString("type");
                label.user_num = info_obj.optString("user_num");

                JSONArray feedList = info_obj.optJSONArray("feedList");
                if(null != feedList && feedList.length()>0)
                {
                    for(int j=0;j<feedList.length();j++)
                    {
                        JSONObject feedBean = feedList.optJSONObject(j);
                        FeedListBean feed = new FeedListBean();
                        feed.feed_id = feedBean.optString("feed_id");
                        // Every feed entry is expected to carry an attach object, because its
                        // fields are read without a null check.
                        JSONObject attach = feedBean.optJSONObject("attach");

                        feed.attach_height = attach.optString("attach_height");
                        feed.attach_id = attach.optString("attach_id");
                        feed.attach_middle = attach.optString("attach_middle");
                        feed.attach_name = attach.optString("attach_name");
                        feed.attach_small = attach.optString("attach_small");
                        feed.attach_url = attach.optString("attach_url");
                        feed.attach_width = attach.optString("attach_width");
                        feed.extension = attach.optString("extension");
                        feed.size = attach.optString("size");

                        // Feeds go into this tag's own feedList, so a tag whose feedList array is
                        // missing or empty gets none added.
                        label.feedList.add(feed);

                    }
                }

                list.add(label);


            }
        }
    }
}
