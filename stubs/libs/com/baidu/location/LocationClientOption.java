// Stand-in for Baidu location's LocationClientOption (com.baidu.location): how often to locate
// (scan span in ms; under 1000 means once) and whether with the address; the coordinate type is
// what the setting gives.
package com.baidu.location;

public class LocationClientOption {

    int scanSpan;
    boolean needAddress;

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        needAddress = isNeedAddress;
    }
}
