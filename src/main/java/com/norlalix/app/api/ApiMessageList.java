/*
 * Loads one page of private message threads for a uid, asking for up to 50 items per page. It
 * builds a MessageListBean for each element of the data array nested inside info, in reply order.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.MessageListBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 私信列表
 *
 */
public class ApiMessageList extends SApi {
	public ArrayList<MessageListBean> bean = new ArrayList<MessageListBean>();
	public int total;
	public int pages;
	public ApiMessageList(String uid,String page){
		addParam("mod", "User");
		addParam("act", "messageList");
		addParam("item_count", "50");
		addParam("uid", uid);
		addParam("page", page);
	}
	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info = jsonObject.optJSONObject("info");
		JSONArray data = info.optJSONArray("data");
		if(null != data && data.length() > 0){
			for (int i = 0; i < data.length(); i++) {
				// This local variable shadows the field of the same name, which is why the add
				// below goes through this.bean.
				MessageListBean bean = new MessageListBean();
				JSONObject obj = data.optJSONObject(i);
				
				bean.avatar_small = obj.optString("avatar_small");
				bean.ctime = obj.optLong("ctime");
				bean.from_uid = obj.optString("from_uid");
				bean.list_id = obj.optString("list_id");
				bean.title = obj.optString("title");
				// Every thread produced by this call is given type 0.
				bean.type = 0;
				bean.uname = obj.optString("uname");
				this.bean.add(bean);
			}
		}
	}
	

}
