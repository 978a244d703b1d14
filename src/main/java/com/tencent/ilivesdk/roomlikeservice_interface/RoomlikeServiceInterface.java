package com.tencent.ilivesdk.roomlikeservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Likes of the room: the count on request, and like pushes to a listener.
 */
public interface RoomlikeServiceInterface extends ServiceBaseInterface {
    void addReceiveLikeListener(ReceiveLikeListener listener);

    void getRoomlikeInfo(Model.RoomlikeInfoReq req, GetRoomlikeInfoCallback callback);

    interface ReceiveLikeListener {
        /**
         * A push brought the room's like count.
         */
        void onReceiveLikeInfo(Model.RoomlikeInfo info);

        /**
         * Someone liked the room.
         */
        void onReceiveLike();
    }
}
