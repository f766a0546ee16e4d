// Stand-in for the Baidu location SDK (not served): the options the app sets on a LocationClient.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType;
    int scanSpan;
    boolean needAddress;
    boolean needDeviceDirect;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }

    /** Kept only: the fixes are the device's own coordinates (Android gives no Baidu datum). */
    public void setCoorType(String coorType) { this.coorType = coorType; }

    /** Milliseconds between fixes. */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }

    public void setNeedDeviceDirect(boolean needDeviceDirect) { this.needDeviceDirect = needDeviceDirect; }
}
