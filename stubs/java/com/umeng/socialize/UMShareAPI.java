// Stand-in for the Umeng social SDK's entry point. No platform app is reached: every platform
// counts as installed, authorizing succeeds and is remembered in preferences, and the profile
// handed back is the one held in PROFILES (tests may change it).
package com.umeng.socialize;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.socialize.handler.UMWXHandler;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** Keys: uid, name, iconurl, gender, accessToken. */
    public static final Map<SHARE_MEDIA, Map<String, String>> PROFILES = new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);

    static {
        // Gender as each platform gives it: Weibo 1/0, QQ 男/女, WeChat 1/2.
        PROFILES.put(SHARE_MEDIA.WEIXIN, profile("wx10001", "微信用户", "1", "wx-token"));
        PROFILES.put(SHARE_MEDIA.SINA, profile("20001", "微博用户", "1", "sina-token"));
        PROFILES.put(SHARE_MEDIA.QQ, profile("qq30001", "QQ用户", "男", "qq-token"));
    }

    private static Map<String, String> profile(String uid, String name, String gender, String token) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("uid", uid);
        m.put("name", name);
        m.put("iconurl", "");
        m.put("gender", gender);
        m.put("accessToken", token);
        return m;
    }

    private final SharedPreferences prefs;

    private UMShareAPI(Context context) {
        prefs = context.getSharedPreferences("umeng_stub_oauth", Context.MODE_PRIVATE);
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /**
     * Always true here, unlike the Umeng SDK, which reports whether the platform's app is
     * installed on the device.
     */
    public boolean isInstall(Context context, SHARE_MEDIA platform) {
        return true;
    }

    public boolean isAuthorize(Context context, SHARE_MEDIA platform) {
        return prefs.getBoolean(platform.name(), false);
    }

    /**
     * Succeeds at once on the caller's thread for any platform in PROFILES, whereas the SDK opens
     * the platform's app or login page and answers later.
     */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile = PROFILES.get(platform);
        if (profile == null) {
            listener.onError(platform, 0, new IllegalStateException("no account for " + platform));
            return;
        }
        prefs.edit().putBoolean(platform.name(), true).apply();
        Map<String, String> data = new HashMap<String, String>();
        data.put("uid", profile.get("uid"));
        data.put("accessToken", profile.get("accessToken"));
        listener.onComplete(platform, 0, data);
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        prefs.edit().remove(platform.name()).apply();
        listener.onComplete(platform, 1, new HashMap<String, String>());
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile = PROFILES.get(platform);
        if (profile == null || !isAuthorize(context, platform)) {
            listener.onError(platform, 2, new IllegalStateException("not authorized: " + platform));
        } else {
            listener.onComplete(platform, 2, new HashMap<String, String>(profile));
        }
    }

    public UMSSOHandler getHandler(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN ? new UMWXHandler() : null;
    }
}
