// Stand-in for the old WeChat SDK's response base type.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
