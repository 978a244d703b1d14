/*
 * Tracks the latest magnetometer and accelerometer readings and turns them into smoothed azimuth,
 * pitch and roll in degrees. onSensorChanged stores copies of each reading; smoothOrientation
 * derives a rotation matrix and angles from them, then averages each angle over a moving window.
 * Both run under the inherited lock, so a reading is never replaced mid-calculation.
 */
package com.tencent.ttpic.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import java.util.LinkedList;
import java.util.Queue;

public class SensorOrientationSmoother
  extends SensorListenerBase
{
  public float[] gravity;
  public float[] geomagnetic;
  public float[] rotationMatrix;
  public float[] orientation;
  public Queue<Float> azimuthWindow;
  public Queue<Float> pitchWindow;
  public Queue<Float> rollWindow;
  /**
   * Maximum readings kept per angle; older ones are dropped from the front of each queue.
   */
  public int windowSize;
  /**
   * Angles from the previous smoothOrientation call, used to detect jumps; they start at 0, so the
   * first call may clear an already empty window.
   */
  public float lastAzimuth;
  public float lastPitch;
  public float lastRoll;
  
  public SensorOrientationSmoother(SensorManager sensorManager)
  {
    super(sensorManager);
    
    this.windowSize = 5;
    this.azimuthWindow = new LinkedList();
    this.pitchWindow = new LinkedList();
    this.rollWindow = new LinkedList();
    this.orientation = new float[3];
    this.gravity = new float[3];
    this.rotationMatrix = new float[9];
    this.geomagnetic = new float[3];
    
    // The two inputs getRotationMatrix needs.
    sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
    sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
  }
  
  /**
   * Only magnetic-field and accelerometer events update state; events of other types are ignored.
   */
  @Override
  public void onSensorChanged(SensorEvent event)
  {
    synchronized (lock)
    {
      if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
      {
        // Keeps a copy of the event's values, since the framework reuses the event's own array.
        this.geomagnetic = event.values.clone();
      }
      if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
      {
        this.gravity = event.values.clone();
      }
    }
  }
  
  // Averages the last readings per angle; a jump of more than 20 degrees restarts that angle's window.
  @Override
  public void smoothOrientation(float[] result)
  {
    synchronized (lock)
    {
      SensorManager.getRotationMatrix(this.rotationMatrix, null, this.gravity, this.geomagnetic);
      SensorManager.getOrientation(this.rotationMatrix, this.orientation);
      
      float azimuth = (float)Math.toDegrees(this.orientation[0]);
      // Maps the azimuth onto [-180, 180): -90 becomes 270 and then -90 again, while exactly 180
      // becomes -180.
      azimuth = azimuth < 0.0F ? azimuth + 360.0F : azimuth;
      azimuth = 180.0F <= azimuth && azimuth <= 360.0F ? azimuth - 360.0F : azimuth;
      float pitch = (float)Math.toDegrees(this.orientation[1]);
      // Roll is negated, so the reported roll has the opposite sign to getOrientation's.
      float roll = -(float)Math.toDegrees(this.orientation[2]);
      
      // A wrap from 179 to -179 counts as a 358-degree jump, so the window restarts instead of
      // averaging the two to about 0.
      if (Math.abs(azimuth - this.lastAzimuth) > 20.0F) {
        this.azimuthWindow.clear();
      }
      this.lastAzimuth = azimuth;
      
      if (Math.abs(pitch - this.lastPitch) > 20.0F) {
        this.pitchWindow.clear();
      }
      this.lastPitch = pitch;
      
      if (Math.abs(roll - this.lastRoll) > 20.0F) {
        this.rollWindow.clear();
      }
      this.lastRoll = roll;
      
      this.azimuthWindow.offer(Float.valueOf(azimuth));
      this.pitchWindow.offer(Float.valueOf(pitch));
      this.rollWindow.offer(Float.valueOf(roll));
      
      while (this.azimuthWindow.size() > this.windowSize) {
        this.azimuthWindow.poll();
      }
      while (this.pitchWindow.size() > this.windowSize) {
        this.pitchWindow.poll();
      }
      while (this.rollWindow.size() > this.windowSize) {
        this.rollWindow.poll();
      }
      // Example: an azimuth window of 10, 12, 14 yields 12; if the next reading is 40, the jump of
      // 26 clears the window and the result is 40 alone. Each window holds at least the value just
      // offered, so no division is by zero.
      result[0] = (result[1] = result[2] = 0.0F);
      for (Float f : this.azimuthWindow) {
        result[0] += f.floatValue();
      }
      for (Float f : this.pitchWindow) {
        result[1] += f.floatValue();
      }
      for (Float f : this.rollWindow) {
        result[2] += f.floatValue();
      }
      result[0] /= this.azimuthWindow.size();
      result[1] /= this.pitchWindow.size();
      result[2] /= this.rollWindow.size();
    }
  }
}
