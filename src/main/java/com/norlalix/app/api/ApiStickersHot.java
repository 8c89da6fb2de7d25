/*
 * Requests the Apixx activityHostList and copies each element of the info array into a
 * StickersBean in list. All fields come from keys with the a_ prefix, plus feed_num and user_num.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.StickersBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiStickersHot extends SApi {

    public ArrayList<StickersBean> list = new ArrayList<StickersBean>();

    public ApiStickersHot()
    {
        addParam("mod","Apixx");
        addParam("act","activityHostList");
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        JSONArray info = jsonObject.optJSONArray("info");
        // A missing or empty info array leaves list empty, and absent string fields become empty
        // strings.
        if(info != null && info.length()>0)
        {
            for(int i=0;i<info.length();i++)
            {
                JSONObject obj= info.optJSONObject(i);
                StickersBean bean= new StickersBean();
                bean.a_cover = obj.optString("a_cover");
                bean.a_desc = obj.optString("a_desc");
                // Start and end times are read as longs and become 0 when absent; the start time
                // comes from the key a_startime.
                bean.a_endtime =obj.optLong("a_endtime");
                bean.a_icon = obj.optString("a_icon");
                bean.a_id = obj.optString("a_id");
                bean.a_intro = obj.optString("a_intro");
                bean.a_pic = obj.optString("a_pic");
                bean.a_recom = obj.optString("a_recom");
                bean.a_sort = obj.optString("a_sort");
                bean.a_starttime = obj.optLong("a_startime");
                bean.a_status = obj.optString("a_status");
                bean.a_title = obj.optString("a_title");
                bean.feed_num = obj.optString("feed_num");
                bean.user_num = obj.optString("user_num");
                list.add(bean);
            }
        }
    }
}
