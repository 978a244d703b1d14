/*
 * Runs two domain use cases through a real LiveEngine and RoomEngine, whose room-scoped services
 * are instances the test builds and registers in a LiveConfig. Each test makes its case with
 * LiveCaseFactory and executes it with a Robolectric FragmentActivity and an observer that appends
 * results to a list. It then answers the pending server call by hand and idles the main looper
 * before asserting, so anything the case posted there has run. The first test follows the
 * anchor-info case, including release dropping a late reply. The second follows the link mic
 * signature case, including a failed request that yields no answer.
 */
package com.tencent.ilivesdk.domain;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.QuietChannel;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelCreateCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.CsTask;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.log.LogComponent;
import com.google.protobuf.nano.MessageNano;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceAdapter;
import com.tencent.ilive.LiveConfig;
import com.tencent.ilive.util.ConfigUtil;
import com.tencent.ilivesdk.domain.factory.BaseObserver;
import com.tencent.ilivesdk.domain.factory.LiveCaseFactory;
import com.tencent.ilivesdk.domain.factory.LiveCaseType;
import com.tencent.ilivesdk.domain.factory.LiveUseCase;
import com.tencent.ilivesdk.domain.usecase.GetLinkMicUserInfoCase;
import com.tencent.ilivesdk.linkmicbizservice.LinkMicBizService;
import com.tencent.ilivesdk.linkmicbizservice.nano.GetMidLinkMicSigReq;
import com.tencent.ilivesdk.linkmicbizservice.nano.GetMidLinkMicSigRsp;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.EnterExitRoomCallback;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceAdapter;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveAnchorInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveRoomInfo;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceAdapter;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;
import com.tencent.livesdk.liveengine.LiveEngine;
import com.tencent.livesdk.roomengine.RoomEngine;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveUseCaseTest {

    /** The room the anchor is in: anchor 42 of room 7. */
    public static class TheRoom implements RoomServiceInterface {
        /**
         * Public and mutable, and getLiveInfo returns this same object, so a change made through
         * the field is what every caller of getLiveInfo sees.
         */
        public LiveInfo liveInfo = new LiveInfo();

        /**
         * Fills room id 7 and anchor uid 42 with a business uid, a client type and an old
         * nickname. The first test checks that the business uid and client type survive while the
         * nickname is replaced.
         */
        public TheRoom() {
            liveInfo.roomInfo = new LiveRoomInfo();
            liveInfo.roomInfo.roomId = 7;
            liveInfo.anchorInfo = new LiveAnchorInfo();
            liveInfo.anchorInfo.uid = 42;
            liveInfo.anchorInfo.businessUid = "b42";
            liveInfo.anchorInfo.clientType = 16306;
            liveInfo.anchorInfo.nickName = "old nick";
        }

        /**
         * The adapter, enter, exit, attach and destroy methods do nothing and getEnterRoomInfo
         * returns null, so only getLiveInfo feeds the cases under test.
         */
        public void setAdapter(RoomServiceAdapter adapter) {
        }

        public void enterRoom(EnterRoomInfo enterRoomInfo, EnterExitRoomCallback callback) {
        }

        public void exitRoom(EnterExitRoomCallback callback) {
        }

        public LiveInfo getLiveInfo() {
            return liveInfo;
        }

        public EnterRoomInfo getEnterRoomInfo() {
            return null;
        }

        public void attachContext(Context c) {
        }

        public void onDestroy() {
        }
    }

    /** The profile server: answers each query later, when the test says so. */
    public static class TheProfiles implements UserInfoServiceInterface {
        /**
         * Parallel lists: index i of asked holds the uid of the i-th query and index i of
         * callbacks holds the callback that answers it. Nothing is answered until the test calls
         * one.
         */
        public List<Long> asked = new ArrayList<>();
        public List<OnQueryUserInfoCallback> callbacks = new ArrayList<>();

        public void setAdapter(UserInfoServiceAdapter adapter) {
        }

        public void queryUserInfo(long ownerUid, OnQueryUserInfoCallback callback) {
            asked.add(ownerUid);
            callbacks.add(callback);
        }

        /**
         * Only single queries are recorded. Batch queries, setUserInfo and getUserInfo do nothing
         * or return null.
         */
        public void batchQueryUserInfos(List<Long> ownerUids, OnBatchQueryUserInfosCallback callback) {
        }

        public void setUserInfo(UserInfo userInfo) {
        }

        public UserInfo getUserInfo() {
            return null;
        }

        public void attachContext(Context c) {
        }

        public void onDestroy() {
        }
    }

    /**
     * Registers a service under its interface type with Room scope. The builder ignores the
     * accessor and returns the same prebuilt instance every time, so the test holds the very
     * object the engine hands out.
     */
    public static <T extends ServiceBaseInterface> void register(LiveConfig config, Class<T> type, final T service) {
        config.serviceConfig.addService(type, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return service;
            }
        }, ServiceEnginScope.Room);
    }

    @Test
    public void theAnchorInfoCaseAnswersWithTheServersProfileOverTheRoomsIds() {
        LiveConfig config = new LiveConfig();
        TheProfiles profiles = new TheProfiles();
        register(config, RoomServiceInterface.class, new TheRoom());
        register(config, UserInfoServiceInterface.class, profiles);
        // The engine is built after both registrations, from the config that holds them.
        LiveEngine engine = new LiveEngine(RuntimeEnvironment.getApplication(), ConfigUtil.toLiveEngineConfig(config));
        // The use cases receive this room engine as their first argument.
        RoomEngine roomEngine = new RoomEngine(engine.getUserEngine());
        // setup drives the activity through create, start and resume, giving the case a live page
        // to run with.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // As AnchorInfoModule makes and runs it.
        LiveUseCase useCase = new LiveCaseFactory().createUseCase(LiveCaseType.GET_ANCHOR_INFO);
        final List<LiveAnchorInfo> shown = new ArrayList<>();
        // The uid 42 goes to the profile server at once, but the observer hears nothing until that
        // query is answered.
        useCase.execute(roomEngine, page, 42L, new BaseObserver<LiveAnchorInfo>() {
            @Override
            public void onChanged(LiveAnchorInfo anchorInfo) {
                shown.add(anchorInfo);
            }
        });
        assertEquals(Long.valueOf(42), profiles.asked.get(0));

        UserInfo profile = new UserInfo();
        profile.uid = 42;
        profile.nick = "new nick";
        profile.headUrl = "http://head.example/42";
        // Answers the first recorded query. Idling the main looper then runs whatever the case
        // posted there, after which exactly one result is expected.
        profiles.callbacks.get(0).onSuccess(profile);
        shadowOf(Looper.getMainLooper()).idle();

        // The result keeps uid, business uid and client type from the room's anchor info but takes
        // nick and head URL from the profile. "old nick" becomes "new nick", while b42 and 16306
        // stay.
        assertEquals(1, shown.size());
        assertEquals(42, shown.get(0).uid);
        assertEquals("new nick", shown.get(0).getNickName());
        assertEquals("http://head.example/42", shown.get(0).getHeadUrl());
        assertEquals("b42", shown.get(0).businessUid);
        assertEquals(16306, shown.get(0).clientType);

        // Released with its module: a late answer reaches no one.
        useCase.execute(roomEngine, page, 42L, new BaseObserver<LiveAnchorInfo>() {
            @Override
            public void onChanged(LiveAnchorInfo anchorInfo) {
                shown.add(anchorInfo);
            }
        });
        // Released while the second query is still pending. The late onSuccess on callback 1 must
        // leave shown at one entry, so release has to stop delivery even for a request already in
        // flight.
        useCase.release();
        profiles.callbacks.get(1).onSuccess(profile);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown.size());
    }

    /** The link mic servers: keeps each request, answers when the test says so. */
    public static class TheServers extends QuietChannel {
        /**
         * Same parallel-list pattern as TheProfiles: the peer and account joined with a slash, the
         * raw request bytes, and the callback, all at one index per call. Every other channel
         * method comes from QuietChannel.
         */
        public List<String> peers = new ArrayList<>();
        public List<byte[]> requests = new ArrayList<>();
        public List<ChannelCallback> callbacks = new ArrayList<>();

        public void sendToPeer(String peer, String account, byte[] data, ChannelCallback callback) {
            peers.add(peer + "/" + account);
            requests.add(data);
            callbacks.add(callback);
        }
    }

    @Test
    public void theLinkMicUserCaseAsksForTheSigOfTheRoomsLinkAndAnswersWithIt() throws Exception {
        final TheServers servers = new TheServers();
        // The real link mic service, given this channel through its adapter together with app id
        // 42, a LogComponent logger, and null for the push receiver and login service.
        LinkMicBizService linkMic = new LinkMicBizService();
        linkMic.setAdapter(new LinkMicBizServiceAdapter() {
            public ChannelInterface getChannel() {
                return servers;
            }

            public PushReceiver getPushReceiver() {
                return null;
            }

            public long getAppId() {
                return 42;
            }

            public LoginServiceInterface getLoginService() {
                return null;
            }

            public LogInterface getLogger() {
                return new LogComponent();
            }
        });
        LiveConfig config = new LiveConfig();
        register(config, RoomServiceInterface.class, new TheRoom());
        register(config, LinkMicBizServiceInterface.class, linkMic);
        LiveEngine engine = new LiveEngine(RuntimeEnvironment.getApplication(), ConfigUtil.toLiveEngineConfig(config));
        RoomEngine roomEngine = new RoomEngine(engine.getUserEngine());
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // As AnchorLinkMicAVModule runs it for a peer of a link push whose extra info is "link-9".
        LiveUseCase useCase = new LiveCaseFactory().createUseCase(LiveCaseType.REQUEST_LINKMIC_USERINFO);
        final List<GetLinkMicUserInfoCase.ResponseValue> answers = new ArrayList<>();
        // 77 and "link-9" go in as the request value. The checks below show "link-9" reaching the
        // request's linkMicId, while the room id comes from TheRoom's 7.
        useCase.execute(roomEngine, page, new GetLinkMicUserInfoCase.RequestValue(77, "link-9"),
                new BaseObserver<GetLinkMicUserInfoCase.ResponseValue>() {
                    @Override
                    public void onChanged(GetLinkMicUserInfoCase.ResponseValue value) {
                        answers.add(value);
                    }
                });

        // Peer and account must match exactly, including the slash TheServers puts between them.
        assertEquals("link_mic-live_link_mic_sig-live_link_mic_sig/GetMidLinkMicSig", servers.peers.get(0));
        GetMidLinkMicSigReq request = GetMidLinkMicSigReq.parseFrom(servers.requests.get(0));
        assertEquals(7, request.roomId);
        assertEquals("link-9", request.linkMicId);

        // The reply's 3-byte sig is passed through, and its imsdkTinyid of 1400 shows up as the
        // answer's sdkAppId.
        GetMidLinkMicSigRsp reply = new GetMidLinkMicSigRsp();
        reply.sig = new byte[]{1, 2, 3};
        reply.imsdkTinyid = 1400;
        servers.callbacks.get(0).onRecv(MessageNano.toByteArray(reply));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        assertEquals(3, answers.get(0).sig.length);
        assertEquals(1400, answers.get(0).sdkAppId);

        // A failed request answers nothing.
        useCase.execute(roomEngine, page, new GetLinkMicUserInfoCase.RequestValue(78, "link-9"),
                new BaseObserver<GetLinkMicUserInfoCase.ResponseValue>() {
                    @Override
                    public void onChanged(GetLinkMicUserInfoCase.ResponseValue value) {
                        answers.add(value);
                    }
                });
        // Fails the second request with the timeout flag set and code 1001. After idling, answers
        // still holds only the first reply.
        servers.callbacks.get(1).onError(true, 1001, "timeout");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
    }
}
