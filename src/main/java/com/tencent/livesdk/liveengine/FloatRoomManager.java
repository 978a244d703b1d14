package com.tencent.livesdk.liveengine;

/**
 * Holds the floating-window room control and the interceptor that may keep a closing room alive.
 */
public class FloatRoomManager {
    public RoomControl roomControl;
    public RoomEventInterceptor roomEventInterceptor;

    public interface Room {
    }

    public interface RoomControl {
    }

    public interface RoomEventInterceptor {
        /**
         * True when the interceptor takes over the room's teardown.
         */
        boolean interceptDestroy();
    }

    public RoomEventInterceptor getRoomEventInterceptor(Room room) {
        return roomEventInterceptor;
    }

    public void setRoomControl(RoomControl roomControl) {
        this.roomControl = roomControl;
    }

    public void setRoomEventInterceptor(RoomEventInterceptor roomEventInterceptor) {
        this.roomEventInterceptor = roomEventInterceptor;
    }
}
