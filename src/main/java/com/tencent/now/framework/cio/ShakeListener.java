package com.tencent.now.framework.cio;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Calls onShake when the accelerometer reports a shake: an acceleration beyond the threshold,
 * at most once per interval.
 */
public abstract class ShakeListener implements SensorEventListener {

  private static final float THRESHOLD = 19f;

  private static final long INTERVAL = 2000;

  private long lastShake = 0;

  public abstract void onShake();

  @Override
  public void onSensorChanged(SensorEvent event) {
    float x = event.values[0];
    float y = event.values[1];
    float z = event.values[2];
    double force = Math.sqrt(x * x + y * y + z * z);
    long now = System.currentTimeMillis();
    if (force > THRESHOLD && now - lastShake > INTERVAL) {
      lastShake = now;
      onShake();
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
}
