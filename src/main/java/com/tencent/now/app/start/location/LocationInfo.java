/*
 * Keeps one place as four strings that are never null. setInfo turns each null argument into an
 * empty string, and the getters return the values as stored. The two empty checks go through
 * TextUtils, so a city or place name that was passed as null counts as empty, just like an empty
 * string.
 */
package com.tencent.now.app.start.location;

import android.text.TextUtils;

import java.io.Serializable;

/** A place: coordinates as the protocol carries them (decimal strings), its city and its name. */
public class LocationInfo implements Serializable {

    private String longitude = "";
    private String latitude = "";
    private String city = "";
    private String placeName = "";

    /**
     * Each field also starts as "", so the getters and toString never see null, whether or not
     * setInfo has run.
     */
    public void setInfo(String longitude, String latitude, String city, String placeName) {
        this.longitude = longitude == null ? "" : longitude;
        this.latitude = latitude == null ? "" : latitude;
        this.city = city == null ? "" : city;
        this.placeName = placeName == null ? "" : placeName;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCity() {
        return city;
    }

    public String getPlaceName() {
        return placeName;
    }

    public boolean isCityEmpty() {
        return TextUtils.isEmpty(city);
    }

    public boolean isPlaceEmpty() {
        return TextUtils.isEmpty(placeName);
    }

    @Override
    public String toString() {
        return "LocationInfo{lng=" + longitude + ", lat=" + latitude + ", city=" + city + ", place=" + placeName + "}";
    }
}
