/*
 * Implements the block (ignore/hide) queries for the supervision service, turning network replies
 * into callbacks for the caller. Each of the three static handler classes is a ChannelCallback
 * whose public fields must be set before the request is sent: a result callback, a target uid or
 * block item, and the BlockImpl whose failCallback and logInfo do the reporting. A reply is parsed
 * as a protobuf message, a nonzero result code is sent to failCallback, and otherwise a success
 * method runs. The history handler hands its reply to parseBlockedUserList to build the user list.
 */
package com.tencent.ilivesdk.supervisionservice;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.iliveblock.nano.BlockUserRsp;
import com.tencent.iliveblock.nano.CheckBlockUserRsp;
import com.tencent.iliveblock.nano.GetBlockDetailRsp;
import com.tencent.iliveblock.nano.UserExt;
import com.tencent.ilivesdk.supervisionservice_interface.BlockInterface;
import com.tencent.ilivesdk.supervisionservice_interface.model.SpvSimpleUserInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BlockImpl extends SupervisionBase implements BlockInterface {

    protected BlockImpl() {
        super(null, null);
    }

    /**
     * Builds one SpvSimpleUserInfo for each non-null UserExt, decoding the signature and logo byte
     * arrays as UTF-8 text. A missing or empty userExts array gives null, not an empty list, so
     * callers must handle null. For example, three entries where one is null give a list of two.
     */
    public final List<SpvSimpleUserInfo> parseBlockedUserList(GetBlockDetailRsp getBlockDetailRsp) {
        if (getBlockDetailRsp.userExts == null || getBlockDetailRsp.userExts.length <= 0) {
            logInfo("parseBlockedUserList-> rsp.userExts is null ");
            return null;
        }
        logInfo("BlockImpl", "parseBlockedUserList-> rsp.userExts = " + getBlockDetailRsp.userExts.length);
        List<SpvSimpleUserInfo> blockUserInfoList = new ArrayList<>();
        for (UserExt userEx : getBlockDetailRsp.userExts) {
            if (userEx != null) {
                SpvSimpleUserInfo blockedUserInfo = new SpvSimpleUserInfo();
                blockedUserInfo.uid = userEx.uid;
                blockedUserInfo.gender = SpvSimpleUserInfo.Gender.valueOf(userEx.sex);
                blockedUserInfo.nickname = userEx.nick;
                blockedUserInfo.signature = new String(userEx.signature, StandardCharsets.UTF_8);
                blockedUserInfo.faceUrl = new String(userEx.logo, StandardCharsets.UTF_8);
                blockUserInfoList.add(blockedUserInfo);
                logInfo("parseBlockedUserList-> userInfo=" + blockedUserInfo.toString());
            }
        }
        return blockUserInfoList;
    }

    /**
     * Handles the reply to a blocked-state check for targetUid and reports which block items
     * apply.
     */
    public static class IsBlockedRspHandler implements ChannelCallback {
        public BlockInterface.QueryIsBlockedUserCallback queryCallback;
        public long targetUid;
        public BlockImpl blockImpl;

        @Override
        public void onError(boolean isSystemError, int errCode, String errMsg) {
            // This path does not check queryCallback for null; it leaves that case to
            // failCallback.
            blockImpl.failCallback("isBlocked-> onError", isSystemError, errCode, errMsg, queryCallback);
        }

        @Override
        public void onRecv(byte[] bytes) {
            // Without a callback nobody would see the result, so the reply is not even parsed.
            if (queryCallback == null) {
                return;
            }

            try {
                CheckBlockUserRsp checkBlockUserRsp = CheckBlockUserRsp.parseFrom(bytes);
                blockImpl.logInfo("isBlocked-> onRecv-> retcode=" + checkBlockUserRsp.result + ", ignored=" + checkBlockUserRsp.ignored + ", hidden=" + checkBlockUserRsp.hidden);
                // A nonzero server result is reported with that code and an empty message.
                if (checkBlockUserRsp.result != 0) {
                    blockImpl.failCallback("isBlocked-> onRecv", false, checkBlockUserRsp.result, "", queryCallback);
                    return;
                }

                // When neither flag is 1 the callback gets null rather than an empty list, so a
                // null list means "not blocked".
                if (checkBlockUserRsp.ignored != 1 && checkBlockUserRsp.hidden != 1) {
                    queryCallback.onBlockedResult(targetUid, null);
                    return;
                }

                // The flags are independent, so both items can appear, always ignored first. For
                // example, ignored=1 and hidden=1 give [ITEM_IGNORED_HIM, ITEM_HIDDEN_ME], while
                // ignored=0 and hidden=1 give [ITEM_HIDDEN_ME].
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
                // A reply that cannot be parsed is reported with code -1 and the exception text as
                // the message.
                blockImpl.failCallback("isBlocked-> onRecv-> parse exception", false, -1, e.toString(), queryCallback);
            }
        }
    }

    /**
     * Handles the reply to a block request and reports success for targetUid.
     */
    public static class BlockUserRspHandler implements ChannelCallback {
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
                // The errmsg bytes are decoded as UTF-8 for both the log line and the failure
                // message.
                blockImpl.logInfo("BlockUserImpl-> onRecv-> retcode=" + blockUserRsp.result + ", errmsg=" + new String(blockUserRsp.errmsg, StandardCharsets.UTF_8));
                if (blockUserRsp.result != 0) {
                    blockImpl.failCallback("BlockUserImpl-> onRecv", false, blockUserRsp.result, new String(blockUserRsp.errmsg, StandardCharsets.UTF_8), setBlockCallback);
                    return;
                }

                setBlockCallback.onSetBlockSuccess(targetUid);
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
                blockImpl.failCallback("BlockUserImpl-> onRecv-> parse exception", false, -1, e.toString(), setBlockCallback);
            }
        }
    }

    /**
     * Handles one reply for the block history query and hands blockItem back unchanged, so the
     * caller can tell which list the users belong to.
     */
    public static class BlockHistoryRspHandler implements ChannelCallback {
        public BlockInterface.QueryBlockHistoryCallback queryHistoryCallback;
        public BlockInterface.BlockItem blockItem;
        public BlockImpl blockImpl;

        @Override
        public void onError(boolean isSystemError, int errCode, String errMsg) {
            blockImpl.failCallback("queryBlockHistory-> onError", isSystemError, errCode, errMsg, queryHistoryCallback);
        }

        @Override
        public void onRecv(byte[] bytes) {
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

                // May be null when the reply has no users, and that null is passed straight to the
                // callback.
                List<SpvSimpleUserInfo> blockedUsers = blockImpl.parseBlockedUserList(getBlockDetailRsp);
                // Any nonzero isEnd counts as the last page.
                queryHistoryCallback.onBlockHistoryResult(blockItem, blockedUsers, getBlockDetailRsp.isEnd != 0);
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
                blockImpl.failCallback("queryBlockHistory-> onRecv-> parse exception", false, -1, e.toString(), queryHistoryCallback);
            }
        }
    }
}
