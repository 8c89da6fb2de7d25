/*
 * Requests the user group list and flattens the nested reply into one list. Each entry in info
 * becomes a header bean with type 1 and only a title. It is followed directly by one bean per item
 * of its group array, so a reader walks list in order and uses the type value to tell headers from
 * items.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.GroupBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  分组列表
 */
public class ApiGrouplist extends SApi {

	/**
	 * Filled in reply order, so each header sits right before its own items; parse only appends
	 * and never clears.
	 */
	public ArrayList<GroupBean> list = new ArrayList<GroupBean>();
	
	public ApiGrouplist(){
		addParam("act", "grouplist");
		addParam("mod", "Usergroup");
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONArray info = jsonObject.optJSONArray("info");
		if(null != info && info.length() > 0){
			for (int i = 0; i < info.length(); i++) {
				JSONObject obj = info.optJSONObject(i);
				GroupBean bean = new GroupBean();
				// Marks a section header; the item beans below leave type at whatever GroupBean
				// starts with.
				bean.type = 1;
				bean.title = obj.optString("title");
				list.add(bean);
				
				JSONArray group = obj.optJSONArray("group");
				for (int j = 0; j < group.length(); j++) {
					JSONObject obj1 = group.optJSONObject(j);
					GroupBean bean1 = new GroupBean();
					bean1.user_official_category_id = obj1.optString("user_official_category_id");
					bean1.title = obj1.optString("title");
					bean1.cover = obj1.optString("cover");
					list.add(bean1);
				}
			}
		}
	}

}
