/*
 * Loads the hot tag list and builds one LabelHotBean per info entry, copying its tag fields. Each
 * tag also gets one FeedListBean per element of its feedList, with attachment fields taken from a
 * nested attach object. parse appends to list and never clears it, so reusing an instance
 * accumulates results. A missing info or feedList yields no beans, and missing fields become empty
 * strings or 0.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.FeedListBean;
import com.norlalix.app.model.LabelHotBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 标签热频
 */
public class ApiLabelHot extends SApi {

	public ArrayList<LabelHotBean> list = new ArrayList<LabelHotBean>();
	
	public ApiLabelHot() {
		addParam("mod", "Apixx");
		addParam("act", "feedTagsHotList");
	}
	
	@Override
	protected void parse(JSONObject jsonObject) {
		JSONArray info = jsonObject.optJSONArray("info");
		if(null != info && info.length() > 0){
			for (int i = 0; i < info.length(); i++) {
				JSONObject info_obj = info.optJSONObject(i);
				LabelHotBean label = new LabelHotBean();
				// ctime is read as a long, 0 if absent, while the counters such as feed_num and
				// user_num stay strings.
				label.ctime = info_obj.optLong("ctime");
				label.feed_num = info_obj.optString("feed_num");
				label.icon = info_obj.optString("icon");
				label.id = info_obj.optString("id");
				label.name = info_obj.optString("name");
				label.remark = info_obj.optString("remark");
				label.sort = info_obj.optString("sort");
				label.type = info_obj.optString("type");
				label.user_num = info_obj.optString("user_num");
				
				JSONArray feedList = info_obj.optJSONArray("feedList");
				if(null != feedList && feedList.length() > 0){
					for (int j = 0; j < feedList.length(); j++) {
						JSONObject feedBean = feedList.optJSONObject(j);
						FeedListBean feed = new FeedListBean();
						feed.feed_id = feedBean.optString("feed_id");

						JSONObject attach = feedBean.optJSONObject("attach");
						// A feed without an attach object still produces a bean: the empty
						// substitute makes every attachment field an empty string instead of
						// failing on null.
						if (null == attach) attach = new JSONObject();
						feed.attach_height = attach.optString("attach_height");
						feed.attach_id = attach.optString("attach_id");
						feed.attach_middle = attach.optString("attach_middle");
						feed.attach_name = attach.optString("attach_name");
						feed.attach_small = attach.optString("attach_small");
						feed.attach_url = attach.optString("attach_url");
						feed.attach_width = attach.optString("attach_width");
						feed.extension = attach.optString("extension");
						feed.size = attach.optString("size");
						label.feedList.add(feed);
					}
				}
				// Added after its feeds are attached, so the bean is complete when it appears in
				// list.
				list.add(label);
			}
		}
	}

	

}
