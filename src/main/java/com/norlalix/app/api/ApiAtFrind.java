/*
 * Requests a user's friend list, either followed users or friends to invite to a circle, and
 * flattens the response into one list of letter headers and the friends under each. The
 * constructor picks the action from pType, and parse walks the info object in the fixed order of
 * indexStr.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.AtFriend;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiAtFrind extends SApi {
	public ArrayList<AtFriend> list = new ArrayList<AtFriend>();
	/**
	 * Sets the order of the groups in the output list, with "#" first and then A to Z; keys in
	 * info outside this set are skipped.
	 */
	private String[] indexStr = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	public ApiAtFrind(String uid, int pType, String cid) {
		addParam("mod", "My");

		// Types 0, 1 and 2 all request followed users, 3 requests invitable friends of circle cid,
		// and any other value sends no act parameter.
		if (pType == 0 || pType == 1 || pType == 2) {
			addParam("act", "following");
		} else if (pType == 3) {
			addParam("act", "getInviteFriends");
			addParam("cid", cid);
		}
		addParam("uid", uid);
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONObject info = jsonObject.optJSONObject("info");
		for (int i = 0; i < indexStr.length; i++) {
			if (info.has(indexStr[i])) {
				JSONArray A_info = info.optJSONArray(indexStr[i]);
				// Each present letter adds a type-0 header before its type-1 members; for example
				// info {"B":[u1,u2]} gives [B header, u1, u2].
				AtFriend mAtFriend = new AtFriend();
				mAtFriend.setName(indexStr[i]);
				mAtFriend.setType(0);
				mAtFriend.setCheck(false);
				list.add(mAtFriend);
				for (int j = 0; j < A_info.length(); j++) {
					JSONObject aobj = A_info.optJSONObject(j);
					AtFriend mAtFriend2 = new AtFriend();
					mAtFriend2.setName(aobj.optString("uname"));
					mAtFriend2.setAvatar(aobj.optString("avatar"));
					mAtFriend2.setUid(aobj.optString("uid"));
					mAtFriend2.setType(1);
					mAtFriend2.setCheck(false);
					list.add(mAtFriend2);
				}
			}
		}
	}
}
