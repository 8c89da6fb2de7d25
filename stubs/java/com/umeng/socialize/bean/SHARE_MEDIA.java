// Stand-in for the Umeng social SDK's platform list: the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, RENREN, DOUBAN, SMS, EMAIL, LAIWANG, LAIWANG_DYNAMIC, YIXIN, YIXIN_CIRCLE
}
