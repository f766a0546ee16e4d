// Stand-in for the Baidu location SDK (not served): one fix, taken from Android's LocationManager.
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    /** The address line Android's Geocoder gives, or null. */
    public String getAddrStr() { return addrStr; }
}
