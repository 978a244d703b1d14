/*
 * Receives location data through two callbacks, one for changes and one for updates.
 */
package com.tencent.falco.base.libapi.location;

public interface LocationListener {
    void onLocationChanged(LocationInfo locationInfo);
    void onLocationUpdate(LocationInfo locationInfo);
}
