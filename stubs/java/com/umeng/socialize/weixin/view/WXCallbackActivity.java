// Stand-in for the Umeng social SDK's WeChat callback screen: a plain Activity that closes,
// since no WeChat app ever calls back.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
