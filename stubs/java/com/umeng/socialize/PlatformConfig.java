// Stand-in for the Umeng social SDK's platform key registry: it only keeps the keys given.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, Platform> configs = new EnumMap<SHARE_MEDIA, Platform>(SHARE_MEDIA.class);

    public static class Platform {
        public final SHARE_MEDIA media;
        public final String appId;
        public final String appKey;

        Platform(SHARE_MEDIA media, String appId, String appKey) {
            this.media = media;
            this.appId = appId;
            this.appKey = appKey;
        }
    }

    public static void setWeixin(String appId, String appSecret) {
        configs.put(SHARE_MEDIA.WEIXIN, new Platform(SHARE_MEDIA.WEIXIN, appId, appSecret));
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        configs.put(SHARE_MEDIA.SINA, new Platform(SHARE_MEDIA.SINA, appKey, appSecret));
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put(SHARE_MEDIA.QQ, new Platform(SHARE_MEDIA.QQ, appId, appKey));
    }

    /**
     * A platform never set gives null here; Umeng's table holds an entry for every platform from
     * the start.
     */
    public static Platform getPlatform(SHARE_MEDIA media) {
        return configs.get(media);
    }
}
