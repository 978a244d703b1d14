/*
 * Tests the login service against a fake channel. A server reply must become one LoginInfo, shared
 * by the caller's callback, the channel's login and getLoginInfo, and it must fire the login
 * observers. A failed sign-in must reach only the callback. setUp wires the service through an
 * adapter that hands it the fake channel, a client type of 10010 and a log, and it registers an
 * observer that counts successes. JUnit builds a fresh instance for each test method, so channel,
 * service, results and observed start empty each time.
 */
package com.tencent.ilivesdk.loginservice;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginObserver;
import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.falco.base.libapi.login.LoginServiceAdapter;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.login.LoginType;
import com.tencent.falco.base.libapi.web.WebInterface;
import com.tencent.falco.base.log.LogComponent;
import com.tencent.ilivesdk.loginservice.proto.nano.LoginReply;
import com.tencent.ilivesdk.loginservice.proto.nano.TicketInfo;
import com.tencent.ilivesdk.supervisionservice.SupervisionServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The login service signing in over a channel whose server side answers in the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginServiceImplTest {

    /**
     * Request handling comes from the supervision test's channel. This subclass only records the
     * LoginInfo the service passes to login, so the test can check that it is the same object the
     * caller gets.
     */
    public static class LoginChannel extends SupervisionServiceTest.ServerChannel {
        public LoginInfo channelLogin;

        @Override
        public void login(LoginInfo appInfo) {
            channelLogin = appInfo;
        }
    }

    public LoginChannel channel = new LoginChannel();
    public LoginServiceImpl service = new LoginServiceImpl();
    public final List<Object> results = new ArrayList<>();
    public int observed;

    /**
     * Stores the LoginInfo on success or the Integer code on failure, so results can be checked by
     * identity or by value.
     */
    public LoginServiceInterface.LoginCallback callback = new LoginServiceInterface.LoginCallback() {
        @Override
        public void onSuccess(LoginInfo loginInfo) {
            results.add(loginInfo);
        }

        @Override
        public void onFail(int code, String msg) {
            results.add(code);
        }
    };

    @Before
    public void setUp() {
        final LogInterface log = new LogComponent();
        // Only the channel, channel id, client type, log, version code and the two flags return
        // values. Host proxy, web and data report return null.
        service.init(new LoginServiceAdapter() {
            public ChannelInterface getChannel() {
                return channel;
            }

            public boolean isMainProcess() {
                return true;
            }

            public HostProxyInterface getHostProxy() {
                return null;
            }

            public WebInterface getWeb() {
                return null;
            }

            public String getChannelId() {
                return "test";
            }

            public int getClientType() {
                return 10010;
            }

            public LogInterface getLog() {
                return log;
            }

            public int getVersionCode() {
                return 20000;
            }

            public boolean isNotRooted() {
                return true;
            }

            public DataReportInterface getDataReport() {
                return null;
            }
        });
        service.addLoginObserver(new LoginObserver() {
            @Override
            public void onLoginSuccess() {
                observed++;
            }
        });
    }

    /**
     * A WX sign-in whose openId and accessToken the service is expected to send as accountId and
     * authKey.
     */
    public LoginRequest request() {
        LoginRequest request = new LoginRequest();
        request.loginType = LoginType.WX;
        request.appId = "1";
        request.openId = "open-1";
        request.accessToken = "token-1";
        return request;
    }

    @Test
    public void serverAnswerBecomesTheLoginInfoOfChannelCallerAndObservers() throws Exception {
        LoginReply reply = new LoginReply();
        reply.uid = 42L;
        reply.tinyId = 43L;
        reply.businessUid = "b42";
        reply.ticketInfo = new TicketInfo();
        reply.ticketInfo.authKey = "key";
        // The channel answers the service's login request with this reply.
        channel.rsp = reply;
        assertTrue(service.isGuest());

        service.login(request(), callback);

        com.tencent.ilivesdk.loginservice.proto.nano.LoginRequest sent =
                com.tencent.ilivesdk.loginservice.proto.nano.LoginRequest.parseFrom(channel.sentBodies.get(0));
        // The client type comes from the adapter's getClientType, not from the LoginRequest.
        assertEquals(10010, sent.clientType);
        assertEquals("open-1", sent.accountId);
        assertEquals("token-1", sent.authKey);
        LoginInfo info = service.getLoginInfo();
        // assertSame, not assertEquals: the callback, the channel and getLoginInfo must all hold
        // the one object.
        assertSame(info, results.get(0));
        assertSame(info, channel.channelLogin);
        assertEquals(42L, info.uid);
        assertEquals(43L, info.tinyId);
        assertEquals("b42", info.businessUid);
        // The reply's string ticket key arrives in LoginInfo as bytes, decoded here as UTF-8.
        assertEquals("key", new String(info.authKey, "UTF-8"));
        assertEquals(LoginType.WX, info.loginType);
        assertFalse(service.isGuest());
        assertEquals(1, observed);
    }

    @Test
    public void failedSignInReachesOnlyTheCaller() {
        // With no reply set the sign-in fails, and 1000 is the code the callback is expected to
        // receive.
        channel.rsp = null;
        service.login(request(), callback);
        assertEquals(1000, results.get(0));
        assertNull(service.getLoginInfo());
        assertNull(channel.channelLogin);
        assertEquals(0, observed);
    }
}
