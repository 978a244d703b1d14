package com.tencent.ilivesdk.supervisionservice;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.iliveblock.nano.GetBlockDetailRsp;
import com.tencent.ilivesdk.supervisionservice_interface.BlockInterface;
import com.tencent.ilivesdk.supervisionservice_interface.model.SpvSimpleUserInfo;

import java.util.List;

public class BlockImpl$3 implements ChannelCallback {
    public BlockInterface.QueryBlockHistoryCallback queryHistoryCallback;
    public BlockInterface.BlockItem blockItem;
    public BlockImpl blockImpl;

    @Override
    public void onError(boolean isSystemError, int errCode, String errMsg) {
        blockImpl.failCallback("queryBlockHistory-> onError", isSystemError, errCode, errMsg, queryHistoryCallback);
    }

    @Override
    public void onRecv(byte[] bytes) {
        // With no callback the response is not parsed.
        if (queryHistoryCallback == null) {
            return;
        }

        try {
            GetBlockDetailRsp getBlockDetailRsp = GetBlockDetailRsp.parseFrom(bytes);
            blockImpl.logInfo("queryBlockHistory-> onRecv-> retcode=" + getBlockDetailRsp.result);
            if (getBlockDetailRsp.result != 0) {
                blockImpl.failCallback("queryBlockHistory-> onRecv", false, getBlockDetailRsp.result, "", queryHistoryCallback);
                return;
            }

            // blockedUsers is null when the page has no entries, and is passed on as null.
            List<SpvSimpleUserInfo> blockedUsers = blockImpl.parseBlockedUserList(getBlockDetailRsp);
            // Any nonzero isEnd marks the last page. The kick-out history, by contrast, treats
            // only the value 1 as the end.
            queryHistoryCallback.onBlockHistoryResult(blockItem, blockedUsers, getBlockDetailRsp.isEnd != 0);
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            // A parse failure is reported as a non-system error with code -1.
            blockImpl.failCallback("queryBlockHistory-> onRecv-> parse exception", false, -1, e.toString(), queryHistoryCallback);
        }
    }
}
