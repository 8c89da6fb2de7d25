/*
 * Opens a share board for a piece of content and reacts to its outcome with toasts. Every launch
 * overload ends in initSNSPlatforms, which picks the platform list from the type string, builds a
 * ShareHelper on the activity and hands it the content with a listener. The Context overload needs
 * the caller to be a BaseUmengActivity. After a successful WeChat share of the invite page, the
 * listener also posts an invite request for the uid stored in shared preferences.
 */
package com.meltavo.app.umengshare;

import android.content.Context;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.Config;
import com.library.umenglibray.ShareHelper;
import com.library.umenglibray.base.BaseUmengActivity;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.api.ApiInviteFriends;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.util.ToastUtil;

public class ShareActivity {

	public static void launch(Context from , ShareBean content, String type) {
		try {
			//抓取异常，防止未继承BaseUmengActivity的情况
			BaseUmengActivity umengFrom = ((BaseUmengActivity)from);
			launch(umengFrom , content, type, null);
		} catch (ClassCastException e) {
			ToastUtil.showToast(from, "没有继承BaseUmengActivity");
		}
	}

    public static void launch(BaseUmengActivity from , ShareBean content, String type) {
        launch(from, content, type,null);
    }

	public static void launch(BaseUmengActivity from, ShareBean content, String type , SHARE_MEDIA[] platformList) {

		initSNSPlatforms(from, content, type);
	}

	private static void initSNSPlatforms(final BaseUmengActivity activity, final ShareBean shareContent , String type) {
        // Read once here and captured by the listener, so the uid sent is the one stored when the
        // board opened, not when the share finishes.
        final String my_uid = SharedPreferencesUtil.getStringValue(activity, "uid");
        SHARE_MEDIA[] mPlatformList;
        // The type "dabang" limits the board to WeChat Moments and WeChat; any other type uses the
        // configured platform list.
        if(type.equals("dabang")){
             mPlatformList = new SHARE_MEDIA[]{
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.WEIXIN
            };
        }else {
            mPlatformList = Config.platforms;
        }
		ShareHelper shareHelper = new ShareHelper(activity);

		UMShareListener customUMShareListener = new UMShareListener() {
			@Override
			public void onResult(SHARE_MEDIA platform) {
				ToastUtil.showToast(activity, "分享成功");
                //微信分享且分享的是邀请好友页面时，请求邀请接口 (the screens name the page on several hosts)
                if (platform == SHARE_MEDIA.WEIXIN && shareContent.targetUrl != null
                        && shareContent.targetUrl.endsWith("/index.php?app=mobile&mod=Star&act=shareToFriends")) {

                        // Both callbacks are empty, so the invite request's result is neither
                        // shown nor retried.
                        final ApiInviteFriends api = new ApiInviteFriends(my_uid);
                        api.post(activity, new ApiListener() {
                            @Override
                            public void success(ApiBase api) {
                            }

                            @Override
                            public void failure(ApiBase api) {
                            }
                        });
                    }
                }

			@Override
			public void onError(SHARE_MEDIA share_media, Throwable throwable) {
				ToastUtil.showToast(activity, "分享失败");
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media) {
				ToastUtil.showToast(activity, "分享取消");
			}
		};

		shareHelper.showCustomShareBoard(mPlatformList, shareContent, customUMShareListener);
		

	}

}
