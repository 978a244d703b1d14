package com.tencent.falco.base.libapi.location;

/**
 * A located position: city name and coordinates as text.
 */
public class LocationInfo {
    public String city;
    public String latitude;
    public String longitude;

    public String getCity() {
        return city;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
