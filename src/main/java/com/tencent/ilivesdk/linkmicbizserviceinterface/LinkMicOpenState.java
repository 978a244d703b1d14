/*
 * Two-valued state telling whether link-mic is open or not.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

public enum LinkMicOpenState {
  UNOPEN,
  OPENING
}
