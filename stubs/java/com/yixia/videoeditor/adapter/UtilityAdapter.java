// Stand-in for the Yixia video editor's native filter engine: there is none, so these do nothing.
package com.yixia.videoeditor.adapter;

public class UtilityAdapter {
    public static void initFilterParser() {
    }

    public static void freeFilterParser() {
    }
}
