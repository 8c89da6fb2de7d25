/*
 * Reads the stored user name, id and small avatar values from shared preferences through the
 * application context, so callers pass no Context; nothing here writes them.
 */
package com.norlalix.app.utils;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.application.NorlaLixApplication;

public class UserInfoUtil {
    /**
     * Public, unlike UNAME, so code outside this class can use the same keys as getUid and
     * getSmallAvatar.
     */
    public static final String UID = "uid";
    public static final String SMALL_AVATAR = "avatar_small";
    private static final String UNAME = "uname";

    /**
     * 用户昵称
     *
     * @return
     */
    public static String getName() {
        return SharedPreferencesUtil
                .getStringValue(NorlaLixApplication.getContext(), UNAME);
    }

    /**
     * 用户ID
     *
     * @return
     */
    public static String getUid() {
        return SharedPreferencesUtil
                .getStringValue(NorlaLixApplication.getContext(), UID);
    }

    /**
     * 用户头像小图
     *
     * @return
     */
    public static String getSmallAvatar() {
        return SharedPreferencesUtil
                .getStringValue(NorlaLixApplication.getContext(), SMALL_AVATAR);
    }

}
