/*
 * Runs the default table's RoomAudienceServiceInterface in a room scope against two test services.
 * RankChannel, a live-scope channel, parses each rank request and answers with three users.
 * KnownUsers, a user info service, returns profiles only for uids 22 and 33. queryRankList sends
 * the anchor and room ids, and the result comes back sorted by contribution with profiles merged
 * by uid. Both test services answer synchronously, so the callbacks have run when queryRankList
 * returns. A second test swaps in a channel whose answer cannot be parsed and expects one failure.
 */
package com.tencent.ilivesdk.roomaudienceservice;

import android.app.Application;
import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.ilivesdk.roomaudienceservice_interface.ICallback;
import com.tencent.ilivesdk.roomaudienceservice_interface.RoomAudienceServiceInterface;
import com.tencent.ilivesdk.roomaudienceservice_interface.UserServer;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.supervisionservice.SupervisionServiceTest;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceAdapter;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;
import com.tencent.livesdk.servicefactory.DefaultServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.ServiceFactory;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ilive_contribution_rank_read_svr.nano.QueryVIPRankNormalNewReq;
import ilive_contribution_rank_read_svr.nano.QueryVIPRankNormalNewRsp;
import ilive_contribution_rank_read_svr.nano.UserNormalVipInfo;
import ilive_contribution_rank_read_svr.nano.VIPRankProto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rank list as the default table's audience service fetches it: ranked by contribution, with
 * the profiles the user info service knows filled in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomAudienceServiceTest {

    /**
     * The rank server: answers the rank command with three users of contributions 3, 9 and 5.
     */
    public static class RankChannel extends SupervisionServiceTest.ServerChannel {
        /**
         * The last request parsed, kept so the test can check the ids queryRankList put into it.
         */
        public QueryVIPRankNormalNewReq lastReq;

        @Override
        public void sendRequest(int sid, int cmd, byte[] data, ChannelCallback callback) {
            // A body that does not parse is reported as error -1 through onError, and no answer is
            // sent.
            try {
                lastReq = VIPRankProto.parseFrom(data).queryViprankNormalNewReq;
            } catch (Exception e) {
                callback.onError(false, -1, e.toString());
                return;
            }
            VIPRankProto rsp = new VIPRankProto();
            rsp.queryViprankNormalNewRsp = new QueryVIPRankNormalNewRsp();
            // Echoes the request's anchorUin; users arrive unsorted as 11:3, 22:9, 33:5
            // (uin:contribution), so a sorted result must differ from this order.
            rsp.queryViprankNormalNewRsp.anchorUin = lastReq.anchorUin;
            rsp.queryViprankNormalNewRsp.userVipInfos = new UserNormalVipInfo[]{vip(11, 3), vip(22, 9), vip(33, 5)};
            // Answers on the caller's thread before sendRequest returns.
            callback.onRecv(MessageNano.toByteArray(rsp));
        }

        private static UserNormalVipInfo vip(long uin, int conNum) {
            UserNormalVipInfo info = new UserNormalVipInfo();
            info.userUin = uin;
            info.conNum = conNum;
            return info;
        }
    }

    /**
     * Knows the profiles of users 22 and 33 only.
     */
    public static class KnownUsers implements UserInfoServiceInterface {
        @Override
        public void batchQueryUserInfos(List<Long> ownerUids, OnBatchQueryUserInfosCallback callback) {
            List<UserInfo> infos = new ArrayList<>();
            for (long uid : ownerUids) {
                if (uid == 22 || uid == 33) {
                    UserInfo info = new UserInfo();
                    info.uid = uid;
                    info.nick = "user" + uid;
                    info.headUrl = "head" + uid;
                    infos.add(info);
                }
            }
            callback.onSuccess(infos);
        }

        /**
         * The remaining members do nothing, and getUserInfo returns null.
         */
        @Override
        public void setAdapter(UserInfoServiceAdapter adapter) {
        }

        @Override
        public void queryUserInfo(long ownerUid, OnQueryUserInfoCallback callback) {
        }

        @Override
        public void setUserInfo(UserInfo userInfo) {
        }

        @Override
        public UserInfo getUserInfo() {
            return null;
        }

        @Override
        public void attachContext(Context c) {
        }

        @Override
        public void onDestroy() {
        }
    }

    /**
     * The Live-scope builder below returns this field at the moment the channel is built, not when
     * setUp runs, so replacing it before the channel is built changes what the audience service
     * talks to.
     */
    public RankChannel channel = new RankChannel();
    public ServiceAccessor room;

    @Before
    public void setUp() {
        ServiceConfig serviceConfig = new DefaultServiceConfig();
        serviceConfig.addService(ChannelInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return channel;
            }
        }, ServiceEnginScope.Live);
        serviceConfig.addService(RoomPushServiceInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return new SupervisionServiceTest.RoomPush();
            }
        }, ServiceEnginScope.Room);
        // replaceService swaps the builder for a type the default table already has and takes no
        // scope; SupervisionServiceTest shows the default scope is kept.
        serviceConfig.replaceService(UserInfoServiceInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return new KnownUsers();
            }
        });
        ServiceFactory.init(serviceConfig);
        Context context = RuntimeEnvironment.getApplication();
        // Accessors chain room to user to live, and room-scope lookups here reach the live-scope
        // channel through this chain.
        ServiceAccessor live = new ServiceAccessor(context, ServiceEnginScope.Live, null);
        ServiceAccessor user = new ServiceAccessor(context, ServiceEnginScope.User, live);
        room = new ServiceAccessor(context, ServiceEnginScope.Room, user);
    }

    @Test
    public void rankListIsOrderedByContributionAndCarriesKnownProfiles() {
        final List<UserServer> result = new ArrayList<>();
        room.getService(RoomAudienceServiceInterface.class).queryRankList(500L, 600L, new ICallback() {
            @Override
            public void onSuccess(List<UserServer> users, boolean isFinish, int totalCount) {
                result.addAll(users);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });

        // The first argument of queryRankList becomes anchorUin and the second roomId.
        assertEquals(500L, channel.lastReq.anchorUin);
        assertEquals(600L, channel.lastReq.roomId);
        assertEquals(3, result.size());
        // Sorted by contribution, highest first: 22 (9), 33 (5), 11 (3); uid 11 has no profile, so
        // its nickName stays null.
        assertEquals(22L, result.get(0).uid);
        assertEquals("user22", result.get(0).nickName);
        assertEquals(33L, result.get(1).uid);
        assertEquals("head33", result.get(1).headUrl);
        assertEquals(11L, result.get(2).uid);
        assertNull(result.get(2).nickName);
    }

    @Test
    public void anUnreadableRankListAnswerReachesTheCallerAsAFailure() {
        // Replaced before getService builds anything, so this channel is the one the service gets.
        channel = new RankChannel() {
            @Override
            public void sendRequest(int sid, int cmd, byte[] data, ChannelCallback callback) {
                // A single byte that does not parse as a rank reply.
                callback.onRecv(new byte[]{(byte) 0x80});
            }
        };
        final List<Integer> failures = new ArrayList<>();
        room.getService(RoomAudienceServiceInterface.class).queryRankList(500L, 600L, new ICallback() {
            @Override
            public void onSuccess(List<UserServer> users, boolean isFinish, int totalCount) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                failures.add(errCode);
            }
        });

        // The parse failure arrives exactly once through onFail.
        assertEquals(1, failures.size());
    }
}
