/*
 * Serves audience-side room data. It registers two push receivers, one for viewer enter and exit
 * and one for rank broadcasts, and sends paged user list and VIP rank queries over the adapter's
 * channel. Protobuf messages are turned into UserServer objects and handed to the IUserEvent
 * listener or to a per-call ICallback. Rank entries go through queryUsersInfo, which sorts them
 * and asks adapter.requestUserInfo to deliver details later, while an empty rank is reported at
 * once as an empty list. setAdapter must be called before registerPush or any query, and onDestroy
 * releases the receivers.
 */
package com.tencent.ilivesdk.roomaudienceservice;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.utils.InBuffer;
import com.tencent.ilivesdk.roomaudienceservice_interface.ICallback;
import com.tencent.ilivesdk.roomaudienceservice_interface.RoomAudienceServiceAdapter;
import com.tencent.ilivesdk.roomaudienceservice_interface.RoomAudienceServiceInterface;
import com.tencent.ilivesdk.roomaudienceservice_interface.UserServer;
import com.tencent.protobuf.iliveRoomsvr.nano.GetUserListPagedReq;
import com.tencent.protobuf.iliveRoomsvr.nano.GetUserListPagedRsp;
import com.tencent.protobuf.iliveRoomsvr.nano.UserInfo;
import com.tencent.protobuf.newRoomsvrPushmsg1.nano.PushUserEnterRoom;

import ilive_contribution_rank_read_svr.nano.BroadcastInfoVIPRankNoamalNew;
import ilive_contribution_rank_read_svr.nano.QueryVIPRankNormalNewReq;
import ilive_contribution_rank_read_svr.nano.UserNormalVipInfo;
import ilive_contribution_rank_read_svr.nano.VIPRankProto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 观众端房间内的核心服务类
 */

public class RoomAudienceService implements RoomAudienceServiceInterface {
    public final String tag = "RoomAudienceService";

    // 协议APPID
    public final int appId = 1012;

    public RoomAudienceServiceAdapter adapter;
    /**
     * Read each time a push arrives: when it is null, enter and exit pushes are logged and
     * dropped, and rank pushes still query user info but notify no one.
     */
    public IUserEvent userEventListener;

    public RoomAudienceService() {
    }

    /**
     * Both receivers are checked for null because registerPush may never have run. The user event
     * listener is left in place.
     */
    @Override
    public void onDestroy() {
        if (enterPushReceiver != null) {
            enterPushReceiver.release();
        }
        if (rankPushReceiver != null) {
            rankPushReceiver.release();
        }
    }

    @Override
    public void attachContext(Context context) {

    }


    public void setAdapter(RoomAudienceServiceAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Handles returned by registerCallback and kept so that onDestroy can release them. A second
     * registerPush replaces them.
     */
    public PushReceiver enterPushReceiver;
    public PushReceiver rankPushReceiver;
    @Override
    public void registerPush() {



        // Enter and exit pushes arrive registered under 200 and carry a PushUserEnterRoom
        // protobuf.
        enterPushReceiver = adapter.getPushReceiver().registerCallback(200, new PushCallback() {
            @Override
            public void onPush(int command, byte[] data, MsgExtInfo msgExtInfo) {
                // Checked before parsing, so with no listener the payload is never decoded.
                if (userEventListener == null) {
                    adapter.getLogger().i(tag, "no listener...");
                    return;
                }

                // Any exception, a parse failure included, is printed and the push is dropped.
                try {
                    PushUserEnterRoom pushUserEnterRoom = PushUserEnterRoom.parseFrom(data);
                    UserServer userServer = toPushUserServer(pushUserEnterRoom.userInfo);
                    adapter.getLogger().i(tag, "uaser action: " + userServer);
                    // An op of 1 is reported as an enter and any other op value as an exit. Both
                    // pass the room id and the userNum count from the push's user list.
                    if (pushUserEnterRoom.op == 1) {
                        userEventListener.onUserEnter(pushUserEnterRoom.roomid, userServer, pushUserEnterRoom.userList.userNum);
                    } else {
                        userEventListener.onUserExit(pushUserEnterRoom.roomid, userServer, pushUserEnterRoom.userList.userNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Rank pushes, registered under 0x30, carry a hand-read binary header in front of a
        // protobuf body.
        rankPushReceiver = adapter.getPushReceiver().registerCallback(0x30, new PushCallback() {
            @Override
            public void onPush(int cmd, byte[] buffer, MsgExtInfo extinfo) {
                adapter.getLogger().i(tag, "recv rank user in push: " + cmd );
                try {
                    // The header is read in order: an app id, two skipped fields, a type byte and
                    // a body length. A mismatch at any check logs and returns without notifying
                    // anyone.
                    InBuffer buf = new InBuffer(buffer);
                    // The app id is read as a long and cut to int, which keeps its low 32 bits,
                    // then compared with the appId field.
                    int uiAppid = (int)buf.readLong();
                    if (uiAppid != appId) {
                        adapter.getLogger().i(tag, "error, appid: " + uiAppid );
                        return;
                    }
                    // 跳过 ttlTime 和 pushId
                    buf.readLong();
                    buf.readInt();
                    int lType = buf.readByte();
                    if (4 != lType) {
                        adapter.getLogger().i(tag, "error, lType: " + lType );
                        return;
                    }
                    int dataLen = buf.readInt();
                    // A length larger than the whole push buffer is rejected before the array is
                    // allocated.
                    if (dataLen > buffer.length) {
                        adapter.getLogger().i(tag, "error, dataLen: " + dataLen );
                        return;
                    }
                    // A body length of zero or less ends the push with no listener update.
                    if (dataLen > 0) {
                        byte[] dataBuf = new byte[dataLen];
                        buf.readBytes(dataBuf);
                        // A body that fails to parse throws InvalidProtocolBufferNanoException. It
                        // is an IOException, so the catch below handles it.
                        BroadcastInfoVIPRankNoamalNew broadcastInfoVIPRankNoamalNew = BroadcastInfoVIPRankNoamalNew.parseFrom(dataBuf);
                        // A nonzero return means the update comes later through onUserInfo. A
                        // return of 0 means back is never called, so an empty list is sent here at
                        // once.
                        if (queryUsersInfo(broadcastInfoVIPRankNoamalNew.userVipInfos, new RoomAudienceServiceAdapter.IUserInfoBack() {
                            @Override
                            public void onUserInfo(List<UserServer> friendsInfos) {
                                adapter.getLogger().i(tag, "query info after rank push: " + friendsInfos.size());
                                if (userEventListener != null) {
                                    userEventListener.onRankUserListUpdate(friendsInfos);
                                }
                            }

                            @Override
                            public void onError(boolean succ, int errCode, String errMsg) {
                                // Lookup failures after a rank push are only logged. The listener
                                // gets no update.
                                adapter.getLogger().i(tag, "error, query info after rank push: " + errCode + ", errMsg: " + errMsg );
                            }

                        }) == 0) {
                            adapter.getLogger().i(tag, "query info after rank push: 0" );
                            if (userEventListener != null) {
                                userEventListener.onRankUserListUpdate(new ArrayList<UserServer>(0));
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 查询观众列表
    @Override
    public void queryUserList(long roomid, int index, final ICallback callback) {
        adapter.getLogger().i(tag, "queryUserList: " + roomid + ", " + index);

        // The room id goes into subRoomid, and index selects which page the server returns.
        GetUserListPagedReq queryReq = new GetUserListPagedReq();
        queryReq.subRoomid = roomid;
        queryReq.index = index;


        // Sent on the adapter channel with 29952 and 3. The reply comes to onRecv or, on failure,
        // to onError, which hands the code and message straight to callback.
        adapter.getChannel().sendRequest(29952, 3, MessageNano.toByteArray(queryReq), new ChannelCallback() {
            @Override
            public void onError(boolean succ, int errCode, String errMsg) {
                adapter.getLogger().i(tag, "error, queryUserList: " + errCode + ", " + errMsg);
                callback.onFail(errCode, errMsg);
            }

            @Override
            public void onRecv(byte[] data) {

                try {
                    GetUserListPagedRsp queryRsp = GetUserListPagedRsp.parseFrom(data);

                    List<UserServer> userServerList = new ArrayList<UserServer>();

                    // Each UserInfo is converted with toUserServer, keeping the server's order.
                    for (UserInfo nanoUserInfo : queryRsp.userList.userInfo) {
                        userServerList.add(toUserServer(nanoUserInfo));
                    }

                    adapter.getLogger().i(tag, "queryUserList end: " + userServerList.size() + " isfinished: " + queryRsp.isFinish + " tnum: " + queryRsp.userList.userNum);

                    // Passes the page along with the response's isFinish flag and its userNum
                    // total.
                    callback.onSuccess(userServerList, queryRsp.isFinish, queryRsp.userList.userNum);

                } catch (InvalidProtocolBufferNanoException e) {
                    // A malformed response prints the trace and is reported to callback as a
                    // failure.
                    e.printStackTrace();
                    // A response that cannot be parsed prints the trace and reaches callback as
                    // failure code -1.
                    callback.onFail(-1, e.getMessage());
                }
            }
        });
    }



    @Override
    public void queryRankList(long uid, long roomid, ICallback callback) {
        adapter.getLogger().i(tag, "queryRankList uid: " + uid + ", roomid: " + roomid);


        VIPRankProto queryVipRankProto = new VIPRankProto();
        QueryVIPRankNormalNewReq req = new QueryVIPRankNormalNewReq();

        // uid is the anchor whose rank is asked for, and roomid fills both roomId and subroomId.
        req.anchorUin = uid;
        req.roomId = roomid;
        req.subroomId = roomid;

        queryVipRankProto.queryViprankNormalNewReq = req;

        // The request is wrapped in a VIPRankProto and sent with 16391 and 5.
        adapter.getChannel().sendRequest(16391, 5, MessageNano.toByteArray(queryVipRankProto), new ChannelCallback() {
            @Override
            public void onError(boolean succ, int errCode, String errMsg) {
                adapter.getLogger().i(tag, "error, queryRankUserList: errCode: " + errCode + ", errMsg: " + errMsg );
                callback.onFail(errCode, errMsg);
            }

            @Override
            public void onRecv(byte[] data) {
                try {
                    VIPRankProto rsp = VIPRankProto.parseFrom(data);

                    adapter.getLogger().i(tag, "queryRankUserList uid: " + rsp.queryViprankNormalNewRsp.anchorUin);


                    // A response for a different anchor than uid is ignored, and neither onSuccess
                    // nor onFail is called.
                    if (rsp.queryViprankNormalNewRsp.anchorUin == uid) {
                        if (queryUsersInfo(rsp.queryViprankNormalNewRsp.userVipInfos, new RoomAudienceServiceAdapter.IUserInfoBack() {
                            @Override
                            public void onUserInfo(List<UserServer> friendsInfos) {
                                adapter.getLogger().i(tag, "queryRankUserList success: " + friendsInfos.size());
                                // The whole rank is reported as one finished page, with -1 as the
                                // count.
                                callback.onSuccess(friendsInfos, true, -1);
                            }

                            @Override
                            public void onError(boolean succ, int errCode, String errMsg) {
                                adapter.getLogger().i(tag, "error, queryRankUserList: " + errCode + ", " + errMsg);
                                callback.onFail(errCode, errMsg);
                            }

                        }) == 0) {
                            adapter.getLogger().i(tag, "queryRankUserList success: 0");
                            // An empty rank completes at once, still on the channel's receive
                            // callback, with an empty list.
                            callback.onSuccess(new ArrayList<UserServer>(0), true, -1);
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                    callback.onFail(-1, e.getMessage());
                }
            }
        });
    }

    /**
     * 观众listener
     * @param listener 观众监听listener
     */
    @Override
    public void setUserEventListener(IUserEvent listener) {
        this.userEventListener = listener;
    }

    // 查询用户信息

    public final int queryUsersInfo(UserNormalVipInfo[] lists, final RoomAudienceServiceAdapter.IUserInfoBack back) {
        adapter.getLogger().i(tag, "queryUsersInfo: " + lists.length);

        List<UserServer> userServers = new LinkedList<UserServer>();

        for (int i = 0; i < lists.length; i++) {
            UserServer userServer = toUserServerFromVip(lists[i]);
            userServers.add(userServer);
        }

        if (userServers.size() > 0) {

            Collections.sort(userServers, new Comparator<UserServer>() {
                @Override
                public int compare(UserServer lhs, UserServer rhs) {
                    return rhs.j - lhs.j;
                }
            });

            adapter.requestUserInfo(userServers, back);
        }

        return userServers.size();
    }


    /**
     * Copies a room-service UserInfo field by field. A null logoFullUrl becomes an empty string,
     * and g and h are left unset, unlike in the push mapping.
     */
    public static UserServer toUserServer(UserInfo userInfo) {
        UserServer user = new UserServer();
        user.uid = userInfo.uin;
        user.headUrl = userInfo.faceUrl;
        user.c = userInfo.version;
        user.d = userInfo.tinyid;
        user.clientType = userInfo.clientType;
        user.nickName = new String(userInfo.nickName);
        user.i = userInfo.logoFullUrl == null ? "" : new String(userInfo.logoFullUrl);
        user.l = userInfo.initialClientType;
        user.k = userInfo.businessUid;
        return user;
    }

    /**
     * Same mapping as toUserServer, but for the push message's UserInfo type. It also copies
     * enterTime and businessData into g and h, and assigns nickName directly.
     */
    public static UserServer toPushUserServer(final com.tencent.protobuf.newRoomsvrPushmsg1.nano.UserInfo userInfo) {
        UserServer user = new UserServer();
        user.uid = userInfo.uin;
        user.headUrl = userInfo.faceUrl;
        user.c = userInfo.version;
        user.d = userInfo.tinyid;
        user.clientType = userInfo.clientType;
        user.nickName = userInfo.nickName;
        user.g = userInfo.enterTime;
        user.h = userInfo.businessData;
        user.i = userInfo.logoFullUrl == null ? "" : new String(userInfo.logoFullUrl);
        user.l = userInfo.initialClientType;
        user.k = userInfo.businessUid;
        return user;
    }

    /**
     * Only uid and j are filled in. Every other field keeps UserServer's defaults.
     */
    public static UserServer toUserServerFromVip(UserNormalVipInfo info) {
        UserServer user = new UserServer();
        user.uid = info.userUin;
        user.j = info.conNum;
        return user;
    }
}
