/*
 * Keeps the local user's link-mic session in step with the link-mic server. Requests go out
 * through the channel as protobuf-nano bytes. Their replies and server pushes with id 216 update
 * the shared fields openState, linkingState, linkMicType, playType, linkMicConfig and
 * linkMicUsers. setAdapter must run first, since it supplies the channel and logger that every
 * request uses, and attachContext then registers this object for pushes. Each info-query reply and
 * each state or list push is turned into a LinkMicChangePushInfo and handed to every registered
 * state listener, flagged true for a query reply and false for a push. Linking state is derived
 * from the user list, and the local user is stripped from that list when the local user is the
 * anchor.
 */
package com.tencent.ilivesdk.linkmicbizservice;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.linkmicbizservice.nano.GetMidLinkMicSigReq;
import com.tencent.ilivesdk.linkmicbizservice.nano.GetMidLinkMicSigRsp;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceAdapter;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceInterface;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicConfig;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicLinkingState;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicOpenState;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicStateListener;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicSwitchCallback;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicUserNative;
import com.tencent.ilivesdk.linkmicbizserviceinterface.MuteAnchorAudioCallback;
import com.tencent.ilivesdk.linkmicbizserviceinterface.RequestLinkMicSigCallback;
import com.tencent.trpcprotocol.ilive.iliveLinkMicExtSvr.iliveLinkMicExtSvr.nano.LinkMicEvent;
import com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano.LinkConfig;
import com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano.LinkMicInfoGetReq;
import com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano.LinkMicInfoGetRsp;
import com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano.LinkMicSwitchReq;
import com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano.MuteAnchorAudioReq;
import com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano.UserPlaceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 连麦业务模块
 */

public class LinkMicBizService implements LinkMicBizServiceInterface, PushCallback {
    public ChannelInterface channel;
    public LogInterface logger;
    public LinkMicBizServiceAdapter adapter;
    public final String tag = "LinkMicBizService";
    public final String serviceName = "ilive-link_mic-link_mic_svr";// 连麦业务服务
    /**
     * Only pushes carrying this id are handled in onPush, and attachContext registers under it.
     */
    public final int pushId = 216;

    /**
     * Becomes OPENING on a successful open reply, an info reply with nonzero micState, or a push
     * with state 1.
     */
    public LinkMicOpenState openState = LinkMicOpenState.UNOPEN;
    public LinkMicLinkingState linkingState = LinkMicLinkingState.UNLINKING;
    /**
     * Layout code returned by getLinkMicCount. It is set to the requested type on a successful
     * open, mapped from linkConfig in an info reply (2 audio, 0 same screen, 1 big/small screen),
     * or copied from a state push.
     */
    public int linkMicType = 0;
    /**
     * Created on the first addStateListener and null until then, which notifyStateListeners
     * tolerates.
     */
    public ArrayList<LinkMicStateListener> stateListeners;
    /**
     * Sent as LinkConfig.playType when opening. switchLinkMic forces it to 0, while info replies
     * and state pushes overwrite it.
     */
    public int playType = 0;
    public PushReceiver pushReceiver;
    /**
     * For each open type, entries 1, 2 and 3 become mediaType, mixType and modelType of the
     * LinkConfig built in sendOpenLinkMic; for example, type 2 gives mediaType 1, mixType 1 and
     * modelType 0.
     */
    public static final int[] TYPE_0_VALUES = {0, 0, 0, 1};
    public static final int[] TYPE_1_VALUES = {0, 0, 1, 0};
    public static final int[] TYPE_2_VALUES = {0, 1, 1, 0};
    public LinkMicConfig linkMicConfig;
    public FailEventListener failEventListener;
    /**
     * Last user list from an info reply or list push. It keeps the local user because it is copied
     * before updateLinkingState can strip that user.
     */
    public List<LinkMicUserNative> linkMicUsers = new ArrayList<>();

    @Override
    public void reset() {
        openState = LinkMicOpenState.UNOPEN;
        linkingState = LinkMicLinkingState.UNLINKING;
    }

    @Override
    public LinkMicLinkingState getLinkingState() {
        return linkingState;
    }

    /**
     * Works on a copy, so the kept user list still holds the local user.
     */
    @Override
    public void refreshState() {
        // Recomputes linking state from the last kept user list without contacting the server.
        updateLinkingState(new ArrayList<>(linkMicUsers));
    }

    @Override
    public LinkMicOpenState getOpenState() {
        return openState;
    }

    @Override
    public void onDestroy() {
        // Null when attachContext was never called or the adapter supplied no receiver.
        if (pushReceiver != null) {
            pushReceiver.release();
        }
    }

    @Override
    public int getLinkMicCount() {
        return linkMicType;
    }

    @Override
    public void setAdapter(LinkMicBizServiceAdapter adapter) {
        // Must precede attachContext and every request, since the channel and logger read here are
        // used by all later calls.
        this.adapter = adapter;
        channel = this.adapter.getChannel();
        logger = this.adapter.getLogger();
    }

    @Override
    public void attachContext(Context context) {
        // Registration for push id 216 happens only when the adapter supplies a receiver.
        pushReceiver = adapter.getPushReceiver();
        if (pushReceiver != null) {
            pushReceiver.registerCallback(pushId, this);
        }
    }

    @Override
    public void switchLinkMic(int type, LinkMicSwitchCallback switchCallback) {
        // This guarantees that the LinkConfig built in sendOpenLinkMic carries playType 0,
        // whatever a push or info reply stored earlier.
        playType = 0;// 这里将playType设置成0
        sendOpenLinkMic(type, switchCallback);
    }

    @Override
    public void openLinkMic(final LinkMicSwitchCallback switchCallback) {
        // Sends LinkMicSwitch with micState 0 and no linkConfig. A successful reply marks the
        // session UNOPEN and calls onCloseSuccess, while an error calls onOpenFail. A null
        // switchCallback is allowed.
        LinkMicSwitchReq req = new LinkMicSwitchReq();
        req.uid = adapter.getLoginService().getLoginInfo().uid;
        req.micState = 0;// 0 关 1 开
        logger.debug(tag, "enter clock Link Mic");
        byte[] data = MessageNano.toByteArray(req);
        channel.sendToPeer(serviceName, "LinkMicSwitch", data, new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int errCode, String msg) {
                logger.error(tag, "onOpenLinkMicError--code=" + errCode + ";msg=" + msg);
                if (switchCallback != null) {
                    switchCallback.onOpenFail(errCode, msg);
                }
            }

            @Override
            public void onRecv(byte[] data) {
                logger.info(tag, "onCloseLinkMicSuccess");
                openState = LinkMicOpenState.UNOPEN;
                if (switchCallback != null) {
                    switchCallback.onCloseSuccess();
                }
            }
        });
    }

    @Override
    public void kickUser(long type) {
        // Sends LinkMicInfoGet with the argument as anchorUid. On a parsable reply it rebuilds
        // open state, layout, play type and the user list, then notifies listeners with
        // isDetectEffect true. Channel errors are only logged.
        LinkMicInfoGetReq req = new LinkMicInfoGetReq();
        req.anchorUid = type;
        byte[] data = MessageNano.toByteArray(req);
        channel.sendToPeer(serviceName, "LinkMicInfoGet", data, new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int errCode, String msg) {
                logger.error(tag, "requestLinkMicState error");
            }

            @Override
            public void onRecv(byte[] data) {
                try {
                    LinkMicInfoGetRsp rsp = LinkMicInfoGetRsp.parseFrom(data);
                    // Any nonzero micState counts as open.
                    if (rsp.micState == 0) {
                        openState = LinkMicOpenState.UNOPEN;
                    } else {
                        openState = LinkMicOpenState.OPENING;
                    }
                    // Audio media takes precedence, so an audio reply gives 2 regardless of
                    // mixType. A video reply whose mixType matches neither enum ordinal leaves
                    // linkMicType unchanged.
                    if (rsp.linkConfig.mediaType == LinkMicStateListener.LinkMicVideoType.AUDIO.ordinal()) {
                        linkMicType = 2;
                    } else {
                        if (rsp.linkConfig.mixType == LinkMicStateListener.LinkMicPushType.SAME_SCREEN.ordinal()) {
                            linkMicType = 0;
                        } else if (rsp.linkConfig.mixType == LinkMicStateListener.LinkMicPushType.BIG_SMALL_SCREEN.ordinal()) {
                            linkMicType = 1;
                        }
                    }
                    playType = rsp.linkConfig.playType;
                    logger.info(tag, "requestLinkMicState success,state is:" + openState + ";mLinkMicType=" + linkMicType);
                    List<LinkMicUserNative> receivedUserList = new ArrayList<LinkMicUserNative>();
                    if (rsp.placeInfos != null && rsp.placeInfos.length > 0) {
                        for (int i = 0; i < rsp.placeInfos.length; i++) {
                            UserPlaceInfo userPlaceInfo = rsp.placeInfos[i];
                            LinkMicUserNative user = new LinkMicUserNative();
                            user.uid = userPlaceInfo.uid;
                            user.tinyId = userPlaceInfo.roomid;
                            user.timestamp = userPlaceInfo.userType;
                            // A user whose uid appears in muteList gets status 1; others keep the
                            // status of a newly constructed LinkMicUserNative.
                            if (rsp.muteList != null && rsp.muteList.uids != null) {
                                if (containsUid(rsp.muteList.uids, user.uid)) {
                                    user.status = 1;
                                }
                            }
                            receivedUserList.add(user);
                        }
                    }
                    // The kept list is replaced before updateLinkingState runs, because that call
                    // may remove the local user from receivedUserList; copying first keeps that
                    // user in linkMicUsers.
                    linkMicUsers.clear();
                    linkMicUsers.addAll(receivedUserList);
                    logger.info(tag, "requestLinkMicState success,current_list is:" + receivedUserList);
                    updateLinkingState(receivedUserList);
                    LinkMicStateListener.LinkMicChangePushInfo pushInfo = new LinkMicStateListener.LinkMicChangePushInfo();
                    pushInfo.linkMicState = new LinkMicStateListener.LinkMicState();
                    pushInfo.linkMicState.linkMicId = rsp.anchorUid;
                    pushInfo.linkMicState.state = openState.ordinal();
                    pushInfo.linkMicList = new LinkMicStateListener.LinkMicList();
                    // This is the list as left by updateLinkingState, so when the local user is
                    // the anchor, listeners receive it without that user.
                    pushInfo.linkMicList.users = receivedUserList;
                    pushInfo.locationInfo = PushPbDataConvertUtils.toLocationInfo(rsp);
                    pushInfo.statusInfo = PushPbDataConvertUtils.toStatusInfo(rsp);
                    pushInfo.extraInfo = rsp.linkMicId;
                    notifyStateListeners(true, pushInfo);

                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void addStateListener(LinkMicStateListener listener) {
        // Listeners are appended without a duplicate check, so adding one twice makes it fire
        // twice per notification.
        if (stateListeners == null) {
            stateListeners = new ArrayList<>();
        }
        stateListeners.add(listener);
    }

    @Override
    public void requestLinkMicSig(long roomId, String linkMicId, final RequestLinkMicSigCallback callback) {
        GetMidLinkMicSigReq req = new GetMidLinkMicSigReq();
        req.roomId = roomId;
        req.linkMicId = linkMicId;
        byte[] data = MessageNano.toByteArray(req);
        channel.sendToPeer("link_mic-live_link_mic_sig-live_link_mic_sig", "GetMidLinkMicSig", data, new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int errCode, String msg) {
                callback.onFail(errCode, msg);
                if (failEventListener != null) {
                    failEventListener.onLinkMicRecover();
                }
            }

            @Override
            public void onRecv(byte[] data) {
                try {
                    GetMidLinkMicSigRsp rsp = GetMidLinkMicSigRsp.parseFrom(data);
                    long sdkInnerID = rsp.imsdkTinyid;
                    adapter.getLogger().info(tag, "get userSig success;tinyId=" + sdkInnerID);
                    callback.onSuccess(rsp.sig, sdkInnerID);
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                    // Parse failures are reported with code -1 and a fixed message.
                    callback.onFail(-1, "requestLinkMicSig parse exception");
                    if (failEventListener != null) {
                        failEventListener.onLinkMicRecover();
                    }
                }
            }
        });
    }

    @Override
    public void muteAnchorAudio(long dstUid, boolean mute, final MuteAnchorAudioCallback callback) {
        long uid = adapter.getLoginService().getLoginInfo().uid;
        MuteAnchorAudioReq req = new MuteAnchorAudioReq();
        req.opUid = uid;
        req.dstUid = dstUid;
        req.muteOption = (mute ? 1 : 2);// 1 mute 2 unmute
        byte[] data = MessageNano.toByteArray(req);
        channel.sendToPeer(serviceName, "MuteAnchorAudio", data, new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int errCode, String msg) {
                logger.debug(tag, "onMuteError");
                callback.onFail(errCode, msg);
            }

            @Override
            public void onRecv(byte[] data) {
                logger.debug(tag, "onMuteSuccess");
                callback.onSuccess();
            }
        });
    }

    /**
     * Builds a LinkConfig for the type from the current playType and the TYPE_n_VALUES table, then
     * sends LinkMicSwitch with micState 1. Only a successful reply updates linkMicConfig,
     * openState and linkMicType, so after an error the previous state remains. An error calls
     * onCloseFail and the fail listener's onLinkMicFail. switchCallback must be non-null.
     */
    public final void sendOpenLinkMic(final int type, final LinkMicSwitchCallback switchCallback) {
        final LinkConfig linkConfig;
        switch (type) {
            case 2:
                linkConfig = buildLinkConfig(playType, TYPE_2_VALUES[1], TYPE_2_VALUES[2], TYPE_2_VALUES[3]);
                break;
            case 1:
                linkConfig = buildLinkConfig(playType, TYPE_1_VALUES[1], TYPE_1_VALUES[2], TYPE_1_VALUES[3]);
                break;
            case 0:
                linkConfig = buildLinkConfig(playType, TYPE_0_VALUES[1], TYPE_0_VALUES[2], TYPE_0_VALUES[3]);
                break;
            // An unknown type sends a default LinkConfig, and on success linkMicType still takes
            // that type.
            default:
                linkConfig = new LinkConfig();
                break;
        }
        LinkMicSwitchReq req = new LinkMicSwitchReq();
        req.micState = 1;
        req.uid = adapter.getLoginService().getLoginInfo().uid;
        req.linkConfig = linkConfig;
        byte[] data = MessageNano.toByteArray(req);
        logger.debug(tag, "enter open Link Mic");
        channel.sendToPeer(serviceName, "LinkMicSwitch", data, new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int errCode, String msg) {
                logger.error(tag, "onOpenLinkMicError--code=" + errCode + ";msg=" + msg);
                switchCallback.onCloseFail(errCode, msg);
                if (failEventListener != null) {
                    failEventListener.onLinkMicFail();
                }
            }

            @Override
            public void onRecv(byte[] data) {
                logger.info(tag, "onOpenLinkMicSuccess");
                // This is the same LinkConfig object that was sent, so the stored config matches
                // the request.
                setLinkMicConfig(linkConfig);
                openState = LinkMicOpenState.OPENING;
                linkMicType = type;
                switchCallback.onOpenSuccess();
            }
        });
    }

    /**
     * Linear scan; a null array gives false, and duplicates do not change the result.
     */
    public final boolean containsUid(long[] uids, long selfUid) {
        if (uids == null) {
            return false;
        }
        for (long uid : uids) {
            if (uid == selfUid) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any entry has the logged-in uid; null or empty input gives false. The loop does not
     * stop at the first match and reads the login uid for every entry.
     */
    public final boolean containsSelf(List<LinkMicUserNative> users) {
        boolean contains = false;
        if (users != null && users.size() > 0) {
            for (LinkMicUserNative playerUserAudience : users) {
                if (playerUserAudience.uid == adapter.getLoginService().getLoginInfo().uid) {
                    contains = true;
                }
            }
        }
        return contains;
    }

    /**
     * For the anchor, linking means the list holds the anchor plus someone else, and the anchor's
     * entries are removed from the list as a side effect. For anyone else, linking means more than
     * one user. Example: a non-anchor with [A, B] becomes LINGKING, while an anchor absent from
     * [A, B] becomes UNLINKING.
     */
    public final void updateLinkingState(List<LinkMicUserNative> receivedUserList) {
        if (isSelfAnchor()) {
            if (containsSelf(receivedUserList)) {
                refreshLinkingState(receivedUserList);
            } else {
                linkingState = LinkMicLinkingState.UNLINKING;
            }
        } else {
            linkingState = receivedUserList.size() > 1
                    ? LinkMicLinkingState.LINGKING : LinkMicLinkingState.UNLINKING;
        }
    }

    /**
     * Decides the state from the size before removal, then strips every entry with the logged-in
     * uid from the caller's list, which must be mutable. Example: [self, A] gives LINGKING and
     * leaves [A]; [self] gives UNLINKING and leaves an empty list.
     */
    public final void refreshLinkingState(List<LinkMicUserNative> receivedUserList) {
        if (receivedUserList.size() > 1) {
            linkingState = LinkMicLinkingState.LINGKING;
        } else {
            linkingState = LinkMicLinkingState.UNLINKING;
        }
        Iterator<LinkMicUserNative> iterator = receivedUserList.iterator();
        while (iterator.hasNext()) {
            LinkMicUserNative user = iterator.next();
            if (user.uid == adapter.getLoginService().getLoginInfo().uid) {
                iterator.remove();
            }
        }
    }

    /**
     * pushType is stored as mixType; the other arguments go to fields of the same name.
     */
    public final LinkConfig buildLinkConfig(int playType, int mediaType, int pushType, int modelType) {
        LinkConfig linkConfig = new LinkConfig();
        linkConfig.mixType = pushType;
        linkConfig.mediaType = mediaType;
        linkConfig.playType = playType;
        linkConfig.modelType = modelType;
        return linkConfig;
    }

    public final boolean isSelfAnchor() {
        // The local user counts as the anchor when the adapter's app id equals the logged-in uid.
        return adapter.getAppId() == adapter.getLoginService().getLoginInfo().uid;
    }

    /**
     * Listeners are called in registration order on the calling thread; with none registered this
     * does nothing.
     */
    public final void notifyStateListeners(boolean isDetectEffect, LinkMicStateListener.LinkMicChangePushInfo linkMicChangePushInfo) {
        if (stateListeners != null) {
            for (LinkMicStateListener listener : stateListeners) {
                listener.onLinkMicStateChanged(isDetectEffect, linkMicChangePushInfo);
            }
        }
    }

    @Override
    public void addFailEventListener(FailEventListener failEventListener) {
        // Replaces any earlier fail listener, since only one is held.
        this.failEventListener = failEventListener;
    }

    public final void setLinkMicConfig(LinkConfig config) {
        // Copies the four fields into a new LinkMicConfig that replaces the previous one.
        linkMicConfig = new LinkMicConfig();
        linkMicConfig.mediaType = config.mediaType;
        linkMicConfig.mixType = config.mixType;
        linkMicConfig.playType = config.playType;
        linkMicConfig.modelType = config.modelType;
    }

    @Override
    public void onPush(int pushId, byte[] data, MsgExtInfo msgExtInfo) {
        // Other push ids and null payloads are ignored without logging.
        if (pushId == this.pushId) {
            if (data != null) {
                logger.info(tag, "Link mic push onRecv");
                try {
                    LinkMicEvent event = LinkMicEvent.parseFrom(data);
                    if (event == null) {
                        return;
                    }
                    LinkMicStateListener.LinkMicChangePushInfo pushInfo = new LinkMicStateListener.LinkMicChangePushInfo();
                    // Type 1 is a state change. Layout and play type come from the converted
                    // state, openState follows state 0 or 1 (any other value keeps it), and
                    // linkMicConfig is rebuilt from event.state.
                    if (event.type == 1L) {
                        pushInfo.eventType = LinkMicStateListener.LinkMicEventType.LINK_MIC_STATE_CHANGED.ordinal();
                        pushInfo.linkMicState = PushPbDataConvertUtils.toLinkMicState(event);
                        linkMicType = pushInfo.linkMicState.linkMicType;
                        playType = pushInfo.linkMicState.type;
                        logger.info(tag, "Link mic push onRecv LINK_MIC_STATE_CHANGED-linkMicState=" + pushInfo.linkMicState + ";mLinkMicType=" + linkMicType);
                        if (pushInfo.linkMicState.state == 0L) {
                            openState = LinkMicOpenState.UNOPEN;
                        } else if (pushInfo.linkMicState.state == 1L) {
                            openState = LinkMicOpenState.OPENING;
                        }
                        LinkMicConfig linkMicConfig = new LinkMicConfig();
                        linkMicConfig.playType = (int) event.state.playType;
                        linkMicConfig.mediaType = (int) event.state.mediaType;
                        linkMicConfig.mixType = (int) event.state.mixType;
                        linkMicConfig.modelType = event.state.modelType;
                        this.linkMicConfig = linkMicConfig;
                    } else if (event.type == 2L) {
                        logger.info(tag, "Link mic push onRecv LINK_MIC_EVENT_NOTIFY");
                        pushInfo.eventType = LinkMicStateListener.LinkMicEventType.LINK_MIC_EVENT_NOTIFY.ordinal();
                        pushInfo.linkMicList = PushPbDataConvertUtils.toLinkMicList(event);
                        linkMicUsers.clear();
                        linkMicUsers.addAll(pushInfo.linkMicList.users);
                        logger.info(tag, "Link mic push onRecv LINK_MIC_EVENT_NOTIFY-linkMicList=" + pushInfo.linkMicList.users);
                        updateLinkingState(pushInfo.linkMicList.users);
                        pushInfo.locationInfo = PushPbDataConvertUtils.toLocationInfo(event);
                        pushInfo.extraInfo = event.list.linkMicId;
                    }
                    // Any other event type still notifies listeners, with pushInfo left as newly
                    // constructed; isDetectEffect is false for every push.
                    notifyStateListeners(false, pushInfo);
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
