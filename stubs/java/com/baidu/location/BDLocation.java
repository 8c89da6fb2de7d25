// Stand-in for Baidu location's fix: the fixed place the LocationClient stand-in reports.
package com.baidu.location;

public class BDLocation {
    public double getLatitude() {
        return 39.908692;
    }

    public double getLongitude() {
        return 116.397477;
    }
}
