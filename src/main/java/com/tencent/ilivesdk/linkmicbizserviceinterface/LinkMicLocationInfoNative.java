/*
 * Holds a layout: an overall border size, plus a map from user id to that user's rectangle, with
 * toString output for logging.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

import java.util.HashMap;
import java.util.Map;

public class LinkMicLocationInfoNative {
  public double borderWidth;
  public double borderHeight;
  /**
   * Starts as an empty HashMap, so entries can be put without first creating the map.
   */
  public Map<Long, LocationItem> userLocations = new HashMap<>();

  @Override
  public String toString() {
    return "LinkMicLocationInfoNative{" +
        "borderWidth=" + borderWidth +
        ", borderHeight=" + borderHeight +
        ", userLocations=" + userLocations +
        '}';
  }

  /**
   * Rectangle for one user, given by its x and y position and its width and height.
   */
  public static class LocationItem {
    public double width;
    public double height;
    public double x;
    public double y;

    @Override
    public String toString() {
      return "LocationItem{" +
          "width=" + width +
          ", height=" + height +
          ", x=" + x +
          ", y=" + y +
          '}';
    }
  }
}
