/*
 * Declares kicking a user out of a room, undoing it, paging through the kick-out history and
 * listing the reasons an admin can pick. Results come back through callbacks whose failure path is
 * CallbackBase.onFail.
 */
package com.tencent.ilivesdk.supervisionservice_interface;

import com.tencent.ilivesdk.supervisionservice_interface.model.AdminReason;
import com.tencent.ilivesdk.supervisionservice_interface.model.PunishedUserInfo;

import java.util.List;

public interface KickOutRoomInterface {
    void kickOutUser(long masterId, long reportId, long targetUid, int reasonId, KickOutUserCallback callback);

    void cancelKickOutUser(long masterId, long roomId, long targetUid, KickOutUserCallback callback);

    /**
     * page and pageSize select one page of history; the callback reports the total count and
     * whether this page is the last.
     */
    void queryKickOutHistory(long masterId, long reportId, int page, int pageSize, QueryKickOutHistoryCallback callback);

    List<AdminReason> getKickOutReasons();

    void release();

    interface KickOutUserCallback extends CallbackBase {
        void onSuccess(long uid);
    }

    interface QueryKickOutHistoryCallback extends CallbackBase {
        void onSuccess(List<PunishedUserInfo> punishedUsers, int totalCount, boolean isEnd);
    }

    /**
     * Told when the current user has been kicked out of the room, with the message to show.
     */
    interface OnKickedOutOfRoomListener {
        void onKickedOutOfRoom(String msg);
    }
}
