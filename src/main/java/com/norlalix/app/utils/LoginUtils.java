/*
 * Turns a finished third-party sign-in into a login request. thirdLoginOncomplete builds a
 * {"userinfo": {...}} JSON body whose fields and gender coding depend on the platform, then passes
 * it to sendToLogin. sendToLogin posts the body with the stored "rid" and the app version. The two
 * methods share state through static fields: thirdLoginOncomplete sets redId and creates the
 * progress dialog that sendToLogin's callbacks dismiss. On success the user is saved, the calling
 * activity finishes, two events are posted, and either phone binding or the main tab opens.
 */
package com.norlalix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.model.UserInfo;
import com.norlalix.app.activity.AddWeiBoFriendListActivity;
import com.norlalix.app.activity.BindPhoneActivity;
import com.norlalix.app.activity.MainTabActivity;
import com.norlalix.app.api.ApiLogin_three;
import com.norlalix.app.eventbus.OldUserLoginActivityEvent;
import com.norlalix.app.eventbus.PromoteActivityEvent;
import com.norlalix.app.tools.UserTools;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class LoginUtils {

	private static String redId;


	public static void thirdLoginOncomplete(final Activity pContext,
			SHARE_MEDIA platform, UserInfo userInfo) {

		// 第三方平台的用户ID
		userInfo.getPlatformId();
		// Read into the static field here so that sendToLogin, which runs next, sends the current
		// value.
		redId = SharedPreferencesUtil.getStringValue(pContext, "rid");
		// Static because the asynchronous callbacks in sendToLogin dismiss this same dialog;
		// calling sendToLogin before this method has ever run leaves the field null.
		mDialogUntil = new DialogUtils();
		mDialogUntil.show(pContext, "");
		switch (platform) {
		case SINA:

			JSONObject mJsonObject_all = new JSONObject();
			JSONObject mJsonObject_userinfo = new JSONObject();
			try {
				mJsonObject_userinfo.put("name", userInfo.getName());
				mJsonObject_userinfo.put("id", userInfo.getPlatformId());
				mJsonObject_userinfo
						.put("profile_image_url", userInfo.getAvatar());
				// 新浪微博1为男生，0为女生，自己定义0为未知，1为男，2为女
				int gender = -1;
				try {
					// A value of "0" maps below to 2 and "1" maps to 1; non-numeric text is only
					// logged and leaves gender at -1.
					gender = Integer.parseInt(String.valueOf(userInfo
							.getGender()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Any gender value other than 0 or 1, including one that cannot be parsed,
				// leaves the "gender" key out.
				if (gender == 0) {
					// 女
					mJsonObject_userinfo.put("gender", 2);
				} else if (gender == 1) {
					// 男
					mJsonObject_userinfo.put("gender", 1);
				}
				mJsonObject_userinfo.put("from", "sina");
				mJsonObject_userinfo.put("accessToken", userInfo.getToken());
				mJsonObject_all.put("userinfo", mJsonObject_userinfo);

				// A non-numeric platform id makes Long.valueOf throw here; the outer catch then
				// skips only the token save, because the body is already complete.
				UserTools.Sava_openid_token(pContext,
						Long.valueOf(userInfo.getPlatformId()),
						userInfo.getToken());

			} catch (Exception e) {
				e.printStackTrace();
			}
			// 不记录访问令牌
			Clog.e("sina__Data--86", "id=" + userInfo.getPlatformId());
			// Sent even when building the body threw, so the payload can lack fields.
			sendToLogin(pContext, mJsonObject_all.toString());

			break;
		case QZONE:
		case QQ:
			
			JSONObject mJsonObject_qq_all = new JSONObject();
			JSONObject mJsonObject_qq_userinfo = new JSONObject();
			try {
				mJsonObject_qq_userinfo.put("name", userInfo.getName());
				mJsonObject_qq_userinfo.put("id", userInfo.getPlatformId());
				mJsonObject_qq_userinfo.put("profile_image_url",
						userInfo.getAvatar());
				
				// QZONE --男 ；QZONE -- 女；
				String gender = String.valueOf(userInfo.getGender());

				// Gender arrives as text: "女" becomes 2, "男" becomes 1, and any other text becomes
				// 0.
				if (gender.equalsIgnoreCase("女")) {
					// 女
					mJsonObject_qq_userinfo.put("gender", 2);
				} else if (gender.equalsIgnoreCase("男")) {
					// 男
					mJsonObject_qq_userinfo.put("gender", 1);
				} else {
					mJsonObject_qq_userinfo.put("gender", 0);
				}

				//qzone qq走的是同一个接口
				mJsonObject_qq_userinfo.put("from", "qq");
				mJsonObject_qq_all.put("userinfo", mJsonObject_qq_userinfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Clog.e("TestData", mJsonObject_qq_all.toString());

			sendToLogin(pContext, mJsonObject_qq_all.toString());

			break;

		case WEIXIN:

			JSONObject mJsonObject_weichat_all = new JSONObject();
			JSONObject mJsonObject_weichat_userinfo = new JSONObject();
			try {
				mJsonObject_weichat_userinfo.put("name", userInfo.getName());
				mJsonObject_weichat_userinfo.put("id", userInfo.getPlatformId());
				mJsonObject_weichat_userinfo.put("profile_image_url",
						userInfo.getAvatar());
				// 微信 1为男生，2为女生 ，0为未知
				String gender = String.valueOf(userInfo.getGender());
				mJsonObject_weichat_userinfo.put("gender", gender);
				mJsonObject_weichat_userinfo.put("from", "weixin");
				mJsonObject_weichat_all.put("userinfo", mJsonObject_weichat_userinfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Clog.e("TestData", mJsonObject_weichat_all.toString());
			// 发送到登陆
			sendToLogin(pContext, mJsonObject_weichat_all.toString());

			break;

		default:
			break;
		}

	}

	
	// 第三方登陆
	static DialogUtils mDialogUntil;
	/**
	 * pContext must be an Activity for the cast on success, and a prior thirdLoginOncomplete call
	 * must have set the dialog and redId.
	 */
	public static void sendToLogin(final Context pContext, String data) {
		Clog.e("LoginUntis--230", "sendToLogin");
		// 发到网络--
		new ApiLogin_three(pContext, data, redId, Utils.getVersionName(pContext))
				.post(pContext, new ApiListener() {
					@Override
					public void success(ApiBase api) {
						mDialogUntil.myDialog.dismiss();
						ApiLogin_three login = (ApiLogin_three) api;
						UserTools.SavaUserInfo(pContext, login.userBean);
						((Activity) pContext).finish();
						loginOver_destoryActivity(pContext);
						//判断是不是绑定过手机号的用户
						if (login.userBean.is_binding == 0) {
							BindPhoneActivity.launch(pContext, login.userBean.getIs_liked());
						}else{
							MainTabActivity.launch(pContext);
						}

					}

					@Override
					public void failure(ApiBase api) {
						// Failure only closes the dialog; the calling activity is not finished.
						mDialogUntil.myDialog.dismiss();

					}
				});
	}

	/**
	 * Stores the Weibo id and token, then opens the Weibo friend list; a non-numeric id throws
	 * before startActivity, so the list does not open and the error is only logged.
	 */
	public static void thirdSinaOncomplete(Activity pContext,UserInfo userInfo) {
		redId = SharedPreferencesUtil.getStringValue(pContext, "rid");
		try {
			UserTools.Sava_openid_token(pContext, Long.valueOf(userInfo.getPlatformId()),
					userInfo.getToken());
			Intent mIntent_weibo = new Intent(pContext,AddWeiBoFriendListActivity.class);
        	pContext.startActivity(mIntent_weibo);
		} catch (Exception e) {
			e.printStackTrace();
		}
				
	}
	
	
	public static void loginOver_destoryActivity(Context pContext) {
		// Both events carry 0 and reach any subscribers of these types; sendToLogin calls this
		// after finishing the current activity.
		EventBus.getDefault().post(new PromoteActivityEvent(0));// 勿改动
		EventBus.getDefault().post(new OldUserLoginActivityEvent(0)); //勿改动
	}


}
