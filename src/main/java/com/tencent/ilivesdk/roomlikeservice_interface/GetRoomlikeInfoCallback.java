/*
 * Answer of getRoomlikeInfo: the room's like count, or a failure with a timeout flag.
 */
package com.tencent.ilivesdk.roomlikeservice_interface;

public interface GetRoomlikeInfoCallback {
    /**
     * The query failed.
     */
    void onFail(boolean isTimeout, int errCode, String errMsg);

    void onSuccess(Model.RoomlikeInfo info);
}
