/*
 * Holds room state as public fields: audio on, video off, room id 0, not anchor.
 */
package com.tencent.interfaces;

public class Room
{
  public boolean audioEnabled = true;
  public boolean videoEnabled = false;
  public long roomId = 0L;
  public boolean anchor = false;
}
