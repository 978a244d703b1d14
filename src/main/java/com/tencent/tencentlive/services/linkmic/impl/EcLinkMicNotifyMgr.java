/*
 * Turns server pushes with id 194 into link-mic invite or reply notifications. init registers a
 * push callback on a PushReceiver obtained through the shared Utils.roomAdapter, so that adapter
 * must be set before init. Each push is parsed as a LinkMicInviteEvent: type 1 becomes a
 * LinkMicInviteInfo built from the sending anchor, and type 2 becomes a LinkMicReplyInfo built
 * from the receiving anchor. For each registered listener, fireCallback stores that anchor on the
 * EcLinkMicService, moves its state manager to the matching state, then calls the listener.
 * release drops both the listeners and the receiver.
 */
package com.tencent.tencentlive.services.linkmic.impl;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceInterface;
import com.tencent.tencentlive.services.linkmic.model.EcLinkMicState;
import com.tencent.tencentlive.services.linkmic.model.LinkMicInviteInfo;
import com.tencent.tencentlive.services.linkmic.model.LinkMicReplyInfo;
import com.tencent.tencentlive.utils.ServiceUtils;
import com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano.LinkMicInviteEvent;

import java.util.ArrayList;
import java.util.List;

public class EcLinkMicNotifyMgr {

    /**
     * Created lazily by addListener and set back to null by release; entries are unique by equals.
     */
    public List<EcLinkMicServiceInterface.LinkMicInviteListener> listeners;

    /**
     * Null until initPushListener succeeds, and null again after release.
     */
    public PushReceiver pushReceiver;

    public final void initPushListener() {
        Utils.logInfo("EcLinkMicNotifyMgr", "initPushListener");
        // Without the adapter the receiver cannot be looked up, so pushReceiver stays null and no
        // push is ever delivered.
        if (Utils.roomAdapter == null) {
            Utils.logError("EcLinkMicNotifyMgr", "initPushListener -> Utils.roomEngineAdapter is null");
            return;
        }
        pushReceiver = ServiceUtils.getPushReceiver(Utils.roomAdapter);
        // 194: 连麦邀请/回复推送
        pushReceiver.registerCallback(194, new PushCallback() {
            @Override
            public void onPush(int pushId, byte[] bytes, MsgExtInfo msgExtInfo) {
                // Guards against being handed any push id other than the 194 this callback was
                // registered for.
                if (pushId != 194) {
                    return;
                }
                Utils.logInfo("EcLinkMicNotifyMgr","initPushListener-> recv push:" + pushId);
                try {
                    LinkMicInviteEvent event = LinkMicInviteEvent.parseFrom(bytes);
                    // Any type other than 1 or 2 is dropped silently; exactly one of the two
                    // fireCallback arguments is non-null.
                    if (event.type == 1L) {
                        LinkMicInviteInfo inviteInfo = new LinkMicInviteInfo();
                        inviteInfo.inviteState = LinkMicInviteInfo.InviteState.valueOf(event.inviteState);
                        inviteInfo.anchorInfo = Utils.toLinkMicAnchorInfo(event.sendAnchor);
                        Utils.logInfo("EcLinkMicNotifyMgr","initPushListener-> recv invite push, inviteInfo=" + inviteInfo.toString());
                        fireCallback(inviteInfo, null);
                    } else if (event.type == 2L) {
                        LinkMicReplyInfo replyInfo = new LinkMicReplyInfo();
                        replyInfo.replyState = LinkMicReplyInfo.ReplyState.valueOf(event.replyState);
                        replyInfo.anchorInfo = Utils.toLinkMicAnchorInfo(event.receiveAnchor);
                        Utils.logInfo("EcLinkMicNotifyMgr","initPushListener-> recv reply push, replyInfo=" + replyInfo.toString());
                        fireCallback(null, replyInfo);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                    Utils.logError("EcLinkMicNotifyMgr","initPushListener-> parse exception: " + e.toString());
                }
            }
        });
    }


    /**
     * A later addListener starts a fresh list, but pushes stop arriving until init is called
     * again.
     */
    public void release() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        if (pushReceiver != null) {
            pushReceiver.release();
            pushReceiver = null;
        }
    }

    public void init() {
        initPushListener();
    }

    /**
     * Null is ignored and an already registered listener is not added twice, so repeated
     * registration still yields one callback per push.
     */
    public void addListener(EcLinkMicServiceInterface.LinkMicInviteListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EcLinkMicServiceInterface.LinkMicInviteListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public final void fireCallback(LinkMicInviteInfo inviteInfo, LinkMicReplyInfo replyInfo) {
        // With no listener registered, the push is dropped before any state change. Anchor info
        // and state therefore only move when at least one listener exists.
        if (listeners == null || listeners.isEmpty() || Utils.roomAdapter == null) {
            Utils.logError("EcLinkMicNotifyMgr", "fireCallback-> listenerList or roomEngineAdapter is empty");
            return;
        }

        EcLinkMicService linkMicService = (EcLinkMicService) ServiceUtils.getEcLinkMicService(Utils.roomAdapter);
        if (linkMicService == null) {
            return;
        }

        // The anchor update and state change run inside the loop, once per listener, each time
        // with the same values.
        for (EcLinkMicServiceInterface.LinkMicInviteListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            if (inviteInfo != null) {
                // The accept flag is checked for invites only. When it is off, no invite reaches a
                // listener and the state stays put, while replies are still delivered.
                if (!linkMicService.isAcceptLinkMicInvite()) {
                    Utils.logInfo("EcLinkMicNotifyMgr","fireCallback-> current user is not accept link mic invite");
                    continue;
                }
                linkMicService.setCurAnchorInfo(inviteInfo.anchorInfo);
                updateStateForInvite(inviteInfo.inviteState);
                listener.onInvite(inviteInfo);
            } else if (replyInfo != null) {
                linkMicService.setCurAnchorInfo(replyInfo.anchorInfo);
                updateStateForReply(replyInfo.replyState);
                listener.onReply(replyInfo);
            }
        }
    }

    public final void updateStateForInvite(LinkMicInviteInfo.InviteState inviteState) {
        if (Utils.roomAdapter == null) {
            Utils.logError("EcLinkMicNotifyMgr", "updateLinkMicStateForInvite -> Utils.roomEngineAdapter is null");
            return;
        }

        EcLinkMicService linkMicService = (EcLinkMicService) ServiceUtils.getEcLinkMicService(Utils.roomAdapter);
        if (linkMicService == null) {
            return;
        }
        EcLinkMicStateMgr stateMgr = linkMicService.getStateMgr();

        // Example: APPLY_LINK_MIC moves the state to RECEIVE_INVITATION and CANCEL_LINK_MIC moves
        // it to UN_LINK_MIC; any other invite state changes nothing.
        if (inviteState == LinkMicInviteInfo.InviteState.APPLY_LINK_MIC) {
            stateMgr.setState(EcLinkMicState.RECEIVE_INVITATION);
        } else if (inviteState == LinkMicInviteInfo.InviteState.CANCEL_LINK_MIC) {
            stateMgr.setState(EcLinkMicState.UN_LINK_MIC);
        }
    }

    public final void updateStateForReply(LinkMicReplyInfo.ReplyState replyState) {
        if (Utils.roomAdapter == null) {
            Utils.logError("EcLinkMicNotifyMgr", "Utils.roomEngineAdapter is null");
            return;
        }

        EcLinkMicService linkMicService = (EcLinkMicService) ServiceUtils.getEcLinkMicService(Utils.roomAdapter);
        if (linkMicService == null) {
            return;
        }
        EcLinkMicStateMgr stateMgr = linkMicService.getStateMgr();

        // ACCEPT_LINK_MIC moves the state to WAITING_LINK and REJECT_LINK_MIC moves it to
        // UN_LINK_MIC; any other reply state changes nothing.
        if (replyState == LinkMicReplyInfo.ReplyState.ACCEPT_LINK_MIC) {
            stateMgr.setState(EcLinkMicState.WAITING_LINK);
        } else if (replyState == LinkMicReplyInfo.ReplyState.REJECT_LINK_MIC) {
            stateMgr.setState(EcLinkMicState.UN_LINK_MIC);
        }
    }
}
