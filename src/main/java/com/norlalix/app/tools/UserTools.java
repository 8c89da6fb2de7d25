package com.norlalix.app.tools;

import android.content.Context;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.constant.SharedKeys;
import com.norlalix.app.model.UserBean;

/** Keeps the logged-in user in preferences; an empty uid means nobody is logged in. */
public class UserTools {

	public static void SavaUserInfo(Context context, UserBean user) {
		SharedPreferencesUtil.setValue(context, SharedKeys.UID, user.uid);
		SharedPreferencesUtil.setValue(context, SharedKeys.UNAME, user.uname);
		SharedPreferencesUtil.setValue(context, SharedKeys.AVATAR_SMALL, user.avatar_small);
		SharedPreferencesUtil.setValue(context, SharedKeys.MBNUMBE, user.mbnumbe);
		SharedPreferencesUtil.setValue(context, SharedKeys.TOKEN, user.token);
		SharedPreferencesUtil.setValue(context, SharedKeys.RELEASE_TYPE, user.release_type);
		SharedPreferencesUtil.setValue(context, SharedKeys.USER_OFFICIAL_CATEGORY_ID, user.user_official_category_id);
	}

	/** The Sina Weibo id and token, read back by the Weibo friend lists. */
	public static void Sava_openid_token(Context context, long openid, String token) {
		SharedPreferencesUtil.setValue(context, SharedKeys.OPENID, openid);
		SharedPreferencesUtil.setValue(context, SharedKeys.ACCESS_TOKEN, token);
	}

	/** Logs out: forgets the user and the third-party tokens. */
	public static void quitUser(Context context) {
		SharedPreferencesUtil.setValue(context, SharedKeys.UID, "");
		SharedPreferencesUtil.setValue(context, SharedKeys.UNAME, "");
		SharedPreferencesUtil.setValue(context, SharedKeys.AVATAR_SMALL, "");
		SharedPreferencesUtil.setValue(context, SharedKeys.MBNUMBE, "");
		SharedPreferencesUtil.setValue(context, SharedKeys.TOKEN, "");
		SharedPreferencesUtil.setValue(context, SharedKeys.OPENID, 0L);
		SharedPreferencesUtil.setValue(context, SharedKeys.ACCESS_TOKEN, "");
	}
}
