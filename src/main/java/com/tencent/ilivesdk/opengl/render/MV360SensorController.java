/*
 * Turns device sensors into view-rotation callbacks. The first orientation reading after start
 * reports the initial tilt through onTiltChanged. If more than 100 gyroscope events arrive first,
 * a fixed -90 is reported instead; either way init is set and the orientation sensor is
 * unregistered. After that, each gyroscope event integrates the angular rate over the time since
 * the previous event and reports the per-event change in degrees through onRotationChanged.
 */
package com.tencent.ilivesdk.opengl.render;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 根据传感器变化设置config相机位置
 */
public class MV360SensorController implements SensorEventListener {
    public float[] gyroAngles = new float[3]; //三个轴的弧度, 逆时针旋转了多少度, 参考右手坐标系, 拇指方向与该轴正方向一致
    public float[] prevGyroAngles = new float[3];
    public SensorManager sensorManager;
    public Sensor gyroSensor;
    public Sensor orientationSensor;
    public boolean running = false;
    public long lastTimestamp;
    public boolean init = false;
    public SensorChangeListener listener;
    public int count = 0;
    public final int GYR_COUNT = 100;
    public float initialPitch = -90;

    public MV360SensorController(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Clears init, count and lastTimestamp so each start takes a fresh initial tilt and time base.
     */
    public void start() {
        running = true;
        init = false;
        count = 0;
        lastTimestamp = 0;
        sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        running = false;
        init = false;
        count = 0;
        // Both sensors are unregistered; lastTimestamp is kept until the next start clears it.
        sensorManager.unregisterListener(this, gyroSensor);
        sensorManager.unregisterListener(this, orientationSensor);

    }

    /**
     * Converts sensor timestamps from nanoseconds to seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            if (!init) {
                // Before init, gyroscope events are only counted and return before lastTimestamp
                // is set, so the first event after init just records a time base.
                count++;

                if (count > GYR_COUNT) {
                    if (listener != null) {
                        listener.onTiltChanged(-90);
                    }
                    init = true;
                    sensorManager.unregisterListener(this, orientationSensor);
                }
                return;
            }
            if (lastTimestamp != 0) {
                // Example: a rate of 2 rad/s over 10 ms adds 0.02 rad, which is reported as about
                // 1.15 degrees.
                final float dT = (event.timestamp - lastTimestamp) * NS2S;

                gyroAngles[0] += event.values[0] * dT;
                gyroAngles[1] += event.values[1] * dT;
                gyroAngles[2] += event.values[2] * dT;

                // The x-axis change is named pitch, y yaw and z roll, and the listener receives
                // them in the order (yaw, pitch, roll).
                float pitch = (float) Math.toDegrees(gyroAngles[0] - prevGyroAngles[0]);
                float yaw = (float) Math.toDegrees(gyroAngles[1] - prevGyroAngles[1]);
                float roll = (float) Math.toDegrees(gyroAngles[2] - prevGyroAngles[2]);

                if (listener != null) {
                    listener.onRotationChanged(yaw, pitch, roll);
                }

                // Storing the totals makes the next report a change again rather than the running
                // sum.
                prevGyroAngles[0] = gyroAngles[0];
                prevGyroAngles[1] = gyroAngles[1];
                prevGyroAngles[2] = gyroAngles[2];
            }
            lastTimestamp = event.timestamp;

        } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            if (!init) {
                // values[1] of the orientation sensor is taken as the tilt in degrees; only the
                // first reading after start is used.
                initialPitch = event.values[1];
                if (listener != null) {
                    listener.onTiltChanged(initialPitch);
                }
                init = true;
                sensorManager.unregisterListener(this, orientationSensor);
            }
        }
    }

    public void setListener(SensorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface SensorChangeListener {
        void onRotationChanged(float x, float y, float z);

        void onTiltChanged(float degree);
    }

}
