/*
 * Maps a user id to a LinkMicUserStatus; the map starts as an empty HashMap and toString prints it
 * for logs.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

import java.util.HashMap;
import java.util.Map;

public class LinkMicStatusInfoNative {
  public Map<Long, LinkMicUserStatus> userStatusMap = new HashMap<>();

  @Override
  public String toString() {
    return "LinkMicStatusInfoNative{" +
        "userStatusMap=" + userStatusMap +
        '}';
  }
}
