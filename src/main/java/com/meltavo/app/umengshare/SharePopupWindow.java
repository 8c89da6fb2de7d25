/*
 * Holds one static, argument-less launch method with an empty body.
 */
package com.meltavo.app.umengshare;

public class SharePopupWindow {


    public static void launch(){  }

}
