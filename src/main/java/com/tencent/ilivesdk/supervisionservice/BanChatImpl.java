package com.tencent.ilivesdk.supervisionservice;

import com.tencent.ilivesdk.supervisionservice_interface.BanChatInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceAdapter;
import com.tencent.ilivesdk.supervisionservice_interface.model.AdminReason;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat-ban part of room supervision. The tree holds neither the ban-chat requests nor the menu
 * source of the ban reasons on the admin server, so the reasons are the SDK's defaults and every
 * request ends in onFail with NO_BAN_COMMAND, which the menu, history and mini card show as a failure.
 */
public class BanChatImpl extends SupervisionBase implements BanChatInterface {
    /**
     * Error code of a request this side has no command for.
     */
    public static final int NO_BAN_COMMAND = -2;
    private static final int BAN_REASON_SOURCE = 0;
    private static final String NO_BAN_COMMAND_MSG = "no ban-chat command on this side";

    public List<AdminReason> banReasons;

    public BanChatImpl(SupervisionServiceAdapter adapter) {
        super(adapter, BanChatImpl.class.getSimpleName());
        loadDefaultReasons(BAN_REASON_SOURCE);
    }

    @Override
    public void onReasonsLoaded(int source, List<AdminReason> reasonList) {
        banReasons = new ArrayList<>(reasonList);
    }

    @Override
    public List<AdminReason> getBanReasons() {
        return banReasons;
    }

    @Override
    public void banChat(long anchorUid, long roomId, long targetUid, int reasonId, SetBanChatCallback callback) {
        if (checkParamsAndCallback("banChat-> reasonId=" + reasonId, callback, anchorUid, roomId, targetUid)) {
            return;
        }
        failCallback("banChat", false, NO_BAN_COMMAND, NO_BAN_COMMAND_MSG, callback);
    }

    @Override
    public void cancelBanChat(long anchorUid, long roomId, long targetUid, SetBanChatCallback callback) {
        if (checkParamsAndCallback("cancelBanChat", callback, anchorUid, roomId, targetUid)) {
            return;
        }
        failCallback("cancelBanChat", false, NO_BAN_COMMAND, NO_BAN_COMMAND_MSG, callback);
    }

    @Override
    public void queryBanedHistory(long anchorUid, long roomId, int page, int pageSize, QueryBanedHistoryCallback callback) {
        if (checkParamsAndCallback("queryBanedHistory", callback, anchorUid, roomId, pageSize)) {
            return;
        }
        failCallback("queryBanedHistory", false, NO_BAN_COMMAND, NO_BAN_COMMAND_MSG, callback);
    }

    @Override
    public void queryIsBanedChat(long anchorUid, long roomId, long targetUid, QueryIsBanedChatCallback callback) {
        logError("queryIsBanedChat-> " + NO_BAN_COMMAND_MSG + ", targetUid=" + targetUid);
        if (callback != null) {
            callback.onFail(false, NO_BAN_COMMAND, NO_BAN_COMMAND_MSG);
        }
    }
}
