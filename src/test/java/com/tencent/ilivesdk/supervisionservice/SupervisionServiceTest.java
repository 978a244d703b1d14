/*
 * Builds the supervision service from the default service table with two test services:
 * ServerChannel, whose replies the test sets, and RoomPush, which ignores registrations. One test
 * shows the default builder gives one instance per room accessor and none in user scope. Another
 * shows replaceService keeps the Room scope. Others check that queryIsAdmin sends its ids to
 * IsRoomAdmin and treats only isAdmin 1 as admin, and that kick-out reasons fall back to four
 * defaults when the server fails. ServerChannel answers synchronously, so each callback has run
 * when its call returns.
 */
package com.tencent.ilivesdk.supervisionservice;

import android.app.Application;
import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.QuietChannel;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelCreateCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.CsTask;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.RoomAdminInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.model.AdminReason;
import com.tencent.livesdk.servicefactory.DefaultServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.ServiceFactory;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.IsRoomAdminReq;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.IsRoomAdminRsp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The supervision service as the SDK's default table builds it for a room, talking to a channel
 * whose server side answers in the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupervisionServiceTest {

    /**
     * The server side: records what was sent by name and answers from rsp, or fails when rsp is null.
     */
    public static class ServerChannel extends QuietChannel {
        /**
         * Names and bodies are appended in send order, so index 0 is the first packet sent.
         */
        public final List<String> sentNames = new ArrayList<>();
        public final List<byte[]> sentBodies = new ArrayList<>();
        /**
         * Serialized at each send, so changing it between calls changes the next answer; null
         * makes sendPacket fail.
         */
        public MessageNano rsp;

        @Override
        public void sendPacket(String receiver, byte[] data, ChannelCallback callback) {
            sentNames.add(receiver);
            sentBodies.add(data);
            if (rsp == null) {
                callback.onError(true, 1000, "timeout");
            } else {
                callback.onRecv(MessageNano.toByteArray(rsp));
            }
        }

        @Override
        public void sendRequest(int sid, int cmd, byte[] data, ChannelCallback callback) {
            // Command-based requests always fail with the same timeout.
            callback.onError(true, 1000, "timeout");
        }
    }

    /**
     * A room push service that accepts every registration and never delivers; getPushReceiver
     * hands out a new receiver on each call.
     */
    public static class RoomPush implements RoomPushServiceInterface {
        @Override
        public void init(String programId, int roomId) {
        }

        @Override
        public PushReceiver createPushReceiver() {
            return new PushReceiver() {
                @Override
                public PushReceiver registerCallback(int type, PushCallback callback) {
                    return this;
                }

                @Override
                public void release() {
                }
            };
        }

        @Override
        public PushReceiver getPushReceiver() {
            return createPushReceiver();
        }

        @Override
        public void attachContext(Context c) {
        }

        @Override
        public void onDestroy() {
        }
    }

    /**
     * The Live-scope builder returns this field, so setting channel.rsp changes what the
     * supervision service hears back.
     */
    public ServerChannel channel = new ServerChannel();
    public ServiceAccessor user;
    public ServiceAccessor room;

    @Before
    public void setUp() {
        // LiveConfig starts from the SDK's default table; the application then registers what the
        // SDK has no default for, as LiveToolApplication does.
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
                return new RoomPush();
            }
        }, ServiceEnginScope.Room);
        ServiceFactory.init(serviceConfig);
        Context context = RuntimeEnvironment.getApplication();
        ServiceAccessor live = new ServiceAccessor(context, ServiceEnginScope.Live, null);
        user = new ServiceAccessor(context, ServiceEnginScope.User, live);
        room = new ServiceAccessor(context, ServiceEnginScope.Room, user);
    }

    @Test
    public void defaultTableBuildsSupervisionForTheRoomOnly() {
        // One accessor returns the same instance each time, while the user accessor returns null
        // because supervision is registered for Room scope.
        SupervisionServiceInterface service = room.getService(SupervisionServiceInterface.class);
        assertTrue(service instanceof SupervisionService);
        assertSame(service, room.getService(SupervisionServiceInterface.class));
        assertNull(user.getService(SupervisionServiceInterface.class));
    }

    @Test
    public void applicationBuilderReplacesTheDefaultAndKeepsItsScope() {
        // Built with a null argument; the test only checks that it is the instance returned.
        final SupervisionService own = new SupervisionService(null);
        ServiceConfig serviceConfig = new DefaultServiceConfig();
        serviceConfig.replaceService(SupervisionServiceInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return own;
            }
        });
        // replaceService takes no scope, yet the table still lists Room for this type.
        assertEquals(ServiceEnginScope.Room, serviceConfig.scopes.get(SupervisionServiceInterface.class));
        ServiceFactory.init(serviceConfig);
        // A room accessor created after re-init picks up the replacement builder.
        ServiceAccessor newRoom = new ServiceAccessor(RuntimeEnvironment.getApplication(), ServiceEnginScope.Room, user);
        assertSame(own, newRoom.getService(SupervisionServiceInterface.class));
    }

    @Test
    public void isAdminQueryAsksTheServerAndReadsOnlyOneAsAdmin() throws Exception {
        RoomAdminInterface roomAdmin = room.getService(SupervisionServiceInterface.class).getRoomAdminInterface();
        final List<Object> results = new ArrayList<>();
        RoomAdminInterface.QueryIsAdminCallback callback = new RoomAdminInterface.QueryIsAdminCallback() {
            @Override
            public void onSuccess(long uid, boolean isAdmin) {
                results.add(isAdmin);
            }

            @Override
            public void onFail(boolean isTimeout, int errCode, String errMsg) {
                results.add(errCode);
            }
        };

        // isAdmin 1 reads as true and isAdmin 2 as false, so only 1 counts as admin; once ret is 7
        // the query fails with 7 even though isAdmin is still 2.
        IsRoomAdminRsp rsp = new IsRoomAdminRsp();
        rsp.isAdmin = 1;
        channel.rsp = rsp;
        roomAdmin.queryIsAdmin(100L, 200L, 300L, callback);
        rsp.isAdmin = 2;
        roomAdmin.queryIsAdmin(100L, 200L, 300L, callback);
        rsp.ret = 7;
        roomAdmin.queryIsAdmin(100L, 200L, 300L, callback);

        assertEquals("ilive-ilive_room_admin_svr-ilive_admin_svr-IsRoomAdmin", channel.sentNames.get(0));
        // queryIsAdmin(100, 200, 300) puts the first id in masterUid, the second in roomId and the
        // third in adminUid.
        IsRoomAdminReq req = IsRoomAdminReq.parseFrom(channel.sentBodies.get(0));
        assertEquals(100L, req.masterUid);
        assertEquals(300L, req.adminUid);
        assertEquals(200L, req.roomId);
        assertEquals(true, results.get(0));
        assertEquals(false, results.get(1));
        assertEquals(7, results.get(2));
    }

    @Test
    public void kickOutReasonsFallBackToTheFourDefaultsWhenTheServerFails() {
        // A null rsp makes sendPacket fail with a timeout, so getKickOutReasons returns the
        // fallback defaults directly.
        channel.rsp = null;
        List<AdminReason> reasons = room.getService(SupervisionServiceInterface.class)
                .getKickOutRoomInterface().getKickOutReasons();
        // The fallback list has four entries, the first of type 1, and even the last carries a
        // description.
        assertEquals("ilive-ilive_room_admin_svr-ilive_admin_svr-AdminMenuList", channel.sentNames.get(0));
        assertEquals(4, reasons.size());
        assertEquals(1, reasons.get(0).type);
        assertFalse(reasons.get(3).desc.isEmpty());
    }
}
