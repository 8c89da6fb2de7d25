/*
 * Fetches one page of the Message focus list for a user. Each element of the info array becomes a
 * StartShowBean, and its optional more array becomes a list of StartShowMoreBean items attached to
 * it. The reply's dtime value is kept as text in dttime.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.StartShowBean;
import com.norlalix.app.model.StartShowMoreBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiStartShow extends SApi {

    public ArrayList<StartShowBean> mBean = new ArrayList<StartShowBean>();
    public String dttime;

    public ApiStartShow(String uid, int page) {
        addParam("uid", uid);
        addParam("mod", "Message");
        addParam("act", "focus");
        addParam("page", page);
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        JSONArray info_array = jsonObject.optJSONArray("info");
        // dtime is read as a long and then turned into a string, so 1500 becomes "1500" and a
        // missing value becomes "0".
        dttime = jsonObject.optLong("dtime") + "";
        // info is iterated without a null check, so the reply must contain the array.
        for (int i = 0; i < info_array.length(); i++) {
            JSONObject info_obj = info_array.optJSONObject(i);
            StartShowBean item = new StartShowBean();
            item.setId(info_obj.optString("id"));
            item.setTitle(info_obj.optString("title"));
            item.setCreate_at(info_obj.optString("create_at"));
            item.setPic_url(info_obj.optString("pic_url"));
            item.setLink(info_obj.optString("link"));
            item.setType(info_obj.optInt("type"));
            JSONArray more_array = info_obj.optJSONArray("more");
            // MoreBeans is set only when more has items; the type fields of both levels default to
            // 0 when absent.
            if (more_array != null && more_array.length() > 0) {
                ArrayList<StartShowMoreBean> more_mBean_list = new ArrayList<StartShowMoreBean>();
                for (int j = 0; j < more_array.length(); j++) {
                    JSONObject more_obj = more_array.optJSONObject(j);
                    StartShowMoreBean moreItem = new StartShowMoreBean();
                    moreItem.setId(more_obj.optString("id"));
                    moreItem.setTitle(more_obj.optString("title"));
                    moreItem.setCreate_at(more_obj.optString("create_at"));
                    moreItem.setPic_url(more_obj.optString("pic_url"));
                    moreItem.setLink(more_obj.optString("link"));
                    moreItem.setType(more_obj.optInt("type"));
                    more_mBean_list.add(moreItem);
                }
                item.setMoreBeans(more_mBean_list);
            }
            mBean.add(item);
        }

    }
}
