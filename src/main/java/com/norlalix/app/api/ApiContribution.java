/*
 * Requests one page of a live stream's contribution ranking, selected by live_id and cooper_id. It
 * rebuilds a static list of Contribution entries, each holding a grade, a coin value and a User
 * built from the same JSON entry.
 */
package com.norlalix.app.api;

import com.norlalix.app.model.Contribution;
import com.norlalix.app.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播贡献榜
 */
public class ApiContribution extends SApi {

	public ApiContribution(String uid, String live_id, String cooper_id, int page) {
		this.addParam("uid", uid);
		this.addParam("mod", "Live");
		this.addParam("act", "contribution");
		this.addParam("live_id", live_id);
		this.addParam("cooper_id", cooper_id);
		this.addParam("page", page);
	}

	/**
	 * The list is static, so every instance and every reader shares it; what they see is the
	 * result of the most recent parse from any instance.
	 */
	public static ArrayList<Contribution> mContribution_list = new ArrayList<Contribution>();

	@Override
	protected void parse(JSONObject jsonObject) {
		JSONArray info = jsonObject.optJSONArray("info");
		// The list is replaced on every parse, so an empty or missing info leaves it empty.
		mContribution_list = new ArrayList<Contribution>();
		if (info != null && info.length() > 0) {
			for (int i = 0; i < info.length(); i++) {
				JSONObject item_obj = info.optJSONObject(i);
				Contribution mCon = new Contribution();

				// grade is read as an int and defaults to 0, while coins below stays a string.
				mCon.setGrade(item_obj.optInt("grade"));

				User mUser = new User();
				mUser.setUid(item_obj.optString("uid"));
				mUser.setUname(item_obj.optString("uname"));
				mUser.setAvatar(item_obj.optString("avatar"));
				mUser.setOfficial_name(item_obj.optString("official_name"));
				mUser.setOfficial_icon(item_obj.optString("official_icon"));

				mCon.setmUser(mUser);
				mCon.setCoins(item_obj.optString("coins"));
				mContribution_list.add(mCon);
			}
		}
	}
}
