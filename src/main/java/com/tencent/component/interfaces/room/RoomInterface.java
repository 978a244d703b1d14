package com.tencent.component.interfaces.room;

/** The answers of the room protocol: entering a room gives the room's context, leaving gives nothing. */
public interface RoomInterface {

    interface OnEnterRoomListener {
        void onResult(int resultCode, RoomContextNew roomContextNew);
    }

    interface OnExitRoomListener {
    }
}
