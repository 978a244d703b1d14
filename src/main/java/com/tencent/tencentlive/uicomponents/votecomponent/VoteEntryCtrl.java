/*
 * Finds out whether the vote entry and its icon are enabled and reports both as booleans to a
 * Callback. The two static flags serve as a cache in which -1 means unknown, and the answer is
 * given without a request only when both are non-negative. Otherwise an empty GetVoteFlagRequest
 * is sent, and every outcome other than a reply with result 0 is reported as false, false.
 */
package com.tencent.tencentlive.uicomponents.votecomponent;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.trpcprotocol.ilive.voteAnchorSvr.voteAnchorSvr.nano.GetVoteFlagReply;
import com.tencent.trpcprotocol.ilive.voteAnchorSvr.voteAnchorSvr.nano.GetVoteFlagRequest;

public class VoteEntryCtrl {

    /**
     * Each flag is compared with 1 to form its boolean, so 0, 2 or any value other than 1 counts
     * as disabled.
     */
    public static int voteFlag = -1;
    public static int voteIconFlag = -1;

    /**
     * Both logger methods look up LogInterface from the live engine's services on each call.
     */
    public static LogInterface getLogger() {
        return getEngineLogger();
    }

    public static LogInterface getEngineLogger() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
    }

    public interface Callback {
        void onCallback(boolean flag, boolean iconFlag);
    }

    /**
     * callback runs once on a cached answer, on an error, on a parse failure, or on a parsed
     * reply.
     */
    public static void isEnableVote(final Callback callback) {
        if (callback == null) {
            return;
        }

        // Both flags must be known; if either is still -1, a request is sent.
        if (voteFlag >= 0 && voteIconFlag >= 0) {
            getEngineLogger().e("VoteEntryCtrl", "isEnableVote-> flag data is ready, flag="+ voteFlag);
            callback.onCallback(voteFlag == 1, voteIconFlag == 1);
            return;
        }


        GetVoteFlagRequest request = new GetVoteFlagRequest();
        // This request goes through the engine's ChannelInterface with sendPacket, not through a
        // component adapter's channel.
        BizEngineMgr.getInstance().getLiveEngine().getService(ChannelInterface.class).sendPacket("ilive-vote_anchor_svr-vote_anchor_svr-GetVoteFlag", MessageNano.toByteArray(request), new ChannelCallback() {
            @Override
            public void onError(boolean timeOut, int retCode, String errMsg) {
                getLogger().e("VoteEntryCtrl", "isEnableVote-> onError-> isTimeout=" + timeOut + ", code=" + retCode + ", msg=" + errMsg);
                callback.onCallback(false, false);
            }

            @Override
            public void onRecv(byte[] ret) {
                try {
                    GetVoteFlagReply getVoteFlagReply = GetVoteFlagReply.parseFrom(ret);
                    getLogger().e("VoteEntryCtrl", "isEnableVote-> onRecv-> result=" + getVoteFlagReply.result + ", msg=" + getVoteFlagReply.msg + ", flag=" + getVoteFlagReply.flag);
                    // A non-zero result overrides the flags and reports false, false; with result
                    // 0, only a flag value of 1 counts as enabled.
                    if (getVoteFlagReply.result == 0) {
                        callback.onCallback(getVoteFlagReply.flag == 1, getVoteFlagReply.iconFlag == 1);
                    } else {
                        callback.onCallback(false, false);
                    }


                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                    getLogger().e("VoteEntryCtrl", "isEnableVote-> onRecv-> parse exception=" + e.toString());
                    callback.onCallback(false, false);
                }
            }
        });
    }
}
