/*
 * Queries and changes the administrators of an anchor's room and passes admin status pushes on to
 * listeners. Constructing the object registers a push receiver right away. Each push is decoded,
 * checked against lastAdminState so that repeated grants are dropped, and then sent to every entry
 * in adminStatusListeners. queryAdminList, queryIsAdmin, setAdmin and cancelAdmin check their ids
 * through the base class, encode a protobuf request, send it by service name over the adapter's
 * channel and map the reply onto the caller's callback. A non-zero ret or a decode error goes to
 * onFail, and release drops the receiver and the listeners.
 */
package com.tencent.ilivesdk.supervisionservice;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.ilivesdk.supervisionservice_interface.RoomAdminInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceAdapter;
import com.tencent.ilivesdk.supervisionservice_interface.model.RoomAdminInfo;
import com.tencent.ilivesdk.supervisionservice_interface.model.RoomAdminList;
import com.tencent.ilivesdk.supervisionservice_interface.model.SpvSimpleUserInfo;
import com.tencent.livechatcheck.nano.PushMsg_SetAdmin;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.AdminDetail;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.IsRoomAdminReq;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.IsRoomAdminRsp;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.ListRoomAdminReq;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.ListRoomAdminRsp;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.SetRoomAdminReq;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.SetRoomAdminRsp;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RoomAdminImpl extends SupervisionBase implements RoomAdminInterface {

    /**
     * Read by the push handler; while this is null or empty, pushes still update lastAdminState
     * but nobody is told.
     */
    public List<OnAdminStatusChangedListener> adminStatusListeners;
    public PushReceiver pushReceiver;
    /**
     * Last pushed admin state: -1 before any push, then 1 for admin and 0 for not admin.
     */
    public int lastAdminState = -1;

    public RoomAdminImpl(SupervisionServiceAdapter serviceAdapter) {
        super(serviceAdapter, "RoomAdminImpl");
        // Registering here means pushes can be handled as soon as the object exists; release gives
        // the receiver up.
        registerSetAdminPush();
    }

    public final void registerSetAdminPush() {
        pushReceiver = adapter.createPushReceiver();
        pushReceiver.registerCallback(0xfd, new PushCallback() {
            @Override
            public void onPush(int type, byte[] data, MsgExtInfo ext) {
                if (type != 0xfd) {
                    return;
                }
                logInfo("recv set admin push (0xfd)");
                try {
                    PushMsg_SetAdmin pushMsg = PushMsg_SetAdmin.parseFrom(data);
                    boolean isAdmin = pushMsg.setAdmin;
                    // msg and sig arrive as raw bytes and are decoded as UTF-8; msg is what
                    // listeners get along with the flag.
                    String msg = new String(pushMsg.msg, StandardCharsets.UTF_8);
                    logInfo("recv set admin push (0xfd) -> isAdmin" + isAdmin + ", msg=" + msg + ", " +
                            "rightsMask=" + pushMsg.rightsMask + ", sig=" + new String(pushMsg.sig,
                            StandardCharsets.UTF_8));
                    int adminState = isAdmin ? 1 : 0;
                    // 重复的设置管理员推送不再通知
                    if (lastAdminState > 0 && adminState == lastAdminState) {
                        logInfo("recv set admin push (0xfd) -> recv push again");
                        return;
                    } else {
                        lastAdminState = adminState;
                    }
                    if (adminStatusListeners == null || adminStatusListeners.isEmpty()) {
                        return;
                    }
                    for (OnAdminStatusChangedListener listener : adminStatusListeners) {
                        if (listener == null) {
                            continue;
                        }
                        listener.onAdminStatusChanged(isAdmin, msg);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    // A push that cannot be decoded is only logged; lastAdminState stays as it was
                    // and no listener is called.
                    e.printStackTrace();
                    logInfo("recv set admin push (0xfd) -> parse exception: " + e.toString());
                }
            }
        });
    }

    /**
     * Both fields are set to null after releasing, so a second call does nothing. Clearing the
     * list empties the list object itself, not just this reference.
     */
    public void release() {
        if (pushReceiver != null) {
            pushReceiver.release();
            pushReceiver = null;
        }
        if (adminStatusListeners != null) {
            adminStatusListeners.clear();
            adminStatusListeners = null;
        }
    }

    @Override
    public void queryAdminList(long anchorUid, long roomId, QueryAdminListCallback callback) {
        // Always passes isOnline false, so the request carries state 0.
        fetchAdminList(anchorUid, roomId, false, callback);
    }

    public final void fetchAdminList(final long anchorUid, final long roomId, final boolean isOnline,
                                     final QueryAdminListCallback callback) {
        // anchorUid and roomId must both be above zero; a failed check returns without calling the
        // callback, while a null callback still lets the request go out.
        boolean hasError = checkParamsAndCallback("fetchAdminList-> isOnline=" + isOnline, callback, anchorUid,
                roomId);
        if (hasError) {
            return;
        }
        adapter.getLogger().i("RoomAdminImpl", "fetchAdminList-> anchorUid=" + anchorUid + ", roomId=" + roomId + ", " +
                "isOnline=" + isOnline);
        ListRoomAdminReq listRoomAdminReq = new ListRoomAdminReq();
        listRoomAdminReq.masterUid = anchorUid;
        listRoomAdminReq.roomId = roomId;
        // isOnline true maps to state 1, anything else to 0.
        listRoomAdminReq.state = isOnline ? 1 : 0;
        // Admin requests go by service name through sendPacket, unlike the numbered sendRequest
        // used for reports.
        adapter.getChannel().sendPacket("ilive-ilive_room_admin_svr-ilive_admin_svr-ListRoomAdmin",
                MessageNano.toByteArray(listRoomAdminReq), new ChannelCallback() {
                    @Override
                    public void onError(boolean isTimeout, int errCode, String errMsg) {
                        failCallback("fetchAdminList-> onError", isTimeout, errCode, errMsg, callback);
                    }

                    @Override
                    public void onRecv(byte[] bytes) {
                        if (callback == null) {
                            return;
                        }
                        try {
                            ListRoomAdminRsp listRoomAdminRsp = ListRoomAdminRsp.parseFrom(bytes);
                            // A non-zero ret fails before the log line below, so only successful
                            // replies are logged there.
                            if (listRoomAdminRsp.ret != 0) {
                                failCallback("fetchAdminList-> onRecv", false, listRoomAdminRsp.ret,
                                        listRoomAdminRsp.errMsg, callback);
                                return;
                            }
                            logInfo("fetchAdminList-> onRecv-> retcode=" + listRoomAdminRsp.ret + ", errMsg=" + listRoomAdminRsp.errMsg);
                            RoomAdminList admins = new RoomAdminList();
                            admins.adminLimit = listRoomAdminRsp.adminLimit;
                            admins.isMasterInRoom = listRoomAdminRsp.isMasterInRoom;
                            // adminInfos is null rather than an empty list when the server returns
                            // no admins, so callers must null-check it.
                            admins.adminInfos = parseAdminList(listRoomAdminRsp);
                            callback.onAdminListResult(admins);
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                            failCallback("fetchAdminList-> onRecv-> parse exception",
                                    false, -1, e.toString(), callback);
                        }
                    }
                });
    }

    /**
     * Maps each AdminDetail to a RoomAdminInfo that wraps a SpvSimpleUserInfo. Null entries are
     * skipped, so the result can be shorter than the array; for example, three entries with one
     * null give a list of two. An absent or empty array returns null.
     */
    public final List<RoomAdminInfo> parseAdminList(ListRoomAdminRsp listRoomAdminRsp) {
        if (listRoomAdminRsp.admins == null || listRoomAdminRsp.admins.length <= 0) {
            logInfo("fetchAdminList-> rsp.admins is null ");
            return null;
        } else {
            logInfo("RoomAdminImpl", "fetchAdminList-> rsp.admins = " + listRoomAdminRsp.admins.length);
            List<RoomAdminInfo> adminList = new ArrayList<>();
            RoomAdminInfo adminInfo;
            SpvSimpleUserInfo simpleUserInfo;
            for (AdminDetail admin : listRoomAdminRsp.admins) {
                if (admin == null) {
                    continue;
                }
                simpleUserInfo = new SpvSimpleUserInfo();
                simpleUserInfo.uid = admin.uid;
                // A true gender flag maps to WOMAN and false maps to MAN.
                simpleUserInfo.gender = admin.gender ? SpvSimpleUserInfo.Gender.WOMAN : SpvSimpleUserInfo.Gender.MAN;
                simpleUserInfo.nickname = admin.nickname;
                simpleUserInfo.signature = admin.sign;
                simpleUserInfo.faceUrl = admin.faceUrl;
                simpleUserInfo.face = admin.face;
                adminInfo = new RoomAdminInfo();
                adminInfo.userInfo = simpleUserInfo;
                adminInfo.isAdminInRoom = admin.isAdminInRoom;
                adminList.add(adminInfo);
                logInfo("parseAdminList-> admininfo: " + adminInfo.toString());
            }
            return adminList;
        }
    }

    @Override
    public void queryIsAdmin(long anchorUid, long roomId, long uin, QueryIsAdminCallback callback) {
        // anchorUid, roomId and uin must all be above zero.
        boolean hasError = checkParamsAndCallback("isAdmin", callback, anchorUid, roomId, uin);
        if (hasError) {
            return;
        }
        IsRoomAdminReq isRoomAdminReq = new IsRoomAdminReq();
        isRoomAdminReq.masterUid = anchorUid;
        isRoomAdminReq.adminUid = uin;
        isRoomAdminReq.roomId = roomId;
        adapter.getChannel().sendPacket("ilive-ilive_room_admin_svr-ilive_admin_svr-IsRoomAdmin",
                MessageNano.toByteArray(isRoomAdminReq), new ChannelCallback() {
                    @Override
                    public void onError(boolean isTimeout, int errCode, String errMsg) {
                        failCallback("isAdmin-> onError", isTimeout, errCode, errMsg, callback);
                    }

                    @Override
                    public void onRecv(byte[] bytes) {
                        if (callback == null) {
                            return;
                        }
                        try {
                            IsRoomAdminRsp isRoomAdminRsp = IsRoomAdminRsp.parseFrom(bytes);
                            logInfo("isAdmin-> onRecv-> retcode=" + isRoomAdminRsp.ret + ", errMsg=" + isRoomAdminRsp.errMsg);
                            if (isRoomAdminRsp.ret != 0) {
                                failCallback("isAdmin-> onRecv", false, isRoomAdminRsp.ret, isRoomAdminRsp.errMsg,
                                        callback);
                                return;
                            }
                            // Only isAdmin equal to 1 counts as admin; 0 or any other value gives
                            // false. The queried uin is passed back with the result.
                            callback.onSuccess(uin, isRoomAdminRsp.isAdmin == 1);
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                            failCallback("isAdmin-> onRecv-> parse exception", false, -1, e.toString(), callback);
                        }
                    }
                });
    }

    @Override
    public void setAdmin(long anchorUid, long roomId, long uin, SetAdminCallback callback) {
        // setAdmin and cancelAdmin share the same checks and differ only in the flag they pass to
        // setAdminState.
        boolean hasError = checkParamsAndCallback("setAdmin", callback, anchorUid, roomId, uin);
        if (hasError) {
            return;
        }
        setAdminState(anchorUid, roomId, uin, true, callback);
    }

    @Override
    public void cancelAdmin(long anchorUid, long roomId, long uin, SetAdminCallback callback) {
        boolean hasError = checkParamsAndCallback("cancelAdmin", callback, anchorUid, roomId, uin);
        if (hasError) {
            return;
        }
        setAdminState(anchorUid, roomId, uin, false, callback);
    }

    /**
     * Does no id or callback checks of its own; setAdmin and cancelAdmin run them first, so a
     * direct caller has to check its inputs itself.
     */
    public final void setAdminState(long anchorUid, long roomId, long uin, boolean isAdmin, SetAdminCallback
            callback) {
        SetRoomAdminReq setRoomAdminReq = new SetRoomAdminReq();
        setRoomAdminReq.masterUid = anchorUid;
        setRoomAdminReq.roomId = roomId;
        setRoomAdminReq.adminUid = uin;
        // true asks for uin to become admin, false asks for it to stop being admin.
        setRoomAdminReq.setAdmin = isAdmin;
        adapter.getChannel().sendPacket("ilive-ilive_room_admin_svr-ilive_admin_svr-SetRoomAdmin",
                MessageNano.toByteArray(setRoomAdminReq), new ChannelCallback() {
                    @Override
                    public void onError(boolean isTimeout, int errCode, String errMsg) {
                        failCallback("setAdminimpl-> onError", isTimeout, errCode, errMsg, callback);
                    }

                    @Override
                    public void onRecv(byte[] bytes) {
                        if (callback == null) {
                            return;
                        }
                        try {
                            SetRoomAdminRsp setRoomAdminRsp = SetRoomAdminRsp.parseFrom(bytes);
                            logInfo("setAdminimpl-> onRecv-> retcode=" + setRoomAdminRsp.ret + ", errMsg=" + setRoomAdminRsp.errMsg);
                            if (setRoomAdminRsp.ret != 0) {
                                failCallback("setAdminimpl-> onRecv", false, setRoomAdminRsp.ret, setRoomAdminRsp.errMsg,
                                        callback);
                                return;
                            }

                            // On success, uin is passed back with the reply's maxAllowAdmin value.
                            callback.onSuccess(uin, setRoomAdminRsp.maxAllowAdmin);
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                            failCallback("setAdminimpl-> onRecv-> parse exception", false, -1, e.toString(), callback);
                        }
                    }
                });
    }
}
