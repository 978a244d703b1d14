package com.tencent.component.interfaces.room;

/** The answers of the room protocol: entering a room gives the room's context, leaving gives nothing. */
public interface RoomInterface {

    interface OnEnterRoomListener {
        void onResult(int resultCode, RoomContextNew roomContextNew);

        /** The request failed before the room answered (channel error, timeout, unreadable answer). */
        void onError(int resultCode, String resultMsg);
    }

    interface OnExitRoomListener {
    }
}
