// Stand-in for the Umeng social SDK's Weibo share callback screen: a plain Activity that closes,
// since no Weibo app ever calls back.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
