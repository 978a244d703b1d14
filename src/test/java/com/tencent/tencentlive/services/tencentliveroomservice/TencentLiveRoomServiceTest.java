/*
 * Tests the room service built by TencentLiveRoomServiceBuilder inside a real LiveEngine, with the
 * login and user-info services replaced by user-scoped fakes. The login fake reports a fixed
 * LoginInfo, or null when nobody is logged in. The user-info fake answers each queryUserInfo at
 * once with a fixed nickname. Because the fakes answer synchronously, the enterRoom and exitRoom
 * callbacks have already fired when those calls return, so the tests read result right away.
 */
package com.tencent.tencentlive.services.tencentliveroomservice;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginObserver;
import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.login.NoLoginObserver;
import com.tencent.ilive.LiveConfig;
import com.tencent.ilive.util.ConfigUtil;
import com.tencent.ilivesdk.roomservice_interface.EnterExitRoomCallback;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;
import com.tencent.livesdk.liveengine.LiveEngine;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TencentLiveRoomServiceTest {

    @Test
    public void theAnchorEntersTheRoomTheyOpenedAsTheLoggedInUserAndLeavesIt() {
        LoginInfo account = new LoginInfo();
        account.uid = 42;
        RoomServiceInterface room = roomServiceFor(account);
        // A one-slot array lets the anonymous callback write its outcome. It holds only the latest
        // outcome, because each call overwrites it.
        final String[] result = new String[1];

        EnterRoomInfo enter = new EnterRoomInfo();
        enter.roomId = 7;
        enter.programId = "p1";
        room.enterRoom(enter, callback(result));

        assertEquals("success", result[0]);
        // Room id and program id come from the EnterRoomInfo. The anchor's uid (42) comes from the
        // logged-in account, and the nickname comes from the user-info fake, not from the enter
        // request.
        assertEquals(7, room.getLiveInfo().roomInfo.roomId);
        assertEquals("p1", room.getLiveInfo().roomInfo.programId);
        assertEquals(42, room.getLiveInfo().anchorInfo.uid);
        assertEquals("Anchor A", room.getLiveInfo().anchorInfo.nickName);

        // After exitRoom succeeds, the live info is expected to be cleared to null.
        room.exitRoom(callback(result));
        assertEquals("success", result[0]);
        assertNull(room.getLiveInfo());
    }

    @Test
    public void nobodyLoggedInEntersNoRoom() {
        // getLoginInfo returns null here, so entering must fail and must not leave live info
        // behind.
        RoomServiceInterface room = roomServiceFor(null);
        final String[] result = new String[1];

        room.enterRoom(new EnterRoomInfo(), callback(result));

        assertEquals("fail", result[0]);
        assertNull(room.getLiveInfo());
    }

    private static RoomServiceInterface roomServiceFor(final LoginInfo account) {
        LiveConfig config = new LiveConfig();
        // replaceService swaps the builder already registered for RoomServiceInterface. addService
        // adds the login and user-info builders in user scope.
        config.serviceConfig.replaceService(RoomServiceInterface.class, new TencentLiveRoomServiceBuilder());
        config.serviceConfig.addService(LoginServiceInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return new AccountOf(account);
            }
        }, ServiceEnginScope.User);
        // The user info server knows the account as "Anchor A".
        config.serviceConfig.addService(UserInfoServiceInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                // The proxy returns null for every method. Only queryUserInfo acts: it passes the
                // fixed user at once to the callback found in args[1].
                return (ServiceBaseInterface) Proxy.newProxyInstance(UserInfoServiceInterface.class.getClassLoader(),
                        new Class[]{UserInfoServiceInterface.class}, (proxy, method, args) -> {
                            if (method.getName().equals("queryUserInfo")) {
                                UserInfo user = new UserInfo();
                                user.nick = "Anchor A";
                                ((UserInfoServiceInterface.OnQueryUserInfoCallback) args[1]).onSuccess(user);
                            }
                            return null;
                        });
            }
        }, ServiceEnginScope.User);
        LiveEngine engine = new LiveEngine(RuntimeEnvironment.getApplication(), ConfigUtil.toLiveEngineConfig(config));
        // This runs before getService, so the user engine that holds the user-scoped fakes exists
        // when the room service is looked up.
        engine.getUserEngine();
        return engine.getService(RoomServiceInterface.class);
    }

    /**
     * Any success becomes "success" and any failure becomes "fail"; the failure code and message
     * are ignored.
     */
    private static EnterExitRoomCallback callback(final String[] result) {
        return new EnterExitRoomCallback() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onFail(int failCode, String errMsg) {
                result[0] = "fail";
            }
        };
    }

    /** The account the test is logged in with. */
    private static class AccountOf implements LoginServiceInterface {
        /**
         * Null means nobody is logged in. getLoginInfo returns it as given, and every other member
         * is a no-op or a constant.
         */
        private final LoginInfo info;

        AccountOf(LoginInfo info) {
            this.info = info;
        }

        @Override
        public LoginInfo getLoginInfo() {
            return info;
        }

        @Override
        public boolean isGuest() {
            // Reports a non-guest even when the info is null.
            return false;
        }

        @Override
        public void notifyNoLogin(NoLoginObserver.NoLoginReason reason) {
        }

        @Override
        public void addLoginObserver(LoginObserver observer) {
        }

        @Override
        public void removeLoginObserver(LoginObserver observer) {
        }

        @Override
        public void login(LoginRequest request, LoginCallback callback) {
        }

        @Override
        public void attachContext(Context c) {
        }

        @Override
        public void onDestroy() {
        }
    }
}
