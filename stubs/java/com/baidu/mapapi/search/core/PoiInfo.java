// Stand-in for Baidu map search's place entry.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;

    public PoiInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
