/*
 * Loads one page of live messages between a user and a cooper_id and turns them into MsgBean rows.
 * parse first reads the wechat status and agree flags, then maps each message: it attaches a Card
 * when one is present, and chooses a display type from the message type and from whether the
 * sender is the requesting user. Image messages are split into one row per image. Senders are
 * compared against the uid kept from the constructor.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Card;
import com.norlalix.app.model.MsgBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApigetLiveMessageList extends SApi {

	public ArrayList<MsgBean> list = new ArrayList<MsgBean>();
	private String uid;
	public int  status ;
	public int  agree ;
	public ApigetLiveMessageList(String uid,String cooper_id ,String pMid, int page) {
		addParam("mod", "Live");
		addParam("act", "getMessageList");
		addParam("uid", uid);
		addParam("mid", pMid);
		addParam("cooper_id", cooper_id);
		addParam("page", page);
		this.uid = uid;

	}

	@Override
	protected void parse(JSONObject json) {
		
		JSONObject wechat = json.optJSONObject("wechat");
		// The reply must carry a wechat object. status and agree default to 0 when their keys are
		// absent.
		status = wechat.optInt("status");
		agree = wechat.optInt("agree");
		

		JSONArray array = json.optJSONArray("info");
		if (array != null && array.length() > 0) {

			for (int i = 0; i < array.length(); i++) {

				JSONObject obj = array.optJSONObject(i);
				MsgBean mMsg = new MsgBean();
				mMsg.setCid(obj.optString("cid"));
				mMsg.setContent(obj.optString("content"));
				

				JSONObject cardObj = obj.optJSONObject("card");
				if(cardObj != null){
				
				Card mCard = new Card();
				mCard.setAddress(cardObj.optString("address"));
				mCard.setJob(cardObj.optString("job"));
				mCard.setPhone(cardObj.optString("phone"));
				mCard.setVerified(cardObj.optString("verified"));
				mCard.setFans(cardObj.optString("fans"));
				mCard.setEmail(cardObj.optString("email"));
				mMsg.setCard(mCard);
				}
				
				
				
				// A missing "user" object leaves the message's uid, uname and avatar empty.
				JSONObject userObj = obj.optJSONObject("user");
				if (userObj == null) {
					userObj = new JSONObject();
				}
			
				mMsg.setUid(userObj.optString("uid"));
				mMsg.setUname(userObj.optString("uname"));
				mMsg.setAvatar(userObj.optString("avatar"));
				mMsg.setPubdate(obj.optLong("pubdate"));
				// Dtime is filled from pubdate as well, so both hold the same value.
				mMsg.setDtime(obj.optLong("pubdate"));
				
				String type   =  obj.optString("type");
				//  str文本   img 图片   wx 微信  card 名片
                // 0：自己文本 1：对方文本 2：自己名片 3：对方名片 4:自己图 5:对方图

				if(type.equals("sys") || type.equals("pay") ){   //  系统消息
					mMsg.setType(6);
				}
				
				// The sender match ignores case, and uid must not be null.
				if (uid.equalsIgnoreCase(userObj.optString("uid"))) {
					if(type.equals("str")){
						mMsg.setType(0);
					}
					
					else if(type.equals("card")){
						mMsg.setType(2);
					}
					
					else if(type.equals("img")){
						mMsg.setType(4);
					}
					
					
				} else {
					if(type.equals("str")){
						mMsg.setType(1);
					}
					
					else if(type.equals("card")){
						mMsg.setType(3);
					}
					
					else if(type.equals("img")){
						mMsg.setType(5);
					}
				}
				
				if(type.equals("img")){
					JSONArray imgs = obj.optJSONArray("imgs");			
					if (imgs != null && imgs.length() != 0) {
						for (int j = 0; j < imgs.length(); j++) {
							// Each image becomes a clone of the message with its own thumb, url
							// and size. An img message with three images adds three rows, and one
							// with no images adds none.
							MsgBean cloneItem = (MsgBean) mMsg.clone();
							JSONObject itemImg = imgs.optJSONObject(j);
							cloneItem.setImg(itemImg.optString("thumb"));
							cloneItem.setImg_big(itemImg.optString("url"));
							cloneItem.setImg_width(itemImg.optInt("width"));
							cloneItem.setImg_height(itemImg.optInt("height"));
							list.add(cloneItem);
						}	
						
					}
				}
				else if(!type.equals("invite") && !type.equals("no")){
				 list.add(mMsg);
				}

		     }

		}
	
	}

}
