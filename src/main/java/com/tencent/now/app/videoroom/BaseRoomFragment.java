/*
 * Base class for room fragments. It stores a RoomInitArgs parcelable in the fragment arguments
 * under "RoomArguments", lazily creates one RoomManager per fragment and declares refreshRoom and
 * exit for subclasses. setRoomSuspended does nothing by default and onBackPressed returns false.
 */
package com.tencent.now.app.videoroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.tencent.now.app.room.framework.RoomManager;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;

public abstract class BaseRoomFragment extends Fragment {

  public static int defaultRoomId = -1;
  private final String argumentsKey = "RoomArguments";
  private RoomManager roomManager;
  public boolean isReady = false;

  public BaseRoomFragment() {
  }

  public RoomManager getRoomManager() {
    // Created on the first call and reused after that, so each fragment holds a single manager.
    if (this.roomManager == null) {
      this.roomManager = new RoomManager();
    }
    return roomManager;
  }

  public void setRoomArgs(RoomInitArgs roomArgs) {
    // Null is rejected with IllegalArgumentException; otherwise any existing arguments are
    // replaced by a new bundle that holds only the room args.
    if (roomArgs == null) {
      throw new IllegalArgumentException("room arguments can't be now");
    }
    Bundle bundle = new Bundle();
    bundle.putParcelable(argumentsKey, roomArgs);
    this.setArguments(bundle);
  }

  public RoomInitArgs getRoomArgs() {
    // Throws IllegalArgumentException when no arguments were set; if arguments exist without the
    // key, it returns null instead.
    if (this.getArguments() == null) {
      Log.i(argumentsKey, "this can't be null");
      throw new IllegalArgumentException();
    }
    return (RoomInitArgs) this.getArguments().getParcelable(argumentsKey);
  }

  public abstract void refreshRoom();

  public abstract void exit();

  public void setRoomSuspended(boolean suspended) {
  }

  public boolean onBackPressed() {
    return false;
  }
}
