package com.tencent.ilivesdk.supervisionservice;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.iliveblock.nano.BlockUserRsp;
import com.tencent.ilivesdk.supervisionservice_interface.BlockInterface;

import java.nio.charset.StandardCharsets;

public class BlockImpl$2 implements ChannelCallback {
    public BlockInterface.SetBlockCallback setBlockCallback;
    public long targetUid;
    public BlockImpl blockImpl;

    @Override
    public void onError(boolean isSystemError, int errCode, String errMsg) {
        blockImpl.failCallback("BlockUserImpl-> onError", isSystemError, errCode, errMsg, setBlockCallback);
    }

    @Override
    public void onRecv(byte[] bytes) {
        if (setBlockCallback == null) {
            return;
        }

        try {
            BlockUserRsp blockUserRsp = BlockUserRsp.parseFrom(bytes);
            // errmsg arrives as bytes and is decoded as UTF-8, both for the log and for the
            // failure message.
            blockImpl.logInfo("BlockUserImpl-> onRecv-> retcode=" + blockUserRsp.result + ", errmsg=" + new String(blockUserRsp.errmsg, StandardCharsets.UTF_8));
            if (blockUserRsp.result != 0) {
                blockImpl.failCallback("BlockUserImpl-> onRecv", false, blockUserRsp.result, new String(blockUserRsp.errmsg, StandardCharsets.UTF_8), setBlockCallback);
                return;
            }

            // On success only the target uid is reported; nothing else from the response is used.
            setBlockCallback.onSetBlockSuccess(targetUid);
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            // A parse failure is reported as a non-system error with code -1.
            blockImpl.failCallback("BlockUserImpl-> onRecv-> parse exception", false, -1, e.toString(), setBlockCallback);
        }
    }
}
