/*
 * Wraps UMShareAPI for one Activity. Each per-platform method funnels into loginOrGetInfo, which
 * skips authorization when the platform is already authorized. getInfo then fetches the profile
 * and maps it to a UserInfo. On the success path the adapter hears success() and then exactly one
 * info(...) call. If authorization errors or is cancelled, it hears only failed(). clearAuthCache
 * reports through the same success() and failed() pair.
 */
package com.library.umenglibray;

import android.app.Activity;

import com.library.umenglibray.model.UserInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Social login: authorizes with a platform when needed (success or failed), then fetches the
 * platform profile and hands it on as a UserInfo (info).
 */
public class LoginHelper {

    /**
     * Override what is needed. info(false, ...) carries an empty UserInfo, never null.
     */
    public static class LoginCallBackAdapter {
        /**
         * Called once authorization is in place, just before the profile request starts.
         */
        public void success() {
        }

        /**
         * Called when authorization, or its removal, errors or is cancelled; no info() call
         * follows it.
         */
        public void failed() {
        }

        /**
         * getInfoSuccess is false when the profile request errors or is cancelled.
         */
        public void info(boolean getInfoSuccess, UserInfo userInfo) {
        }
    }

    private Activity mActivity;
    private UMShareAPI mShareAPI;

    public LoginHelper(Activity activity) {
        mActivity = activity;
        // The activity and the API object are kept for every later call, so each auth, profile and
        // delete request runs against this activity.
        mShareAPI = UMShareAPI.get(activity);
    }

    public boolean isAuthorize(SHARE_MEDIA platform) {
        return mShareAPI.isAuthorize(mActivity, platform);
    }

    /**
     * Removes the platform's authorization: success() when done, failed() otherwise.
     */
    public void clearAuthCache(SHARE_MEDIA platform, final LoginCallBackAdapter callBack) {
        // An error and a cancel are both reported as failed(), so callers cannot tell them apart.
        mShareAPI.deleteOauth(mActivity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                callBack.success();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                callBack.failed();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                callBack.failed();
            }
        });
    }

    public void wXLoginOrGetInfo(LoginCallBackAdapter callBack) {
        loginOrGetInfo(SHARE_MEDIA.WEIXIN, callBack);
    }

    public void sinaLoginOrGetInfo(LoginCallBackAdapter callBack) {
        loginOrGetInfo(SHARE_MEDIA.SINA, callBack);
    }

    public void qqLoginOrGetInfo(LoginCallBackAdapter callBack) {
        loginOrGetInfo(SHARE_MEDIA.QQ, callBack);
    }

    /**
     * An existing authorization is reused; otherwise the platform is asked first. Either way
     * success() comes before the profile is fetched.
     */
    private void loginOrGetInfo(final SHARE_MEDIA platform, final LoginCallBackAdapter callBack) {
        // With an existing authorization, success() runs at once on the caller's thread, before
        // the profile request.
        if (isAuthorize(platform)) {
            callBack.success();
            getInfo(platform, callBack);
            return;
        }
        // Without one, the platform's auth flow runs and this listener continues the chain.
        mShareAPI.doOauthVerify(mActivity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                callBack.success();
                // This uses the platform reported by the listener, which shadows the outer
                // parameter.
                getInfo(platform, callBack);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                callBack.failed();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                callBack.failed();
            }
        });
    }

    private void getInfo(SHARE_MEDIA platform, final LoginCallBackAdapter callBack) {
        // The result arrives only through this listener, which turns each outcome into one info()
        // call.
        mShareAPI.getPlatformInfo(mActivity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                callBack.info(true, toUserInfo(data));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // A fresh empty map makes every UserInfo field null, so callers should check
                // getInfoSuccess rather than the fields.
                callBack.info(false, toUserInfo(new HashMap<String, String>()));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                callBack.info(false, toUserInfo(new HashMap<String, String>()));
            }
        });
    }

    private static UserInfo toUserInfo(Map<String, String> data) {
        // The fields are read from the keys uid, name, iconurl, gender and accessToken; any key
        // the platform leaves out gives null for that field.
        return new UserInfo(data.get("uid"), data.get("name"), data.get("iconurl"),
                data.get("gender"), data.get("accessToken"));
    }
}
