package com.tencent.roomframework;

/**
 * A named piece of room work that RoomTaskBootFramework runs after the room's first video frame.
 */
public abstract class BaseRoomTask implements Runnable {

  public static final String TAG = "RoomTaskBoot";

  private final String name;

  public BaseRoomTask(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
