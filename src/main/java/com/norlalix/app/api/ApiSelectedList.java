/*
 * Fetches one page of selected feeds for a user within the section given by mid, and turns each
 * element of the info array into a SelectedListBean appended to list.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.SelectedListBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiSelectedList extends SApi {

    public ArrayList<SelectedListBean> list = new ArrayList<SelectedListBean>();

    public ApiSelectedList(String uid,String mid,int page)
    {
        addParam("mod","Found");
        addParam("act","getSelectedList");
        addParam("uid",uid);
        addParam("mid",mid);
        addParam("page",page);
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        JSONArray data = jsonObject.optJSONArray("info");
        // A missing or empty info array leaves list empty; absent fields become empty strings
        // because every value is read with optString.
        if(data != null && data.length()>0)
        {
            for(int i=0;i<data.length();i++)
            {
                JSONObject info_obj = data.optJSONObject(i);
                SelectedListBean item = new SelectedListBean();
                item.setUid(info_obj.optString("uid"));
                item.setUname(info_obj.optString("uname"));
                item.setOfficial_name(info_obj.optString("official_name"));
                item.setAttach(info_obj.optString("attach"));
                item.setOfficial_icon(info_obj.optString("official_icon"));
                item.setFeed_id(info_obj.optString("feed_id"));
                item.setDigg_count(info_obj.optString("digg_count"));

                list.add(item);
            }
        }
    }
}
