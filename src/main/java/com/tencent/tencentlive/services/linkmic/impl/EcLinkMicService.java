/*
 * Implements the link-mic service for the current anchor by delegating to three helpers:
 * EcLinkMicNotifyMgr for invite listeners, EcLinkMicStateMgr for the linking state, and
 * EcLinkMicOperate for the invite, reject, accept and close requests. attachRoomEngine must store
 * the room adapter in the shared static Utils.roomAdapter before release() runs, because release()
 * starts the state manager, which registers with the room SDK only when that adapter is set.
 * release() also reads the anchor's block status from the server into acceptLinkMic, and
 * setAcceptLinkMicInvite writes it back. Per-anchor operations read curAnchorInfo, which callers
 * set with setCurAnchorInfo.
 */
package com.tencent.tencentlive.services.linkmic.impl;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceInterface;
import com.tencent.tencentlive.services.linkmic.model.EcLinkMicState;
import com.tencent.tencentlive.services.linkmic.model.LinkMicAnchorInfo;
import com.tencent.tencentlive.utils.RoomServiceAdapter;
import com.tencent.tencentlive.utils.ServiceUtils;
import com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano.GetTliveLinkMicInfoReq;
import com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano.GetTliveLinkMicInfoRsp;
import com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano.SetTliveLinkMicStatReq;
import com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano.SetTliveLinkMicStatRsp;

// 连麦服务的相关接口实现。
public class EcLinkMicService implements EcLinkMicServiceInterface {
    /**
     * Cached accept state. It starts true and falls back to true whenever the status query in
     * release() fails or its reply cannot be parsed.
     */
    public boolean acceptLinkMic = true;
    /**
     * Anchor used by the operations guarded with checkCurAnchorInfo. It is set from outside
     * through setCurAnchorInfo and nulled by onDestroy.
     */
    public LinkMicAnchorInfo curAnchorInfo;
    public EcLinkMicNotifyMgr notifyMgr;
    public EcLinkMicStateMgr stateMgr;
    public EcLinkMicOperate linkMicOperate;


    /**
     * The helpers are created eagerly, but stateMgr registers with the room SDK only when
     * release() calls its init.
     */
    public EcLinkMicService() {
        notifyMgr = new EcLinkMicNotifyMgr();
        stateMgr = new EcLinkMicStateMgr();
        linkMicOperate = new EcLinkMicOperate();
    }

    @Override
    public boolean isAcceptLinkMicInvite() {
        return acceptLinkMic;
    }

    @Override
    public void attachContext(Context context) {
    }

    @Override
    public EcLinkMicState getState() {
        return stateMgr.getState();
    }

    /**
     * Starts the service. It initialises both managers, then asks the link-mic server for the
     * logged-in anchor's block status and stores the answer in acceptLinkMic when the asynchronous
     * reply arrives.
     */
    @Override
    public void release() {
        notifyMgr.init();
        stateMgr.init();
        // 获取主播的屏蔽连麦状态
        GetTliveLinkMicInfoReq req = new GetTliveLinkMicInfoReq();
        // The request names the logged-in user as the anchor, so the answer concerns the caller's
        // own block status.
        req.anchorUid = ServiceUtils.getLoginService().getLoginInfo().uid;

        ServiceUtils.getChannelService().sendTrpc("tlive-link_mic-tlive_link_mic_svr", "GetTliveLinkMicInfo",
                MessageNano.toByteArray(req),
                new ChannelCallback() {
                    @Override
                    public void onRecv(byte[] bytes) {
                        try {
                            GetTliveLinkMicInfoRsp rsp = GetTliveLinkMicInfoRsp.parseFrom(bytes);
                            // blockStat 为 0 或 2 时表示接受连麦邀请
                            acceptLinkMic = (rsp.blockStat == 0) || (rsp.blockStat == 2);
                            Utils.logInfo("EcLinkMicService","onEnterRoom-> onRecv-> rsp.blockStat=" + rsp.blockStat);
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                            Utils.logError("EcLinkMicService","onEnterRoom-> onRecv-> parse exception: " + e.toString());
                            // A reply that cannot be decoded leaves the service accepting invites
                            // rather than blocked.
                            acceptLinkMic = true;
                        }
                    }

                    @Override
                    public void onError(boolean isTimeOut, int errCode, String errMsg) {
                        Utils.logError("EcLinkMicService","closeLinkMic-> onError-> isTimeOut=" + isTimeOut + ", errCode=" + errCode + ", errMsg=" + errMsg);
                        // Network errors and timeouts fall back the same way as parse failures.
                        acceptLinkMic = true;
                    }

                });
    }


    public void attachRoomEngine(RoomServiceAdapter roomServiceAdapter) {
        Utils.roomAdapter = roomServiceAdapter;
    }

    /**
     * Sends the new block status and checks the status the server echoes back. acceptLinkMic
     * changes only when that echo matches the request.
     */
    @Override
    public void setAcceptLinkMicInvite(boolean isAccept, final SetAcceptLinkMicInviteCallback callback) {
        Utils.logInfo("EcLinkMicService","setAcceptLinkMicInvite-> isAccept=" + isAccept);

        final SetTliveLinkMicStatReq req = new SetTliveLinkMicStatReq();
        // Accepting sends 2 and blocking sends 1. When read back, both 0 and 2 count as accepting.
        req.blockStat = isAccept ? 2 : 1;

        ServiceUtils.getChannelService().sendTrpc("tlive-link_mic-tlive_link_mic_svr", "SetTliveLinkMicStat",
                MessageNano.toByteArray(req),
                new ChannelCallback() {

                    @Override
                    public void onRecv(byte[] bytes) {
                        try {
                            SetTliveLinkMicStatRsp rsp = SetTliveLinkMicStatRsp.parseFrom(bytes);
                            boolean isCurAccept = (rsp.blockStat == 0) || (rsp.blockStat == 2);
                            Utils.logInfo("EcLinkMicService","setAcceptLinkMicInvite-> onRecv-> rsp.blockStat=" + rsp.blockStat);
                            // Example: isAccept is true and the server replies blockStat 1, so
                            // isCurAccept is false. The callback then gets error -777 and the
                            // cached flag stays unchanged.
                            if (isCurAccept != isAccept) {
                                callback.onError(false, -777, "");
                            } else {
                                acceptLinkMic = isAccept;
                                callback.onSuccess();
                            }
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                            Utils.logError("EcLinkMicService","setAcceptLinkMicInvite-> onRecv-> parse exception: " + e.toString());
                            // Undecodable replies report -888 and leave acceptLinkMic untouched.
                            callback.onError(false, -888, "");
                        }
                    }

                    @Override
                    public void onError(boolean isTimeOut, int errCode, String errMsg) {
                        Utils.logError("EcLinkMicService","setAcceptLinkMicInvite-> onError-> isTimeOut=" + isTimeOut + ", errCode=" + errCode + ", errMsg=" + errMsg);
                        // Transport errors reach the caller unchanged.
                        callback.onError(isTimeOut, errCode, errMsg);
                    }

                });

    }

    /**
     * Fails with -1000 unless an anchor with a positive uid is set. Otherwise it passes that
     * anchor's uid to linkMicOperate.cancelInvite.
     */
    @Override
    public void applyLinkMic(final ApplyLinkMicCallback callback) {
        if (!checkCurAnchorInfo("cancelLinkMic")) {
            callback.onError(false, -1000, "");
            return;
        }

        linkMicOperate.cancelInvite(curAnchorInfo.uid, callback);
    }


    /**
     * Uses the same guard and the same -1000 failure, then forwards the current anchor's uid to
     * linkMicOperate.rejectLinkMic.
     */
    @Override
    public void cancelApplyLinkMic(final ApplyLinkMicCallback callback) {
        if (!checkCurAnchorInfo("rejectLinkMic")) {
            callback.onError(false, -1000, "");
            return;
        }

        linkMicOperate.rejectLinkMic(curAnchorInfo.uid, callback);
    }


    /**
     * Ignores curAnchorInfo and sends the given explicitId to linkMicOperate.inviteLinkMic.
     */
    @Override
    public void acceptLinkMic(final long explicitId, final ApplyLinkMicCallback callback) {
        Utils.logDebug("EcLinkMicService","applyLinkMic-> explicitId=" + explicitId);

        // Non-positive ids return without ever invoking the callback.
        if (explicitId <= 0) {
            return;
        }

        linkMicOperate.inviteLinkMic(explicitId, callback);
    }

    /**
     * Guarded like applyLinkMic, then forwards the current anchor's uid to
     * linkMicOperate.acceptLinkMic.
     */
    @Override
    public void cancelLinkMic(final ApplyLinkMicCallback callback) {
        if (!checkCurAnchorInfo("acceptLinkMic")) {
            callback.onError(false, -1000, "");
            return;
        }

        linkMicOperate.acceptLinkMic(curAnchorInfo.uid, callback);
    }


    /**
     * Has no anchor check. EcLinkMicStateMgr calls this when its first SDK report shows a link
     * still active.
     */
    @Override
    public void closeLinkMic(final CloseLinkMicCallback callback) {
        linkMicOperate.closeLinkMic(callback);
    }


    /**
     * The null check makes this a no-op once onDestroy has cleared notifyMgr.
     */
    @Override
    public void addInviteListener(LinkMicInviteListener listener) {
        if (notifyMgr != null) {
            notifyMgr.addListener(listener);
        }
    }

    @Override
    public void removeInviteListener(LinkMicInviteListener listener) {
        notifyMgr.removeListener(listener);
    }


    @Override
    public void addStateListener(EcLinkMicStateListener listener) {
        stateMgr.addListener(listener);
    }

    /**
     * Guarded against the null stateMgr that onDestroy leaves behind.
     */
    @Override
    public void removeStateListener(EcLinkMicStateListener listener) {
        if (stateMgr != null) {
            stateMgr.removeListener(listener);
        }
    }

    /**
     * Returns null when no valid anchor is set. Otherwise it hands out curAnchorInfo.clone()
     * instead of the field itself.
     */
    @Override
    public LinkMicAnchorInfo getAnchorInfo() {
        if (!checkCurAnchorInfo("getCurLinkMicAnchorInfo")) {
            return null;
        }

        return curAnchorInfo.clone();
    }

    /**
     * Releases notifyMgr, clears the state listeners, and nulls every helper reference. Of the
     * listener methods, only addInviteListener and removeStateListener check for these nulls.
     */
    @Override
    public void onDestroy() {
        notifyMgr.release();
        notifyMgr = null;

        stateMgr.clearListeners();
        stateMgr = null;

        linkMicOperate = null;

        curAnchorInfo = null;
        // Clearing the shared adapter makes EcLinkMicStateMgr's SDK callback return early from
        // then on.
        Utils.roomAdapter = null;
    }

    /**
     * Returns true only for a non-null anchor with a positive uid. fun appears only in the failure
     * log line.
     */
    public final boolean checkCurAnchorInfo(String fun) {
        if (curAnchorInfo == null || curAnchorInfo.uid <= 0) {
            Utils.logError("EcLinkMicService",fun + "-> checkCurAnchorInfo-> no current link anchor");
            return false;
        }

        return true;
    }

    public EcLinkMicStateMgr getStateMgr() {
        return stateMgr;
    }

    /**
     * Stores the reference as given. A null or zero-uid anchor is caught later by
     * checkCurAnchorInfo.
     */
    public void setCurAnchorInfo(LinkMicAnchorInfo anchorInfo) {
        curAnchorInfo = anchorInfo;
    }



}
