// Stand-in for Baidu location's request options: kept, not acted on.
package com.baidu.location;

public class LocationClientOption {
    /**
     * Only Battery_Saving exists here; Baidu's enum also has Hight_Accuracy and Device_Sensors.
     */
    public enum LocationMode {
        Battery_Saving
    }

    public LocationMode mode;
    public String coorType;
    public int scanSpan;
    public boolean needAddress;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
