package com.library.umenglibray.customboard;

import com.library.umenglibray.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One share board cell: the platform, its name (string resource) and its icon (drawable).
 */
public class SharePlatformInfo {

    private SHARE_MEDIA mPlatform;
    private int mName;
    private int mImage;

    public SharePlatformInfo(SHARE_MEDIA platform, int name, int image) {
        mPlatform = platform;
        mName = name;
        mImage = image;
    }

    /**
     * For a platform missing from Config: no platform, the app's own name and icon.
     */
    public static SharePlatformInfo createDefault() {
        return new SharePlatformInfo(null, R.string.app_name, R.drawable.ic_launcher);
    }

    public SHARE_MEDIA getmPlatform() {
        return mPlatform;
    }

    public int getmName() {
        return mName;
    }

    public int getmImage() {
        return mImage;
    }
}
