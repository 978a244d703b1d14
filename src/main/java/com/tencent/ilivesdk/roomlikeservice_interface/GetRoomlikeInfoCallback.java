package com.tencent.ilivesdk.roomlikeservice_interface;

public interface GetRoomlikeInfoCallback {
    /**
     * The query failed.
     */
    void a(boolean isTimeout, int errCode, String errMsg);

    void a(Model.RoomlikeInfo info);
}
