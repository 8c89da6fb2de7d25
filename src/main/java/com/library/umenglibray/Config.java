package com.library.umenglibray;

import com.library.umenglibray.customboard.SharePlatformInfo;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Umeng keys, the share platforms offered and their board cells.
 */
public class Config {
    // placeholder: set the Umeng app key
    public static final String UMENG_APPKEY = "";
    public static final String UMENG_CHANNEL = "official";
    // placeholder: set the app's download page; shares without a link point here
    public static final String APP_DOWLOAD_URL = "http://api.videoapp.example/download.html";

    // placeholders: set each platform's app id and secret
    private static final String WEIXIN_APPID = "";
    private static final String WEIXIN_SECRET = "";
    private static final String SINA_APPKEY = "";
    private static final String SINA_SECRET = "";
    private static final String QQ_APPID = "";
    private static final String QQ_APPKEY = "";

    /** The platforms of the share board, in board order. */
    public static final SHARE_MEDIA[] platforms = {
            SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
    };

    public static final SharePlatformInfo[] mSharePlatformInfoList = {
            new SharePlatformInfo(SHARE_MEDIA.WEIXIN, R.string.share_weixin, R.drawable.share_weixin),
            new SharePlatformInfo(SHARE_MEDIA.WEIXIN_CIRCLE, R.string.share_weixin_circle, R.drawable.share_weixin_circle),
            new SharePlatformInfo(SHARE_MEDIA.SINA, R.string.share_sina_weibo, R.drawable.share_sina_weibo),
            new SharePlatformInfo(SHARE_MEDIA.QQ, R.string.share_qq, R.drawable.share_qq),
            new SharePlatformInfo(SHARE_MEDIA.QZONE, R.string.share_qzone, R.drawable.share_qzone)
    };

    /**
     * Registers the platform keys with the share SDK; called once when the application starts.
     */
    public static void startConfig() {
        PlatformConfig.setWeixin(WEIXIN_APPID, WEIXIN_SECRET);
        PlatformConfig.setSinaWeibo(SINA_APPKEY, SINA_SECRET);
        PlatformConfig.setQQZone(QQ_APPID, QQ_APPKEY);
    }
}
