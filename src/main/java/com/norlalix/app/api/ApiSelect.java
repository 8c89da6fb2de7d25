/*
 * Fetches one page of the Found module's selected entries for a user. Each element of the info
 * array becomes a SelectBean, and that element's feed array becomes a FeedBean list attached to
 * it.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.FeedBean;
import com.norlalix.app.model.SelectBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiSelect extends SApi {

public ArrayList<SelectBean> selsect_list = new ArrayList<SelectBean>();
    
	public ApiSelect(String uid,int page) {
		addParam("mod","Found");
		addParam("act","selected");
		addParam("uid",uid);
		addParam("page",page);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONArray data = jsonObject.optJSONArray("info");
		if (null != data && data.length()>0) {
	
			for(int i=0;i<data.length();i++)
			{
			JSONObject info_obj=data.optJSONObject(i);
			SelectBean mselectBean=new SelectBean();
			mselectBean.setSid(info_obj.optString("sid"));
			// mType separates entries that carry a sid key (0) from those that lack it (1). For
			// example, {"sid":"7"} gives sid "7" and type 0, while an entry without the key gives
			// sid "" and type 1.
			if(info_obj.has("sid")){
				mselectBean.setmType(0);
			 }else{
				 mselectBean.setmType(1);
			 }
			mselectBean.setType(info_obj.optString("type"));
			mselectBean.setPic_url(info_obj.optString("pic_url"));
			mselectBean.setLink_url(info_obj.optString("link_url"));
			mselectBean.setTitle(info_obj.optString("title"));
			mselectBean.setMid(info_obj.optString("mid"));
			mselectBean.setEtitle(info_obj.optString("etitle"));
			JSONArray feed=info_obj.optJSONArray("feed");
			// Diggusers is set only when feed has items; otherwise the bean keeps whatever value
			// it starts with.
			if(feed!=null && feed.length()>0)
			{
			ArrayList<FeedBean> mFeedBeans_list=new ArrayList<FeedBean>();
			for(int j=0;j<feed.length();j++)
			{
				JSONObject feed_obj=feed.optJSONObject(j);
				FeedBean mfBean=new FeedBean();
				mfBean.setUid(feed_obj.optString("uid"));
				mfBean.setUname(feed_obj.optString("uname"));
				mfBean.setOfficialName(feed_obj.optString("official_name"));
				mfBean.setOfficIcon(feed_obj.optString("official_icon"));
				mfBean.setFeed_id(feed_obj.optString("feed_id"));
				mfBean.setDigg_count(feed_obj.optString("digg_count"));
				mfBean.setAttach(feed_obj.optString("attach"));
				mFeedBeans_list.add(mfBean);
				
			}
			mselectBean.setDiggusers(mFeedBeans_list);
			}
			
			selsect_list.add(mselectBean);
			}
			
		}
		
		
	}
}
