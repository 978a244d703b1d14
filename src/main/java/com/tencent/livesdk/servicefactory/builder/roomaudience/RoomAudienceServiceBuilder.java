/*
 * Wires a RoomAudienceService to the other services through an adapter, then calls registerPush
 * before handing the service back. Each adapter method looks its dependency up from the accessor
 * when it is called, so nothing is fetched at build time. requestUserInfo turns the given users
 * into one uid list and runs a single batch query on the user info service. On success it copies
 * nickname, avatar, signature and gender onto the matching users in place and passes the same list
 * on. On failure it passes the timeout flag, code and message straight through.
 */
package com.tencent.livesdk.servicefactory.builder.roomaudience;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.roomaudienceservice.RoomAudienceService;
import com.tencent.ilivesdk.roomaudienceservice_interface.RoomAudienceServiceAdapter;
import com.tencent.ilivesdk.roomaudienceservice_interface.UserServer;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the audience service and starts its pushes. Rank users arrive as bare uids; their
 * profiles are filled in through the user info service.
 */
public class RoomAudienceServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        RoomAudienceService service = new RoomAudienceService();
        // The adapter is set before registerPush is called, so it is already in place for that
        // call.
        service.setAdapter(new RoomAudienceServiceAdapter() {
            @Override
            public PushReceiver getPushReceiver() {
                // Each call goes through the accessor to the room push service's
                // createPushReceiver; no receiver is cached here.
                return accessor.getService(RoomPushServiceInterface.class).createPushReceiver();
            }

            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }

            @Override
            public ChannelInterface getChannel() {
                return accessor.getService(ChannelInterface.class);
            }

            @Override
            public void requestUserInfo(final List<UserServer> users, final IUserInfoBack back) {
                // The uid list keeps the users' order and any duplicates. An empty users list
                // still reaches the batch query, as an empty uid list.
                List<Long> uids = new ArrayList<>();
                for (UserServer user : users) {
                    uids.add(user.uid);
                }
                accessor.getService(UserInfoServiceInterface.class).batchQueryUserInfos(uids,
                        new UserInfoServiceInterface.OnBatchQueryUserInfosCallback() {
                            @Override
                            public void onSuccess(List<UserInfo> userInfos) {
                                // Answers are indexed by uid, so if the server returns one uid
                                // twice, the later entry wins. Users that share a uid all get the
                                // same info.
                                Map<Long, UserInfo> byUid = new HashMap<>();
                                for (UserInfo info : userInfos) {
                                    byUid.put(info.uid, info);
                                }
                                // Users keep their order; a user the server did not answer for
                                // keeps what it had.
                                for (UserServer user : users) {
                                    UserInfo info = byUid.get(user.uid);
                                    if (info != null) {
                                        user.nickName = info.nick;
                                        user.headUrl = info.headUrl;
                                        user.signature = info.signature;
                                        // Gender becomes the enum constant's position, so the
                                        // first constant gives 0. A null gender also gives 0, so
                                        // the two can't be told apart.
                                        user.gender = info.gender == null ? 0 : info.gender.ordinal();
                                    }
                                }
                                // The callback gets the caller's own list object, changed in
                                // place, not a copy.
                                back.onUserInfo(users);
                            }

                            @Override
                            public void onFail(boolean isTimeout, int errCode, String errMsg) {
                                // On failure no user is changed, and the users list is not passed
                                // back.
                                back.onError(isTimeout, errCode, errMsg);
                            }
                        });
            }
        });
        service.registerPush();
        return service;
    }
}
