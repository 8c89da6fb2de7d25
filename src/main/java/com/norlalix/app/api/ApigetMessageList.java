/*
 * Loads one page of a conversation, either a private thread with touid or a live thread with a
 * cooper_id, and turns each message into MsgBean rows. The constructor picks the endpoint from
 * pType and stores that value, and parse branches on the same stored value, so the two always
 * agree. The private branch marks rows 0 or 1 by sender. The live branch also reads cards and
 * images and uses the type codes noted below.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Card;
import com.norlalix.app.model.MsgBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApigetMessageList extends SApi {

	public ArrayList<MsgBean> list = new ArrayList<MsgBean>();
	private String uid;
	private int mType;

	public ApigetMessageList(String uid, String touid, int page, int pType) {
		mType = pType;
		addParam("uid", uid);
		// Only pType 4 selects the live endpoint, and touid is then sent as cooper_id. Any other
		// value uses the private endpoint.
		if (pType == 4) {
			addParam("mod", "Live");
			addParam("act", "getMessageList");
			addParam("cooper_id", touid);
		} else {
			addParam("mod", "My");
			addParam("act", "getMessageList");
			addParam("touid", touid);
		}

		addParam("page", page);
		this.uid = uid;

	}

	@Override
	protected void parse(JSONObject json) {
		if (mType != 4) {
			JSONArray array = json.optJSONArray("info");
			if (array != null && array.length() > 0) {

				for (int i = 0; i < array.length(); i++) {

					JSONObject obj = array.optJSONObject(i);
					MsgBean mMsg = new MsgBean();
					mMsg.setCid(obj.optString("cid"));
					mMsg.setContent(obj.optString("content"));
					// Each entry needs a user object, and the sender uid is compared to the
					// requesting uid ignoring case.
					JSONObject userObj = obj.optJSONObject("user");
					mMsg.setUid(userObj.optString("uid"));
					mMsg.setUname(userObj.optString("uname"));
					mMsg.setAvatar(userObj.optString("avatar"));
					mMsg.setPubdate(obj.optLong("pubdate"));
					mMsg.setDtime(obj.optLong("dtime"));
					if (uid.equalsIgnoreCase(userObj.optString("uid"))) {
						mMsg.setType(0);
					} else {
						mMsg.setType(1);
					}
					list.add(mMsg);
				}

			}
		} else {
			JSONArray array = json.optJSONArray("info");
			if (array != null && array.length() > 0) {

				for (int i = 0; i < array.length(); i++) {

					JSONObject obj = array.optJSONObject(i);
					MsgBean mMsg = new MsgBean();
					mMsg.setCid(obj.optString("cid"));
					mMsg.setContent(obj.optString("content"));
					

					// The card copies address, job, phone, verified and fans; no email is read
					// here.
					JSONObject cardObj = obj.optJSONObject("card");
					if(cardObj != null){
					
					Card mCard = new Card();
					mCard.setAddress(cardObj.optString("address"));
					mCard.setJob(cardObj.optString("job"));
					mCard.setPhone(cardObj.optString("phone"));
					mCard.setVerified(cardObj.optString("verified"));
					mCard.setFans(cardObj.optString("fans"));
					mMsg.setCard(mCard);
					}
					
					
					JSONObject userObj = obj.optJSONObject("user");
				
					mMsg.setUid(userObj.optString("uid"));
					mMsg.setUname(userObj.optString("uname"));
					mMsg.setAvatar(userObj.optString("avatar"));
					mMsg.setPubdate(obj.optLong("pubdate"));
					// Dtime takes the pubdate value, the same as pubdate.
					mMsg.setDtime(obj.optLong("pubdate"));
					
					String type   =  obj.optString("type");
					//  str文本   img 图片   wx 微信  card 名片
                    // 0：自己文本 1：对方文本 2：自己名片 3：对方名片 4:自己图 5:对方图
					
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
								// One clone is made per image, each with its thumb, url, width and
								// height. An img message without images adds no row.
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
					else{
					 list.add(mMsg);
					}

			     }

			}
		}

		
		

	}

}
