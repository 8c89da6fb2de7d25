// Stand-in for the Umeng social SDK's WeChat handler. There is no WeChat app, so its API finds
// no WeChat data in an intent and its event handler ignores requests and responses.
package com.umeng.socialize.handler;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.PlatformConfig;

public class UMWXHandler extends UMSSOHandler {

    public void onCreate(Context context, PlatformConfig.Platform platform) {
    }

    public IWXAPI getWXApi() {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }

    public IWXAPIEventHandler getWXEventHandler() {
        return new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
            }
        };
    }
}
