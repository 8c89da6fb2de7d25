/*
 * Loads one page of system messages for a uid and turns each info entry into a MsgSystemNotice,
 * appending to list in reply order. Each notice can carry a nested User. Numeric fields use optInt
 * or optLong and default to 0 when absent, except create_at.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.MsgSystemNotice;
import com.norlalix.app.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiMsgSystemList extends SApi {

	public ArrayList<MsgSystemNotice> list = new ArrayList<>();
	public ApiMsgSystemList(String uid, int page) {
		addParam("mod", "Message");
		addParam("act", "getMsgList");
		addParam("uid", uid);
		addParam("page", page);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONArray data = jsonObject.optJSONArray("info");
		if(null!=data&&data.length()>0){
			for (int i = 0; i < data.length(); i++) {
				JSONObject info_obj = data.optJSONObject(i);
				MsgSystemNotice mSysNoticeBean = new MsgSystemNotice();
				mSysNoticeBean.setNid(info_obj.optString("nid"));
				JSONObject user_obj = info_obj.optJSONObject("user");
				// Entries without a user object get no User set.
				if(null!=user_obj){
					User mUser = new User();
					mUser.setUid(user_obj.optString("uid"));
					mUser.setUname(user_obj.optString("uname"));
					mUser.setAvatar(user_obj.optString("avatar"));
					mSysNoticeBean.setmUser(mUser);
				}
				
				mSysNoticeBean.setType(info_obj.optInt("type"));
				mSysNoticeBean.setContent(info_obj.optString("content"));
				mSysNoticeBean.setAid(info_obj.optString("aid"));
				mSysNoticeBean.setIs_follow(info_obj.optInt("is_follow"));
				mSysNoticeBean.setCname(info_obj.optString("cname"));
				mSysNoticeBean.setPic_url(info_obj.optString("pic_url"));
				// create_at is read as text and converted, so it must hold digits: "12345" becomes
				// 12345L, and non-numeric text makes Long.parseLong throw NumberFormatException.
				mSysNoticeBean.setCreat_at(Long.parseLong(info_obj.optString("create_at")));
				mSysNoticeBean.setDtime(info_obj.optLong("dtime"));
				list.add(mSysNoticeBean);
			}
		}
		
		
	}

}
