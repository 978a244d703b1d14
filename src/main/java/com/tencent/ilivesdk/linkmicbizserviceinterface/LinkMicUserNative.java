/*
 * One user entry in a link-mic list; toString prints only the uid, not the other fields.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

public class LinkMicUserNative {
  public long uid;
  public long tinyId;
  public long role;
  public long status;
  public long timestamp;

  @Override
  public String toString() {
    return "[LinkMicUser-uid:" + uid + "]";
  }
}
