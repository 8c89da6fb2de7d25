package com.library.umenglibray.base;

import android.support.v4.app.FragmentActivity;

import com.library.umenglibray.LoginHelper;
import com.library.umenglibray.ShareHelper;
import com.umeng.socialize.UMShareAPI;

/**
 * Base of the screens that share or log in through social platforms; the helpers are made on
 * first use.
 */
public class BaseUmengActivity extends FragmentActivity {

    private ShareHelper mShareHelper;
    private LoginHelper mLoginHelper;

    public ShareHelper getShareHelper() {
        if (mShareHelper == null) {
            mShareHelper = new ShareHelper(this);
        }
        return mShareHelper;
    }

    public LoginHelper getLoginHelper() {
        if (mLoginHelper == null) {
            mLoginHelper = new LoginHelper(this);
        }
        return mLoginHelper;
    }

    public UMShareAPI getUmShareAPI() {
        return UMShareAPI.get(this);
    }
}
