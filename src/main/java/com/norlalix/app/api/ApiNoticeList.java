/*
 * Requests a page of the user's message center (mod Message, act index) and reads two parts of the
 * reply. The "tips" array is merged into a single header bean, mHeadNotice. The "info" array
 * becomes one NoticeBean per message in list. The request also sends the app version and a stored
 * "start_shownotice" value as dtime. Each message bean gets a user list built from a single "user"
 * object or from a "users" array.
 */
package com.norlalix.app.api;

import android.content.Context;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.model.NoticeBean;
import com.norlalix.app.model.UserInfoBean;
import com.norlalix.app.utils.Utils;
import com.yixia.camera.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiNoticeList extends SApi {

    public ArrayList<NoticeBean> list = new ArrayList<NoticeBean>();
    private String page;
    /**
     * Rebuilt on every parse, so it reflects only the latest reply. Keys that no tip carries keep
     * NoticeBean's defaults.
     */
    public NoticeBean mHeadNotice;

    public ApiNoticeList(Context pContext, String uid, String page) {
        super();
        addParam("mod", "Message");
        addParam("act", "index");
        addParam("uid", uid);
        addParam("page", page);
        addParam("ver", Utils.getVersionName(pContext));
        String pDtime = SharedPreferencesUtil.getStringValue(pContext, "start_shownotice");
        // When the stored start_shownotice value is the empty string, dtime "0" is sent; otherwise
        // the stored value is sent unchanged.
        if (("").equals(pDtime)) {
            addParam("dtime", "0");
        } else {
            addParam("dtime", pDtime);
        }
        this.page = page;
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        JSONArray tips_arry = jsonObject.optJSONArray("tips");
        mHeadNotice = new NoticeBean();
        // The loop condition also covers a missing "tips" array, which leaves mHeadNotice empty.
        // Each tip may carry any subset of keys, and only non-empty values are copied. For
        // example, tips [{focus:"2"},{atme:"1"}] give focus "2" and atme "1", and a later tip
        // overwrites an earlier one only for the keys it sets.
        for (int i = 0; tips_arry != null && i < tips_arry.length(); i++) {
            JSONObject tips_obj = tips_arry.optJSONObject(i);
            if (!StringUtils.isEmpty(tips_obj.optString("focus"))) {
                mHeadNotice.setFocus(tips_obj.optString("focus"));
            }
            if (!StringUtils.isEmpty(tips_obj.optString("atme"))) {
                mHeadNotice.setAtme(tips_obj.optString("atme"));
            }
            if (!StringUtils.isEmpty(tips_obj.optString("comment"))) {
                mHeadNotice.setComment(tips_obj.optString("comment"));
            }
            if (!StringUtils.isEmpty(tips_obj.optString("follow"))) {
                mHeadNotice.setFollow(tips_obj.optString("follow"));
            }
            if (!StringUtils.isEmpty(tips_obj.optString("digg"))) {
                mHeadNotice.setDigg(tips_obj.optString("digg"));
            }
            if (!StringUtils.isEmpty(tips_obj.optString("msg"))) {
                mHeadNotice.setMsg(tips_obj.optString("msg"));
            }
            if (!StringUtils.isEmpty(tips_obj.optString("activity"))) {
                mHeadNotice.setActivity(tips_obj.optString("activity"));
            }
        }
        JSONArray data = jsonObject.optJSONArray("info");

        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject info_obj = data.optJSONObject(i);
                NoticeBean mNoticeBean = new NoticeBean();
                mNoticeBean.setMid(info_obj.optString("mid"));
                mNoticeBean.setType(info_obj.optString("type"));
                mNoticeBean.setTag(info_obj.optString("tag"));
                mNoticeBean.setTitle(info_obj.optString("title"));
                JSONObject userobj = info_obj.optJSONObject("user");
                if (userobj != null) {
                    ArrayList<UserInfoBean> mUser_list = new ArrayList<UserInfoBean>();
                    UserInfoBean mUserInfoBean = new UserInfoBean();
                    mUserInfoBean.uid = userobj.optString("uid");
                    mUserInfoBean.uname = userobj.optString("uname");
                    mUserInfoBean.avatar_small = userobj.optString("avatar");
                    mUser_list.add(mUserInfoBean);
                    mNoticeBean.setmUser(mUser_list);
                }
                // When a message has both "user" and "users", the list from "users" replaces the
                // single-user list because setmUser runs last. An empty "users" array still
                // replaces it with an empty list.
                JSONArray userobj_array = info_obj.optJSONArray("users");
                if (userobj_array != null) {
                    ArrayList<UserInfoBean> mUser_list = new ArrayList<UserInfoBean>();
                    for (int j = 0; j < userobj_array.length(); j++) {
                        JSONObject info_users = userobj_array.optJSONObject(j);
                        UserInfoBean mUserInfoBean = new UserInfoBean();
                        mUserInfoBean.uid = info_users.optString("uid");
                        mUserInfoBean.uname = info_users.optString("uname");
                        mUserInfoBean.avatar_small = info_users.optString("avatar");
                        mUser_list.add(mUserInfoBean);
                    }
                    mNoticeBean.setmUser(mUser_list);
                }
                mNoticeBean.setContent(info_obj.optString("content"));
                mNoticeBean.setCreate_at(info_obj.optString("create_at"));
                mNoticeBean.setDtime(info_obj.optLong("dtime"));
                // tips is read as an int per message and defaults to 0 when absent.
                mNoticeBean.setTips(info_obj.optInt("tips"));
                list.add(mNoticeBean);
            }
        }

    }
}
