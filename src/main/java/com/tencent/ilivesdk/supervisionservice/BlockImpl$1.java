package com.tencent.ilivesdk.supervisionservice;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.iliveblock.nano.CheckBlockUserRsp;
import com.tencent.ilivesdk.supervisionservice_interface.BlockInterface;

import java.util.ArrayList;
import java.util.List;

public class BlockImpl$1 implements ChannelCallback {
    public BlockInterface.QueryIsBlockedUserCallback queryCallback;
    public long targetUid;
    public BlockImpl blockImpl;

    @Override
    public void onError(boolean isSystemError, int errCode, String errMsg) {
        blockImpl.failCallback("isBlocked-> onError", isSystemError, errCode, errMsg, queryCallback);
    }

    @Override
    public void onRecv(byte[] bytes) {
        // With no callback there is nobody to report to, so the response is not parsed at all.
        if (queryCallback == null) {
            return;
        }

        try {
            CheckBlockUserRsp checkBlockUserRsp = CheckBlockUserRsp.parseFrom(bytes);
            blockImpl.logInfo("isBlocked-> onRecv-> retcode=" + checkBlockUserRsp.result + ", ignored=" + checkBlockUserRsp.ignored + ", hidden=" + checkBlockUserRsp.hidden);
            if (checkBlockUserRsp.result != 0) {
                blockImpl.failCallback("isBlocked-> onRecv", false, checkBlockUserRsp.result, "", queryCallback);
                return;
            }

            // If neither flag is 1 there is no block relation, and the result is null rather than
            // an empty list.
            if (checkBlockUserRsp.ignored != 1 && checkBlockUserRsp.hidden != 1) {
                queryCallback.onBlockedResult(targetUid, null);
                return;
            }

            // Both flags can be set at once. The list then holds ITEM_IGNORED_HIM followed by
            // ITEM_HIDDEN_ME. Only the value 1 counts as set.
            List<BlockInterface.BlockItem> blockItems = new ArrayList<>();
            if (checkBlockUserRsp.ignored == 1) {
                blockItems.add(BlockInterface.BlockItem.ITEM_IGNORED_HIM);
            }

            if (checkBlockUserRsp.hidden == 1) {
                blockItems.add(BlockInterface.BlockItem.ITEM_HIDDEN_ME);
            }

            queryCallback.onBlockedResult(targetUid, blockItems);
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            // A parse failure is reported as a non-system error with code -1.
            blockImpl.failCallback("isBlocked-> onRecv-> parse exception", false, -1, e.toString(), queryCallback);
        }
    }
}
