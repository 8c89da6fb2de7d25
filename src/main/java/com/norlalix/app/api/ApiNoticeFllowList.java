/*
 * Requests one page of follow-related notices (mod Message, act getFollowList) for a user and
 * turns each "info" entry into a NoticeFlowBean appended to list. The tpe argument is sent as
 * "type", and the four constants name its values.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.NoticeFlowBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiNoticeFllowList extends SApi {

    /**
     * Named values for the tpe argument of the constructor.
     */
    public static final int AT_ME = 1;
    public static final int COMMENT_ME = 2;
    public static final int FOLW_ME = 3;
    public static final int ZAN_ME = 4;

    public ArrayList<NoticeFlowBean> list = new ArrayList<NoticeFlowBean>();

    public ApiNoticeFllowList(String uid, int page, int tpe) {
        super();
        addParam("mod", "Message");
        addParam("act", "getFollowList");
        addParam("uid", uid);
        addParam("page", page);
        addParam("type", tpe);
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        JSONArray data = jsonObject.optJSONArray("info");

        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject info_obj = data.optJSONObject(i);
                NoticeFlowBean mNoticeFlowBean = new NoticeFlowBean();
                // create_at arrives as a string and is parsed to long. A missing value (optString
                // gives "") or a non-numeric one makes parseLong throw, so no later entries are
                // added.
                mNoticeFlowBean.setCreate_at(Long.parseLong(info_obj.optString("create_at")));
                mNoticeFlowBean.setContent(info_obj.optString("content"));
                mNoticeFlowBean.setAid(info_obj.optString("aid"));
                mNoticeFlowBean.setNid(info_obj.optString("nid"));
                mNoticeFlowBean.setIs_follow(info_obj.optInt("is_follow"));

                // Each entry is expected to have a "user" object, which supplies avatar, uid and
                // uname. pic_url and dtime come from the entry itself.
                JSONObject user_obj = info_obj.optJSONObject("user");
                mNoticeFlowBean.setAvatar(user_obj.optString("avatar"));
                mNoticeFlowBean.setUid(user_obj.optString("uid"));
                mNoticeFlowBean.setUname(user_obj.optString("uname"));
                mNoticeFlowBean.setPic_url(info_obj.optString("pic_url"));
                mNoticeFlowBean.setDttime(info_obj.optLong("dtime"));
                list.add(mNoticeFlowBean);
            }
        }

    }
}
