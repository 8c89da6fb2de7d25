/*
 * Runs a paged user search by keyword with a fixed page size of 10, and turns each entry of
 * info.data into a SearchManBean appended to list.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.SearchManBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiSearch extends SApi {

    public ArrayList<SearchManBean> list = new ArrayList<SearchManBean>();

    public ApiSearch(String page,String key)
    {
        addParam("mod","Index");
        addParam("act","doSearch");
        addParam("pagesize","10");
        addParam("page",page);
        addParam("key",key);
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        // info must be present, but a missing or empty data array just leaves list unchanged; each
        // absent field becomes an empty string because every value is read with optString.
        JSONObject info = jsonObject.optJSONObject("info");
        JSONArray data = info.optJSONArray("data");
        if(null != data && data.length()>0)
        {
            for(int i=0;i<data.length();i++)
            {
                JSONObject obj = data.optJSONObject(i);
                SearchManBean bean = new SearchManBean();
                bean.avatar_small = obj.optString("avatar_small");
                bean.following = obj.optString("following");
                bean.is_follow = obj.optString("is_follow");
                bean.sex = obj.optString("sex");
                bean.uid = obj.optString("uid");
                bean.uname = obj.optString("uname");
                list.add(bean);
            }
        }
    }
}
