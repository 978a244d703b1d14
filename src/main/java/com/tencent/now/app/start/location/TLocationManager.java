/*
 * Answers a LocationListener with the device's place. sendLocationRequest checks the context and
 * the permission, picks a provider, and then either answers at once with the last known fix or
 * asks for one update delivered on the main looper. toInfo turns a fix into a LocationInfo, adding
 * city and place by reverse geocoding when a Geocoder is present. onCreate must run before any
 * request, because a null context makes the request return without calling the listener at all.
 * onDestroy clears the context again. Each fix overwrites the public latitude and longitude
 * fields.
 */
package com.tencent.now.app.start.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;

import java.util.List;
import java.util.Locale;

/**
 * The device's location, from the system location service. The last place found stays in latitude
 * and longitude (null until one is found).
 */
public class TLocationManager implements RuntimeComponent {

    private static final String TAG = "TLocationManager";

    /**
     * Set by toInfo as String.valueOf of the fix, so 22.5431 becomes "22.5431"; both stay null
     * until a first fix is converted.
     */
    public String latitude;
    public String longitude;
    /**
     * Set in onCreate and cleared in onDestroy; toInfo also hands it to the Geocoder.
     */
    private Context context;

    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        context = null;
    }

    /**
     * Answers with the last known fix of the network or GPS provider, or with the next fix when
     * there is none; fails without the location permission or any enabled provider.
     */
    public void sendLocationRequest(final LocationListener listener) {
        // With no context or no listener there is nobody to answer, so neither callback runs.
        if (context == null || listener == null) {
            return;
        }
        // Either coarse or fine permission is enough; the request fails only when both are denied,
        // and null is passed because nothing is known.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.info(TAG, "no location permission");
            listener.onLocationFailed(null);
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        // The network provider wins when both are enabled. A null manager leaves provider null, so
        // the request falls through to the failure below.
        if (manager != null) {
            if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            }
        }
        if (provider == null) {
            LogUtil.info(TAG, "no location provider");
            listener.onLocationFailed(null);
            return;
        }
        try {
            // A cached fix, however old, answers synchronously on the calling thread, and no
            // update is requested.
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                listener.onLocationUpdated(toInfo(last));
                return;
            }
            // With no cached fix, a single update is requested and its callbacks run on the main
            // looper. The listener is answered later there, or failed with null if the provider is
            // disabled first. Status changes and provider enabling are ignored.
            manager.requestSingleUpdate(provider, new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationUpdated(toInfo(location));
                }

                @Override
                public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                    listener.onLocationFailed(null);
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // The location calls throw SecurityException when the service refuses them even after
            // the check above; that case is reported as a failure with null.
            LogUtil.error(TAG, "location refused: " + e);
            listener.onLocationFailed(null);
        }
    }

    /**
     * Overwrites the shared latitude and longitude before geocoding. Any exception from the
     * Geocoder leaves city and place as "". getLocality and getFeatureName may return null, which
     * setInfo turns into "".
     */
    private LocationInfo toInfo(Location location) {
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        String city = "";
        String place = "";
        if (Geocoder.isPresent()) {
            try {
                // Only one address is asked for, and only the first is read. The lookup runs
                // synchronously on the calling thread, which for a single update is the main
                // thread.
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    city = address.getLocality();
                    place = address.getFeatureName();
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "geocode failed: " + e);
            }
        }
        LocationInfo info = new LocationInfo();
        info.setInfo(longitude, latitude, city, place);
        return info;
    }
}
