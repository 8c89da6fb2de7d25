// Stand-in for the Umeng social SDK's token check: a platform authorized through the UMShareAPI
// stand-in counts as authorized with a live token.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
    public static boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA platform) {
        return UMShareAPI.get(context).isAuthorize(context, platform);
    }
}
