/*
 * Sends this side's link-mic requests to the link-mic tRPC service through the channel service,
 * then applies the results. Replies (accept or reject) go through replyLinkMicImpl as
 * TliveLinkMicOp, invites (apply or cancel) go through inviteLinkMicImpl as TliveLinkMicApply, and
 * closing is sent as TliveLinkMicClose. On a usable response, the converted anchor info is stored
 * on the EcLinkMicService found through Utils.roomAdapter, and that service's state manager moves
 * before the caller's callback runs. Both impl methods report code -999 when the response yields
 * no anchor info and -888 when the response cannot be parsed, each with an empty message.
 */
package com.tencent.tencentlive.services.linkmic.impl;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceInterface;
import com.tencent.tencentlive.services.linkmic.model.EcLinkMicState;
import com.tencent.tencentlive.services.linkmic.model.LinkMicAnchorInfo;
import com.tencent.tencentlive.utils.ServiceUtils;
import com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano.TliveLinkMicApplyReq;
import com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano.TliveLinkMicApplyRsp;
import com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano.TliveLinkMicCloseReq;
import com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano.TliveLinkMicOpReq;
import com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano.TliveLinkMicOpRsp;

public class EcLinkMicOperate {
    /**
     * Example: acceptLinkMic(uid) sends opType 1; a response with anchor info sets the state to
     * WAITING_LINK and passes that anchor to callback.onSuccess.
     */
    public void acceptLinkMic(final long linkMicUid, final EcLinkMicServiceInterface.ApplyLinkMicCallback callback) {
        replyLinkMicImpl(1, linkMicUid, callback);
    }

    /**
     * Sends opType 2; on success the state returns to UN_LINK_MIC.
     */
    public void rejectLinkMic(final long linkMicUid, final EcLinkMicServiceInterface.ApplyLinkMicCallback callback) {
        replyLinkMicImpl(2, linkMicUid, callback);
    }

    /**
     * Cancelling uses linkMicOp 2 on the same apply request used to invite, so the state becomes
     * UN_LINK_MIC on success and on every failure.
     */
    public void cancelInvite(final long userId, final EcLinkMicServiceInterface.ApplyLinkMicCallback callback) {
        inviteLinkMicImpl(2, userId, callback);
    }

    /**
     * Example: inviteLinkMic(uid) sends linkMicOp 1; a response with anchor info moves the state
     * to WAITING_REPLY.
     */
    public void inviteLinkMic(final long linkMicUid, final EcLinkMicServiceInterface.ApplyLinkMicCallback callback) {
        inviteLinkMicImpl(1, linkMicUid, callback);
    }

    /**
     * The close request carries no fields, and closeCallback may be null, unlike the callbacks of
     * the other operations.
     */
    public void closeLinkMic(final EcLinkMicServiceInterface.CloseLinkMicCallback closeCallback) {
        TliveLinkMicCloseReq tliveLinkMicCloseReq = new TliveLinkMicCloseReq();
        ServiceUtils.getChannelService().sendTrpc("tlive-link_mic-tlive_link_mic_svr", "TliveLinkMicClose",
                MessageNano.toByteArray(tliveLinkMicCloseReq), new ChannelCallback() {
                    @Override
                    public void onError(boolean isTimeout, int errCode, String errMsg) {
                        // A failed close leaves the link-mic state unchanged.
                        Utils.logError("EcLinkMicOperate","closeLinkMic-> onError-> isTimeOut="
                                + isTimeout + ", errCode=" + errCode + ", errMsg=" + errMsg);
                        if (closeCallback != null) {
                            closeCallback.onError(isTimeout, errCode, errMsg);
                        }
                    }

                    @Override
                    public void onRecv(byte[] bytes) {
                        // The response body is not parsed, so any reply counts as success. The
                        // state is reset to UN_LINK_MIC before the callback runs, so the callback
                        // already sees the new state.
                        Utils.logInfo("EcLinkMicOperate","closeLinkMic-> onRecv-> success");
                        getStateMgr().setState(EcLinkMicState.UN_LINK_MIC);
                        if (closeCallback != null) {
                            closeCallback.onSuccess();
                        }
                    }
                });
    }

    /**
     * operateType: 1 接受, 2 拒绝
     */
    public final void replyLinkMicImpl(final int operateType, long linkMicUid, final EcLinkMicServiceInterface.ApplyLinkMicCallback callback) {
        // callback must be non-null, because every outcome calls it without a check. Unlike the
        // invite path, a failure here leaves the link-mic state as it was.
        Utils.logInfo("EcLinkMicOperate","replyLinkMicImpl-> operateType=" + operateType + ", uid=" + linkMicUid);
        TliveLinkMicOpReq tliveLinkMicOpReq = new TliveLinkMicOpReq();
        tliveLinkMicOpReq.opType = operateType;
        tliveLinkMicOpReq.linkMicUid = linkMicUid;
        ServiceUtils.getChannelService().sendTrpc("tlive-link_mic-tlive_link_mic_svr",
                "TliveLinkMicOp",
                MessageNano.toByteArray(tliveLinkMicOpReq), new ChannelCallback() {
                    @Override
                    public void onError(boolean isTimeout, int errCode, String errMsg) {
                        Utils.logError("EcLinkMicOperate","replyLinkMicImpl-> onError-> isTimeOut="
                                + isTimeout + ", errCode=" + errCode + ", errMsg=" + errMsg);
                        callback.onError(isTimeout, errCode, errMsg);
                    }

                    @Override
                    public void onRecv(byte[] bytes) {
                        try {
                            TliveLinkMicOpRsp rsp = TliveLinkMicOpRsp.parseFrom(bytes);
                            LinkMicAnchorInfo anchorInfo = Utils.toLinkMicAnchorInfo(rsp.anchorInfo);
                            // A null conversion result is treated as a failed operation and
                            // reported below with code -999.
                            if (anchorInfo == null) {
                                Utils.logError("EcLinkMicOperate","replyLinkMicImpl-> onRecv-> operateType="
                                        + operateType + ", start link mic failed, anchorInfo=" + rsp.anchorInfo);
                            } else {
                                Utils.logInfo("EcLinkMicOperate","replyLinkMicImpl-> onRecv-> operateType="
                                        + operateType + ", start link mic success, anchorInfo=" + anchorInfo.toString());
                            }
                            if (anchorInfo != null) {
                                // The anchor is stored before the state change and before
                                // onSuccess, so it is already in place on the service when either
                                // happens.
                                setCurAnchorInfo(anchorInfo);
                                // Any opType other than 1 or 2 still stores the anchor and calls
                                // onSuccess, but leaves the state unchanged.
                                if (operateType == 1) {
                                    getStateMgr().setState(EcLinkMicState.WAITING_LINK);
                                } else if (operateType == 2) {
                                    getStateMgr().setState(EcLinkMicState.UN_LINK_MIC);
                                }
                                callback.onSuccess(anchorInfo);
                            } else {
                                callback.onError(false, -999, "");
                            }
                        } catch (InvalidProtocolBufferNanoException e) {
                            // A parse failure is reported with code -888 and does not touch the
                            // state.
                            e.printStackTrace();
                            Utils.logError("EcLinkMicOperate","replyLinkMicImpl-> onRecv-> operateType="
                                    + operateType + ", parse exception: " + e.toString());
                            callback.onError(false, -888, "");
                        }
                    }
                });
    }

    /**
     * operateType: 1 申请, 2 取消
     */
    public final void inviteLinkMicImpl(final int operateType, long linkMicUid, final EcLinkMicServiceInterface.ApplyLinkMicCallback callback) {
        // Follows the same flow as replyLinkMicImpl, except that every failure (network error,
        // missing anchor, parse error) first resets the state to UN_LINK_MIC. callback must be
        // non-null.
        Utils.logInfo("EcLinkMicOperate","inviteLinkMicImpl-> operateType=" + operateType + ", userId=" + linkMicUid);

        TliveLinkMicApplyReq tliveLinkMicApplyReq = new TliveLinkMicApplyReq();
        tliveLinkMicApplyReq.linkMicOp = operateType;
        tliveLinkMicApplyReq.linkMicUid = linkMicUid;
        ServiceUtils.getChannelService().sendTrpc("tlive-link_mic-tlive_link_mic_svr", "TliveLinkMicApply",
                MessageNano.toByteArray(tliveLinkMicApplyReq), new ChannelCallback() {
                    @Override
                    public void onError(boolean isTimeout, int errCode, String errMsg) {
                        Utils.logError("EcLinkMicOperate","inviteLinkMicImpl-> onError-> isTimeOut="
                                + isTimeout + ", errCode=" + errCode + ", errMsg=" + errMsg);
                        // Resetting before the callback means the caller's onError already sees
                        // UN_LINK_MIC.
                        getStateMgr().setState(EcLinkMicState.UN_LINK_MIC);
                        callback.onError(isTimeout, errCode, errMsg);
                    }

                    @Override
                    public void onRecv(byte[] bytes) {
                        try {
                            TliveLinkMicApplyRsp rsp = TliveLinkMicApplyRsp.parseFrom(bytes);
                            LinkMicAnchorInfo anchorInfo = Utils.toLinkMicAnchorInfo(rsp.anchorInfo);
                            if (anchorInfo == null) {
                                Utils.logError("EcLinkMicOperate","inviteLinkMicImpl-> onRecv-> operateType="
                                        + operateType + ", start link mic failed, anchorInfo=" + rsp.anchorInfo);
                            } else {
                                Utils.logInfo("EcLinkMicOperate","inviteLinkMicImpl-> onRecv-> operateType="
                                        + operateType + ", start link mic success, anchorInfo=" + anchorInfo.toString());
                            }
                            if (anchorInfo != null) {
                                setCurAnchorInfo(anchorInfo);
                                // Example: linkMicOp 1 with a valid anchor gives WAITING_REPLY,
                                // and linkMicOp 2 gives UN_LINK_MIC.
                                if (operateType == 1) {
                                    getStateMgr().setState(EcLinkMicState.WAITING_REPLY);
                                } else if (operateType == 2) {
                                    getStateMgr().setState(EcLinkMicState.UN_LINK_MIC);
                                }
                                callback.onSuccess(anchorInfo);
                            } else {
                                // Unlike the reply path, a missing anchor here also clears the
                                // state before reporting -999.
                                getStateMgr().setState(EcLinkMicState.UN_LINK_MIC);
                                callback.onError(false, -999, "");
                            }
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                            Utils.logError("EcLinkMicOperate","inviteLinkMicImpl-> onRecv-> operateType="
                                    + operateType + ", parse exception: " + e.toString());
                            getStateMgr().setState(EcLinkMicState.UN_LINK_MIC);
                            callback.onError(false, -888, "");
                        }
                    }
                });
    }

    public final EcLinkMicStateMgr getStateMgr() {
        // No null checks here: Utils.roomAdapter must be set and the EcLinkMicService registered.
        // If the lookup returns null, the getStateMgr call throws NullPointerException.
        EcLinkMicService linkMicService = (EcLinkMicService) ServiceUtils.getEcLinkMicService(Utils.roomAdapter);
        return linkMicService.getStateMgr();
    }

    public final void setCurAnchorInfo(LinkMicAnchorInfo anchorInfo) {
        // Unlike getStateMgr, this checks both the adapter and the service and only logs when
        // either is missing, so the anchor update is skipped rather than failing.
        if (Utils.roomAdapter == null) {
            Utils.logError("EcLinkMicOperate", "resetCurAnchorInfo -> Utils.roomEngineAdapter is null");
            return;
        }

        EcLinkMicService linkMicService = (EcLinkMicService) ServiceUtils.getEcLinkMicService(Utils.roomAdapter);
        if (linkMicService != null) {
            linkMicService.setCurAnchorInfo(anchorInfo);
        } else {
            Utils.logError("EcLinkMicOperate","resetCurAnchorInfo -> linkMicService is null");
        }
    }
}
