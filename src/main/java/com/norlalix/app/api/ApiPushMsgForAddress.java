/*
 * Sends a phone number to mod My, act pushMsgForAddress, for the given user and collects the
 * "info" entries of the reply into startuserlist. Each entry becomes a StartUsers holding uid,
 * avatar, name, follow state, telephone and fname. A missing or empty array leaves the list empty.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.StartUsers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiPushMsgForAddress extends SApi {
	public ArrayList<StartUsers> startuserlist = new ArrayList<StartUsers>();

    public ApiPushMsgForAddress(String uid,
                                String iphone) {
        super();
        addParam("mod", "My");
        addParam("act", "pushMsgForAddress");
        addParam("uid", uid);
        // The iphone argument is sent under the key "telephone".
        addParam("telephone", iphone);
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        JSONArray data = jsonObject.optJSONArray("info");
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject info_obj = data.optJSONObject(i);
                StartUsers mDiggusers = new StartUsers();
                mDiggusers.setUid(info_obj.optString("uid"));
                mDiggusers.setAvatar_small(info_obj.optString("avatar"));
                mDiggusers.setUname(info_obj.optString("uname"));
                // is_follow is read as an int and becomes 0 when the entry lacks it.
                mDiggusers.setIsFollow(info_obj.optInt("is_follow"));
                mDiggusers.setPhoneNumber(info_obj.optString("telephone"));
                mDiggusers.setFname(info_obj.optString("fname"));
                startuserlist.add(mDiggusers);
            }
        }

    }
}
