/*
 * Requests unread counts (mod User, act get_new_num) since a given time and stores six of them in
 * bean. Each of the six is also written to shared preferences under the same key name, and then
 * per-sender counts from sx_num go into list. Any exception inside parse is printed and swallowed,
 * so a failure part-way leaves the counts and list holding only what was set before it.
 */
package com.norlalix.app.api;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.model.NewsNum;
import com.norlalix.app.model.sxNumBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiGetNewsNum extends SApi {
    public NewsNum bean = new NewsNum();
    public ArrayList<sxNumBean> list= new ArrayList<sxNumBean>();

    public ApiGetNewsNum(String uid, String time) {
        addParam("mod", "User");
        addParam("act", "get_new_num");
        addParam("uid", uid);
        addParam("time", time);
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        try {
            // A missing info makes obj null and the next line throws; the catch then leaves bean
            // as it was.
            JSONObject obj = jsonObject.optJSONObject("info");
            bean.atme_num = obj.optInt("atme_num",0);
            bean.com_num = obj.optInt("com_num",0);
            bean.digg_num = obj.optInt("digg_num",0);
            bean.dt_num = obj.optInt("dt_num",0);
            bean.follow_num = obj.optInt("follow_num",0);
            bean.sys_num = obj.optInt("sys_num",0);

            // mContext comes from SApi. These writes happen before sx_num is read, so the stored
            // counts survive a failure in the loop below.
            SharedPreferencesUtil.setValue(mContext, "atme_num", bean.atme_num);
            SharedPreferencesUtil.setValue(mContext, "com_num", bean.com_num);
            SharedPreferencesUtil.setValue(mContext, "digg_num", bean.digg_num);
            SharedPreferencesUtil.setValue(mContext, "dt_num", bean.dt_num);
            SharedPreferencesUtil.setValue(mContext, "follow_num", bean.follow_num);
            SharedPreferencesUtil.setValue(mContext, "sys_num", bean.sys_num);

            JSONArray sx_num = obj.optJSONArray("sx_num");
            if(sx_num != null && sx_num.length()>0){
                for (int i = 0;i<sx_num.length();i++) {
                    JSONObject o = sx_num.optJSONObject(i);
                    sxNumBean b = new sxNumBean();
                    b.from_uid = o.optString("from_uid");
                    b.num = o.optString("num");
                    list.add(b);
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

}
