/*
 * Requests unread counts by category (mod User, act get_new_num) and copies the seven counts from
 * info into messageBean as strings.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.MessageBean;
import com.norlalix.app.model.MessageListBean;

import java.util.ArrayList;

import org.json.JSONObject;

public class ApiGetMessageNum extends SApi {
    public MessageBean messageBean = new MessageBean();
    public ArrayList<MessageListBean> bean= new ArrayList<MessageListBean>();

    public ApiGetMessageNum(String uid) {
        addParam("mod", "User");
        addParam("act", "get_new_num");
        addParam("uid", uid);
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        JSONObject info = jsonObject.optJSONObject("info");

        // info must be present, or this line throws. Each count absent from info defaults to "0",
        // and a numeric value is returned in its string form.
        messageBean.atme_num = info.optString("atme_num","0");
        messageBean.com_num = info.optString("com_num","0");
        messageBean.digg_num = info.optString("digg_num","0");
        messageBean.dt_num = info.optString("dt_num","0");
        messageBean.follow_num = info.optString("follow_num","0");
        messageBean.sx_num = info.optString("sx_num","0");
        messageBean.sys_num = info.optString("sys_num","0");
    }
}
