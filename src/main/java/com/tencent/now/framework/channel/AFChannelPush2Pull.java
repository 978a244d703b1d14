package com.tencent.now.framework.channel;

import com.tencent.component.core.log.LogUtil;

/**
 * The room channel: the app channel, plus the room type it serves and the heartbeat interval at
 * which the room's pushes are pulled.
 */
public class AFChannelPush2Pull extends AFChannel {

  private int roomType;

  private long heartbeatInterval = 3000;

  public void setRoomType(int roomType) {
    LogUtil.info(TAG, "room type " + this.roomType + " -> " + roomType);
    this.roomType = roomType;
  }

  public long getHeartbeatInterval() {
    return heartbeatInterval;
  }
}
