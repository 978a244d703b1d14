/*
 * Declares how to query, set and cancel room admins for an anchor's room, each answering through a
 * callback with CallbackBase's failure path. A separate listener reports when the current user's
 * admin status changes, with a message.
 */
package com.tencent.ilivesdk.supervisionservice_interface;

import com.tencent.ilivesdk.supervisionservice_interface.model.RoomAdminList;

public interface RoomAdminInterface {
    void queryAdminList(long anchorUid, long roomId, QueryAdminListCallback callback);

    void queryIsAdmin(long anchorUid, long roomId, long uin, QueryIsAdminCallback callback);

    void setAdmin(long anchorUid, long roomId, long uin, SetAdminCallback callback);

    void cancelAdmin(long anchorUid, long roomId, long uin, SetAdminCallback callback);

    void release();

    interface QueryAdminListCallback extends CallbackBase {
        void onAdminListResult(RoomAdminList adminList);
    }

    interface QueryIsAdminCallback extends CallbackBase {
        void onSuccess(long uid, boolean isAdmin);
    }

    interface SetAdminCallback extends CallbackBase {
        /**
         * Set and cancel share this callback, so maxAllowAdmin arrives with either success.
         */
        void onSuccess(long uid, long maxAllowAdmin);
    }

    interface OnAdminStatusChangedListener {
        void onAdminStatusChanged(boolean isAdmin, String msg);
    }
}
