/*
 * Answers whether voting and the vote icon are enabled for the anchor. A caller hands in a
 * callback, and the service either answers at once from two static flags or sends a tRPC
 * GetVoteFlag request over the channel from its adapter. Errors, parse failures and non-zero
 * results all report false for both values. setAdapter must run before any query, since it is what
 * fills the channel and logger.
 */
package com.tencent.tencentlive.services.vote;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.tencentlive.services.channel.EChannelInterface;
import com.tencent.trpcprotocol.ilive.voteAnchorSvr.voteAnchorSvr.nano.GetVoteFlagReply;
import com.tencent.trpcprotocol.ilive.voteAnchorSvr.voteAnchorSvr.nano.GetVoteFlagRequest;

public class VoteService implements VoteServiceInterface {
    public VoteServiceAdapter adapter;
    public EChannelInterface channel;
    public LogInterface logger;

    /**
     * Holds only the most recent callback; a reply is delivered to whichever callback is stored
     * when it arrives, not to the one passed with the request.
     */
    public EnableVoteCallback callback;

    /**
     * Static, so the two flags are shared by every VoteService instance; -1 means unknown, and a
     * value of 1 means enabled.
     */
    public static int voteFlag = -1;
    public static int iconVoteFlag = -1;

    @Override
    public void attachContext(Context context) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Reads the channel and logger once here and keeps them; later changes behind the adapter are
     * not picked up.
     */
    public void setAdapter(VoteServiceAdapter adapter) {
        this.adapter = adapter;
        channel = this.adapter.getChannel();
        logger = this.adapter.getLogger();
    }


    @Override
    public void checkEnableVote(EnableVoteCallback callback) {
        this.callback = callback;
        queryEnableVote();
    }


    public void queryEnableVote() {
        // Both flags must be non-negative to skip the network; if either is still -1, a request is
        // sent.
        if (voteFlag >= 0 && iconVoteFlag >= 0) {
            logger.e("TencentLiveHarvestService", "isEnableVote-> flag data is ready, flag=" + voteFlag);
            if (callback != null) {
                // Only a value of 1 maps to true; 0, 2 or any other value gives false.
                callback.onCallback(voteFlag == 1 ? true : false, iconVoteFlag == 1 ? true : false);
            }
        } else {
            GetVoteFlagRequest request = new GetVoteFlagRequest();
            channel.sendTrpc("ilive-vote_anchor_svr-vote_anchor_svr-GetVoteFlag", MessageNano.toByteArray(request), new ChannelCallback() {
                @Override
                public void onError(boolean online, int errorCode, String msg) {
                    // The first argument is passed from the channel's online parameter; any
                    // failure reports both features as disabled.
                    logger.e("TencentLiveHarvestService", "isEnableVote-> onError-> isTimeout=" + online + ", code=" + errorCode + ", msg=" + msg);
                    if (callback != null) {
                        callback.onCallback(false, false);
                    }
                }

                @Override
                public void onRecv(byte[] data) {
                    try {
                        GetVoteFlagReply reply = GetVoteFlagReply.parseFrom(data);
                        logger.e("TencentLiveHarvestService", "isEnableVote-> onRecv-> result=" + reply.result + ", msg=" + reply.msg + ", flag=" + reply.flag);
                        if (callback != null) {
                            // A result of 0 means success, so the reply's flags are used; for
                            // example flag=1 and iconFlag=0 gives (true, false).
                            if (reply.result == 0) {
                                callback.onCallback(reply.flag == 1 ? true : false, reply.iconFlag == 1 ? true : false);
                            } else {
                                callback.onCallback(false, false);
                            }
                        }

                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                        logger.e("TencentLiveHarvestService", "isEnableVote-> onRecv-> parse exception=" + e.toString());
                        if (callback != null) {
                            callback.onCallback(false, false);
                        }
                    }
                }
            });
        }
    }

}
