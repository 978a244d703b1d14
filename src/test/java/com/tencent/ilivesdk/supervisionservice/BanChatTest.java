/*
 * Builds the room's supervision service with a test channel that fails every send and a no-op room
 * push, then exercises its ban-chat part. getBanChatInterface returns one cached instance until
 * reset, the ban reasons default to four entries, and banChat reports failure through its callback
 * with BanChatImpl.NO_BAN_COMMAND.
 */
package com.tencent.ilivesdk.supervisionservice;

import android.app.Application;
import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.BanChatInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.model.AdminReason;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The chat-ban part of the room's supervision service, as the supervision menu, history and mini
 * card reach it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BanChatTest {
    /**
     * Built anew for each test in setUp.
     */
    public SupervisionServiceInterface supervision;

    @Before
    public void setUp() {
        ServiceConfig serviceConfig = new DefaultServiceConfig();
        serviceConfig.addService(ChannelInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                // A new ServerChannel has no rsp, so both sendPacket and sendRequest answer with
                // timeout error 1000.
                return new SupervisionServiceTest.ServerChannel();
            }
        }, ServiceEnginScope.Live);
        serviceConfig.addService(RoomPushServiceInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return new SupervisionServiceTest.RoomPush();
            }
        }, ServiceEnginScope.Room);
        ServiceFactory.init(serviceConfig);
        Context context = RuntimeEnvironment.getApplication();
        ServiceAccessor live = new ServiceAccessor(context, ServiceEnginScope.Live, null);
        ServiceAccessor user = new ServiceAccessor(context, ServiceEnginScope.User, live);
        supervision = new ServiceAccessor(context, ServiceEnginScope.Room, user).getService(SupervisionServiceInterface.class);
    }

    @Test
    public void menuGetsTheDefaultReasonsAndABanReportsItsFailure() {
        BanChatInterface banChat = supervision.getBanChatInterface();
        // Repeated calls return the same instance until reset.
        assertSame(banChat, supervision.getBanChatInterface());
        List<AdminReason> reasons = banChat.getBanReasons();
        // The channel fails every call, so these four reasons come without any server answer.
        assertEquals(4, reasons.size());

        final List<Integer> failures = new ArrayList<>();
        banChat.banChat(10, 20, 30, reasons.get(0).type, new BanChatInterface.SetBanChatCallback() {
            @Override
            public void onSuccess(long uid) {
                failures.add(0);
            }

            @Override
            public void onFail(boolean isTimeout, int errCode, String errMsg) {
                // onSuccess records 0 and onFail records the code, so a single entry shows which
                // branch ran and that it ran once.
                failures.add(errCode);
            }
        });
        assertEquals(1, failures.size());
        // The callback has fired once, before banChat returned, and its code is
        // BanChatImpl.NO_BAN_COMMAND.
        assertEquals(BanChatImpl.NO_BAN_COMMAND, (int) failures.get(0));

        // A reset room builds the part anew.
        supervision.reset();
        // After reset the service hands out a new ban-chat instance, so an old reference is no
        // longer the one returned.
        assertTrue(banChat != supervision.getBanChatInterface());
    }
}
