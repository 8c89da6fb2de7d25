// Stand-in for the Umeng social SDK's per-platform handler base.
package com.umeng.socialize.handler;

public class UMSSOHandler {
}
