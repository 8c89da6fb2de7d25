/*
 * Sends one live message to cooper_id, mapping pType to the type string that the live message list
 * reads back.
 */
package com.norlalix.app.api;

import org.json.JSONObject;

public class Apisend_Livemsg extends SApi {

	public Apisend_Livemsg(String Uid, String cooper_id, String content, int pType, String pjob, String ptelephone,
			String pemail, String wechatanum) {
		addParam("mod", "Live");
		addParam("act", "doMessage");
		addParam("uid", Uid);
		addParam("cooper_id", cooper_id);
		addParam("content", content);
		// The codes are 0 str, 1 card with job, telephone and email, 2 img, 5 wx and 7 invite with
		// wechat, 6 pay, and 8 no. 3, 4 and any unlisted value send no type.
		if (pType == 0) {
			addParam("type", "str");
		} else if(pType == 1)
		{
			addParam("type", "card"); 
			addParam("job", pjob);
			addParam("telephone", ptelephone);
			addParam("email", pemail);
		}
		else if(pType ==2 ){
			addParam("type", "img"); 
		}
		else if(pType ==3 || pType==4 ){ // no type parameter is sent
			
		}
		else if(pType ==5){   // 提供微信号
			addParam("type", "wx"); 
			addParam("wechat", wechatanum); 
		}
		
		else if(pType ==6){
			addParam("type", "pay"); 
		}
		
		else if(pType ==7){
			addParam("type", "invite");
			addParam("wechat", wechatanum);
		}
		
		else if(pType ==8){
			addParam("type", "no"); 
		}
	}

	@Override
	protected void parse(JSONObject json) {

	}

}
