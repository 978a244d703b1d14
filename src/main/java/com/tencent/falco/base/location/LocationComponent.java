/*
 * Connects Android's LocationManager to the SDK's LocationListener. setLocationListener registers
 * one system listener on the first enabled provider. Each fix is turned into a LocationInfo by
 * toInfo, which adds the city by reverse geocoding. attachContext has to come before
 * setLocationListener, and init before any path that logs, because the adapter is used without a
 * null check. A null listener or onDestroy removes the system registration.
 */
package com.tencent.falco.base.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.falco.base.libapi.location.LocationInfo;
import com.tencent.falco.base.libapi.location.LocationInterface;
import com.tencent.falco.base.libapi.location.LocationListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Locates the device through Android's location manager: the last known position is reported at
 * once as an update, later fixes as changes. Needs a location permission; without one nothing is
 * reported.
 */
public class LocationComponent implements LocationInterface {
    /**
     * Used only to reach the log.
     */
    public LocationInterfaceAdapter adapter;
    public Context context;
    public LocationListener locationListener;
    public LocationManager locationManager;

    /**
     * A single instance, so removeUpdates can always find the registration made in
     * setLocationListener.
     */
    public final android.location.LocationListener systemListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The field is read at each fix, so a listener set later receives the updates, and a
            // cleared one drops them.
            if (locationListener != null) {
                locationListener.onLocationChanged(toInfo(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public void init(LocationInterfaceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void attachContext(Context c) {
        context = c;
        locationManager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void setLocationListener(LocationListener listener) {
        locationListener = listener;
        // A null listener means stop: the system registration is removed before returning.
        if (listener == null && locationManager != null) {
            locationManager.removeUpdates(systemListener);
        }
        // With no manager yet (attachContext not called) or no permission, the listener is stored
        // but nothing is registered.
        if (listener == null || locationManager == null || !hasPermission()) {
            return;
        }
        // Network is tried before GPS, and only the first enabled provider is used; e.g. with both
        // enabled only network is registered, and with GPS alone GPS is.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            // Null when the provider has no fix yet, in which case nothing is reported until the
            // first change.
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                listener.onLocationUpdate(toInfo(last));
            }
            // Fixes are delivered on the main looper, with a minimum interval of 60000 ms and a
            // minimum distance of 100 m between updates.
            locationManager.requestLocationUpdates(provider, 60000L, 100f, systemListener, Looper.getMainLooper());
            return;
        }
        // Reached only when neither provider is enabled.
        adapter.getLog().i("LocationComponent", "no location provider enabled");
    }

    public boolean hasPermission() {
        // A grant of either the fine or the coarse permission is enough.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public LocationInfo toInfo(Location location) {
        LocationInfo info = new LocationInfo();
        info.latitude = String.valueOf(location.getLatitude());
        info.longitude = String.valueOf(location.getLongitude());
        try {
            // getFromLocation is a blocking call, and it runs on whichever thread calls toInfo,
            // which for updates is the main looper.
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                // The city stays null when no address is found or the address has no locality.
                info.city = addresses.get(0).getLocality();
            }
        } catch (IOException e) {
            // On a geocoding failure the coordinates are still returned, without a city.
            adapter.getLog().e("LocationComponent", "geocode failed: " + e.getMessage());
        }
        return info;
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(systemListener);
        }
        // Clearing the listener as well means a fix already queued on the main looper is dropped
        // by the null check.
        locationListener = null;
    }
}
