// Stand-in for the PTU filter SDK's (com.tencent.ttpic) sensor listener base: holds the sensors a
// subclass listens to and the lock its readings are smoothed under.
package com.tencent.ttpic.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public abstract class SensorListenerBase implements SensorEventListener {
    protected final Object lock = new Object();
    protected final List<Sensor> sensors = new ArrayList<>();
    protected final SensorManager sensorManager;

    public SensorListenerBase(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    public abstract void smoothOrientation(float[] result);

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
