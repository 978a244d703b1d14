/*
 * Per-user status value, used as the values of LinkMicStatusInfoNative's map.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

public enum LinkMicUserStatus {
  OTHER,
  PAUSE
}
