/*
 * Lets a room admin kick a user out of a room, undo the kick, and page through the kick-out
 * history, and it also tells local listeners when the current user has been kicked out. Every
 * request is a protobuf message sent over the adapter's channel to a named service method. Each
 * reply passes through an anonymous ChannelCallback that reports failures through failCallback and
 * successes through the caller's callback. A push receiver is created and registered for push type
 * 0xFE in the constructor, and stays active until release. The kick-out reasons arrive through
 * onReasonsLoaded and are kept in adminReasons for getKickOutReasons.
 */
package com.tencent.ilivesdk.supervisionservice;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.ilivesdk.supervisionservice_interface.KickOutRoomInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceAdapter;
import com.tencent.ilivesdk.supervisionservice_interface.model.AdminReason;
import com.tencent.ilivesdk.supervisionservice_interface.model.PunishedUserInfo;
import com.tencent.ilivesdk.supervisionservice_interface.model.SpvSimpleUserInfo;
import com.tencent.livechatcheck.nano.PushMsg_KickOutSomebody;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.CancelKickOutSomebodyReq;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.CancelKickOutSomebodyRsp;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.GetKickOutUserReq;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.GetKickOutUserRsp;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.KickOutSomebodyReq;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.KickOutSomebodyRsp;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.RoomUserInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class KickOutRoomImpl extends SupervisionBase implements KickOutRoomInterface {

    /**
     * Holds the last non-empty reason list of type 2. It is null until that list first arrives and
     * again after release.
     */
    public List<AdminReason> adminReasons;
    /**
     * Listeners told about a kick-out push, in list order. Null entries are skipped.
     */
    public List<OnKickedOutOfRoomListener> listeners;
    public PushReceiver pushReceiver;

    /**
     * The push callback is registered right away, so the adapter must already be able to create a
     * PushReceiver at construction time.
     */
    public KickOutRoomImpl(final SupervisionServiceAdapter adapter) {
        super(adapter, KickOutRoomImpl.class.getSimpleName());
        registerPushCallback();
    }

    /**
     * Replaces pushReceiver with a new one from the adapter and listens for push type 0xFE.
     */
    public final void registerPushCallback() {
        pushReceiver = adapter.createPushReceiver();
        pushReceiver.registerCallback(0xFE, new PushCallback() {
            @Override
            public void onPush(int type, byte[] bytes, MsgExtInfo msgExtInfo) {
                // The callback is registered for 0xFE but checks the type again, so any other type
                // is ignored.
                if (type != 0xFE) {
                    return;
                }
                logInfo("recv set kick out of room push (0xfe)");

                try {
                    PushMsg_KickOutSomebody pushMsg_kickOutSomebody = PushMsg_KickOutSomebody.parseFrom(bytes);
                    // The push message bytes are decoded as UTF-8, and that text is what every
                    // listener receives.
                    final String msg = new String(pushMsg_kickOutSomebody.msg, StandardCharsets.UTF_8);
                    logInfo("recv set kick out of room push (0xfe) -> msg=" + msg);

                    if (listeners != null && !listeners.isEmpty()) {
                        for (OnKickedOutOfRoomListener listener : listeners) {
                            if (listener != null) {
                                listener.onKickedOutOfRoom(msg);
                            }
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                    logInfo("recv set admin push (0xfd) -> parse exception: " + e.toString());
                }
            }

        });
    }

    /**
     * Releases the push receiver, then clears and drops the listeners and reasons. After this,
     * getKickOutReasons returns null, and a second call finds every field null and does nothing.
     */
    public void release() {
        if (pushReceiver != null) {
            pushReceiver.release();
            pushReceiver = null;
        }

        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }

        if (adminReasons != null) {
            adminReasons.clear();
            adminReasons = null;
        }
    }

    @Override
    public void kickOutUser(long masterId, final long reportId, final long targetUid, final int reasonId, final KickOutUserCallback callback) {
        // When the base check returns true, the request is not sent. The same check guards each of
        // the three request methods.
        if (checkParamsAndCallback("kickOutUser-> reasonId=" + reasonId, callback, masterId, reportId, targetUid)) {
            return;
        }

        KickOutSomebodyReq kickOutSomebodyReq = new KickOutSomebodyReq();
        kickOutSomebodyReq.masterUid = masterId;
        // The admin is always the currently logged-in user, read from the login service for each
        // request.
        kickOutSomebodyReq.adminUid = adapter.getLoginService().getLoginInfo().uid;
        // The reportId argument is sent as the room id, and reasonId as the menu id.
        kickOutSomebodyReq.roomId = reportId;
        kickOutSomebodyReq.targetUid = targetUid;
        kickOutSomebodyReq.menuId = reasonId;

        adapter.getChannel().sendPacket("ilive-ilive_room_admin_svr-ilive_admin_svr-KickOutSomebody", MessageNano.toByteArray(kickOutSomebodyReq), new ChannelCallback() {
            @Override
            public void onError(boolean isSystemError, int errCode, String errMsg) {
                failCallback("kickOutUser-> onError", isSystemError, errCode, errMsg, callback);
            }

            @Override
            public void onRecv(byte[] bytes) {
                if (callback == null) {
                    return;
                }

                try {
                    KickOutSomebodyRsp kickOutSomebodyRsp = KickOutSomebodyRsp.parseFrom(bytes);
                    // A nonzero ret is reported with the server's errMsg. On this path nothing is
                    // logged before the failure callback runs.
                    if (kickOutSomebodyRsp.ret != 0) {
                        failCallback("kickOutUser-> onRecv", false, kickOutSomebodyRsp.ret, kickOutSomebodyRsp.errMsg, callback);
                        return;
                    }
                    logInfo("kickOutUser-> onRecv-> retcode=" + kickOutSomebodyRsp.ret + ", errMsg=" + kickOutSomebodyRsp.errMsg);

                    // Success reports only the target uid, which the anonymous callback captured
                    // from the method arguments.
                    callback.onSuccess(targetUid);
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                    failCallback("kickOutUser-> onRecv-> parse exception", false, -1, e.toString(), callback);
                }
            }
        });
    }

    @Override
    public void cancelKickOutUser(long masterId, final long roomId, final long targetUid, final KickOutUserCallback callback) {
        if (checkParamsAndCallback("cancelKickOutUser", callback, masterId, roomId, targetUid)) {
            return;
        }

        CancelKickOutSomebodyReq cancelKickOutSomebodyReq = new CancelKickOutSomebodyReq();
        cancelKickOutSomebodyReq.masterUid = masterId;
        cancelKickOutSomebodyReq.adminUid = adapter.getLoginService().getLoginInfo().uid;
        cancelKickOutSomebodyReq.roomId = roomId;
        cancelKickOutSomebodyReq.targetUid = targetUid;

        adapter.getChannel().sendPacket("ilive-ilive_room_admin_svr-ilive_admin_svr-CancelKickOutSomebody", MessageNano.toByteArray(cancelKickOutSomebodyReq), new ChannelCallback() {
            @Override
            public void onError(boolean isSystemError, int errCode, String errMsg) {
                failCallback("cancelKickOutUser-> onError", isSystemError, errCode, errMsg, callback);
            }

            @Override
            public void onRecv(byte[] bytes) {
                if (callback == null) {
                    return;
                }

                try {
                    CancelKickOutSomebodyRsp cancelKickOutSomebodyRsp = CancelKickOutSomebodyRsp.parseFrom(bytes);
                    // The reply is logged before ret is checked, so both failed and successful
                    // replies appear in the log.
                    logInfo("cancelKickOutUser-> onRecv-> retcode=" + cancelKickOutSomebodyRsp.ret + ", errMsg=" + cancelKickOutSomebodyRsp.errMsg);
                    if (cancelKickOutSomebodyRsp.ret != 0) {
                        failCallback("cancelKickOutUser-> onRecv", false, cancelKickOutSomebodyRsp.ret, cancelKickOutSomebodyRsp.errMsg, callback);
                        return;
                    }

                    callback.onSuccess(targetUid);
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                    failCallback("cancelKickOutUser-> onRecv-> parse exception", false, -1, e.toString(), callback);
                }
            }
        });
    }

    @Override
    public List<AdminReason> getKickOutReasons() {
        return adminReasons;
    }

    @Override
    public void onReasonsLoaded(int reasonType, List<AdminReason> reasonList) {
        if (reasonType != 2) {
            return;
        }
        if (reasonList == null) {
            return;
        }
        if (reasonList.isEmpty()) {
            return;
        }

        if (adminReasons == null) {
            adminReasons = new ArrayList<>();
        }

        // Replaces the old contents instead of appending to them, so repeated loads never produce
        // duplicate reasons.
        adminReasons.clear();
        adminReasons.addAll(reasonList);
    }

    @Override
    public void queryKickOutHistory(long masterId, long reportId, int page, int pageSize, final QueryKickOutHistoryCallback callback) {
        if (checkParamsAndCallback("queryKickOutHistory", callback, masterId, reportId, pageSize)) {
            return;
        }
        // The page and size are clamped after the base check, so the check sees the raw pageSize.
        // For example, page -3 with pageSize 500 becomes page 0 with pageSize 200.
        page = page < 0 ? 0 : page;
        pageSize = pageSize <= 200 ? pageSize : 200;

        GetKickOutUserReq getKickOutUserReq = new GetKickOutUserReq();
        getKickOutUserReq.roomId = reportId;
        getKickOutUserReq.pageNum = page;
        getKickOutUserReq.qunatity = pageSize;
        byte[] reqData = MessageNano.toByteArray(getKickOutUserReq);

        adapter.getChannel().sendPacket("ilive-ilive_room_admin_svr-ilive_admin_svr-GetKickOutUser", reqData, new ChannelCallback() {
            @Override
            public void onError(boolean isSystemError, int errCode, String errMsg) {
                failCallback("queryKickOutHistory-> onError", isSystemError, errCode, errMsg, callback);
            }

            @Override
            public void onRecv(byte[] bytes) {
                if (callback == null) {
                    return;
                }

                try {
                    GetKickOutUserRsp getKickOutUserRsp = GetKickOutUserRsp.parseFrom(bytes);
                    logInfo("queryKickOutHistory-> onRecv-> retcode=" + getKickOutUserRsp.ret + ", errMsg=" + getKickOutUserRsp.errMsg);

                    if (getKickOutUserRsp.ret != 0) {
                        failCallback("queryKickOutHistory-> onRecv", false, getKickOutUserRsp.ret, getKickOutUserRsp.errMsg, callback);
                        return;
                    }

                    // The server's sum is passed through as the total count, independent of how
                    // many users this page holds.
                    int totalCount = getKickOutUserRsp.sum;
                    // Only exactly 1 counts as the end here, unlike the block history handler,
                    // which treats any nonzero value as the end.
                    boolean isEnd = getKickOutUserRsp.isEnd == 1;
                    // The list is null when the reply has no users.
                    List<PunishedUserInfo> punishedHistory = parseKickOutList(getKickOutUserRsp);
                    callback.onSuccess(punishedHistory, totalCount, isEnd);
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                    failCallback("queryKickOutHistory-> onRecv-> parse exception", false, -1, e.toString(), callback);
                }
            }
        });
    }

    /**
     * Wraps each non-null RoomUserInfo in a PunishedUserInfo, using the operation time as the
     * punish time. A missing or empty userList gives null, not an empty list.
     */
    public final List<PunishedUserInfo> parseKickOutList(GetKickOutUserRsp getKickOutUserRsp) {
        if (getKickOutUserRsp.userList == null || getKickOutUserRsp.userList.length <= 0) {
            logInfo("parseKickOutList-> rsp.userList is null ");
            return null;
        }
        logInfo("KickOutRoomImpl", "parseKickOutList-> rsp.userList = " + getKickOutUserRsp.userList.length);
        List<PunishedUserInfo> kickOutUserInfoList = new ArrayList<>();
        for (RoomUserInfo userEx : getKickOutUserRsp.userList) {
            if (userEx != null) {
                PunishedUserInfo kickOutUserInfo = new PunishedUserInfo();

                SpvSimpleUserInfo userInfo = new SpvSimpleUserInfo();
                userInfo.uid = userEx.uid;
                // The gender field is a boolean, mapped as true to WOMAN and false to MAN.
                userInfo.gender = userEx.gender ? SpvSimpleUserInfo.Gender.WOMAN : SpvSimpleUserInfo.Gender.MAN;
                userInfo.nickname = userEx.nickName;
                userInfo.faceUrl = userEx.faceUrl;
                kickOutUserInfo.userInfo = userInfo;

                kickOutUserInfo.punishTime = userEx.opTime;
                kickOutUserInfoList.add(kickOutUserInfo);
                logInfo("parseKickOutList-> userInfo=" + kickOutUserInfo.toString());
            }
        }
        return kickOutUserInfoList;
    }
}
