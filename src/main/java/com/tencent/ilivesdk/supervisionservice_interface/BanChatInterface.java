/*
 * Chat-ban operations of supervision, each answering through its own callback. SetBanChatCallback
 * and QueryBanedHistoryCallback extend CallbackBase, while QueryIsBanedChatCallback declares its
 * own onFail with a timeout flag. BanChatImpl, the implementation shown, fails every request with
 * NO_BAN_COMMAND.
 */
package com.tencent.ilivesdk.supervisionservice_interface;

import com.tencent.ilivesdk.supervisionservice_interface.model.AdminReason;
import com.tencent.ilivesdk.supervisionservice_interface.model.PunishedUserInfo;

import java.util.List;

public interface BanChatInterface {
    void banChat(long anchorUid, long roomId, long targetUid, int reasonId, SetBanChatCallback callback);

    void cancelBanChat(long anchorUid, long roomId, long targetUid, SetBanChatCallback callback);

    void queryBanedHistory(long anchorUid, long roomId, int page, int pageSize, QueryBanedHistoryCallback callback);

    /**
     * Asks whether targetUid may not chat in the room.
     */
    void queryIsBanedChat(long anchorUid, long roomId, long targetUid, QueryIsBanedChatCallback callback);

    /**
     * BanChatImpl returns the list it copied in onReasonsLoaded.
     */
    List<AdminReason> getBanReasons();

    interface SetBanChatCallback extends CallbackBase {
        void onSuccess(long uid);
    }

    interface QueryBanedHistoryCallback extends CallbackBase {
        void onSuccess(List<PunishedUserInfo> punishedUsers, int totalCount, boolean isEnd);
    }

    interface QueryIsBanedChatCallback {
        void onFail(boolean isTimeout, int errCode, String errMsg);

        void onSuccess(long uid, boolean isBaned);
    }
}
