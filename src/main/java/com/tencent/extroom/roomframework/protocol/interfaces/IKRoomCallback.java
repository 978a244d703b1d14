package com.tencent.extroom.roomframework.protocol.interfaces;

/**
 * Answers of the business room protocol (IRoom).
 */
public interface IKRoomCallback {

    interface OnEnterRoom {
        void onSuccess();

        void onFail(int code, String errTitle, String msgTitle, String msg);

        /**
         * The server holds the room under another type; the room is to be opened as that type.
         */
        void onRoomTypeNotMatch(String sourceTnow, int roomType, long mainRoomid, String listName);
    }

    interface OnCreateRoom {
    }

    interface OnSetRoomInfo {
    }

    interface OnDestroyRoom {
    }

    interface OnGetRoomInfo {
    }

    interface OnGetDestroyRoomInfo {
    }
}
