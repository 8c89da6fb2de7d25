// Stand-in for the Yixia camera demo's app settings: the picture folder name.
package com.yixia.camera.demo.tools;

public class MainApp {
    public static String getPagename() {
        return "VCamera";
    }
}
