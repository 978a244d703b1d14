/*
 * Tracks device orientation from the orientation sensor and exposes it as portrait, landscape or
 * no direction. attachContext must run first: it fetches the SensorManager and the default
 * orientation sensor, which startListening and stopListening then use, so calling them earlier
 * throws a NullPointerException. Each sensor event reclassifies the stored orientation from pitch
 * and roll, and getOrientation only returns the last value.
 */
package com.tencent.ilivesdk.phoneorientationservice;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.ilivesdk.phoneorientationservice_interface.PhoneOrientationServiceAdapter;
import com.tencent.ilivesdk.phoneorientationservice_interface.PhoneOrientationServiceInterface;

public class PhoneOrientationService implements PhoneOrientationServiceInterface,SensorEventListener {
    public final String tag = "PhoneOrientationService";

    public PhoneOrientationServiceAdapter adapter;
    public SensorManager sensorManager;
    public Sensor sensor;
    /**
     * Starts as portrait so getOrientation has a value before the first sensor event arrives.
     */
    public Orientation orientation= Orientation.PORTRAIT;
    @Override
    public Orientation getOrientation() {
        return orientation;
    }

    @Override
    public void stopListening() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void setAdapter(PhoneOrientationServiceAdapter phoneOrientationServiceAdapter) {

        adapter = phoneOrientationServiceAdapter;

    }

    @Override
    public void startListening() {
        // SENSOR_DELAY_UI asks for events at a rate suited to user interface updates.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        // Portrait needs pitch within 45 degrees of plus or minus 90 and roll within 45 of 0,
        // whatever the azimuth. Example: azimuth 10, pitch -85, roll 5 is portrait.
        if (((Math.abs(sensorEvent.values[1] - 90) < 45) || (Math.abs(sensorEvent.values[1] - (-90)) < 45)) && (Math.abs(sensorEvent.values[2] - 0) < 45)) {
            //竖屏
            orientation = Orientation.PORTRAIT;
        } else {

            // Not portrait, so roll within 45 of plus or minus 90 means landscape, e.g. pitch 0,
            // roll 80; anything else, e.g. pitch 0, roll 40, is no direction.
            if (((Math.abs(sensorEvent.values[2] - 90) < 45) || (Math.abs(sensorEvent.values[2] - (-90)) < 45))) {
                //横屏
                orientation = Orientation.LANDSCAPE;
            } else {
                orientation = Orientation.NO_DIRECTION;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void attachContext(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }
}
