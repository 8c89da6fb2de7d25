/*
 * Fetches the tag list and keeps only each entry's id and name as LabelListBean objects, in reply
 * order. A missing or empty info array leaves list empty.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.LabelListBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 标签列表
 */
public class ApiLabelList extends SApi {

	public ArrayList<LabelListBean> list = new ArrayList<LabelListBean>();
	
	public ApiLabelList() {
		addParam("mod", "Apixx");
		addParam("act", "feedTagsList");
	}
	
	@Override
	protected void parse(JSONObject jsonObject) {
		JSONArray info = jsonObject.optJSONArray("info");
		if(null != info && info.length() > 0){
			for (int i = 0; i < info.length(); i++) {
				JSONObject obj = info.optJSONObject(i);
				LabelListBean bean = new LabelListBean();
				bean.id = obj.optString("id");
				bean.name = obj.optString("name");
				list.add(bean);
			}
		}
	}

}
