/*
 * Runs real sign-ins through the LCS login command with the WNS service bound in-process. setUp
 * initialises the shared globals, storage, thread and event centers, binds a wrapped WnsMain
 * binder and starts a client; tearDown stops the runtime. login sends command 1 with a mode and
 * platform and pumps the main looper until the reply arrives. The tests cover a quick login, a WNS
 * login forced to fail, an auto login after a sign-out that keeps the last tickets, one after a
 * sign-out that drops them, and a QQ sign-in whose a2 then signs the uid in to IM.
 */
package com.tencent.lcs.module.account;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.tencent.base.Global;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.account.Account;
import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.imsdk.TIMManager;
import com.tencent.lcs.client.LcsClient;
import com.tencent.lcs.client.LcsGlobal;
import com.tencent.lcs.client.LcsTask;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.ipc.LcsHelper;
import com.tencent.lcs.ipc.OnLcsRecv;
import com.tencent.now.framework.login.Platform;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.IWnsService;
import com.tencent.wns.service.WnsMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginCenterTest {

    LcsClient client;
    /** The WNS service's result for the account's WNS login (request type 1); 0 is a success. */
    int wnsLoginResult;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Every host callback is a no-op or returns a neutral value, so messages and reports from
        // the login code go nowhere.
        Global.init(app, new Global.HostInterface() {
            @Override
            public void showMessage(String message) {
            }

            @Override
            public void openBrowser(String text, String browserPath) {
            }

            @Override
            public void report(String key, String message) {
            }

            @Override
            public int getHostType() {
                return 0;
            }

            @Override
            public Global.AbstractZZReport getZZReport() {
                return null;
            }
        });
        AppConfig.init(app, 401);
        StorageCenter.init(app, "main");
        ThreadCenter.init();
        EventCenter.init();
        DeviceUtils.init(app);
        LcsGlobal.init(app);
        // Any bindService to WnsMain in this app now receives the wrapped binder of a WnsMain set
        // up by Robolectric, so WNS calls run in this process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                wnsAnswering(Robolectric.setupService(WnsMain.class).onBind(null)));
        client = new LcsClient();
        client.start();
    }

    @After
    public void tearDown() {
        // LcsRuntime is one instance per process; stopping it ends this test's services before the
        // next setUp starts a client again.
        LcsRuntime.getInstance().stop();
    }

    /** The WNS service, but its answer to a WNS login carries wnsLoginResult. */
    IBinder wnsAnswering(IBinder binder) {
        // Delegates every call to the real service, except a WNS login while wnsLoginResult is
        // set.
        final IWnsService wns = IWnsService.Stub.asInterface(binder);
        return new IWnsService.Stub() {
            @Override
            public boolean ping() throws RemoteException {
                return wns.ping();
            }

            @Override
            public int setClientInfo(Bundle extras) throws RemoteException {
                return wns.setClientInfo(extras);
            }

            @Override
            public void invoke(int type, Bundle extras, IRemoteCallback callback) throws RemoteException {
                // With wnsLoginResult at its default of 0, type 1 is forwarded like every other
                // call. Any other value answers at once with a bundle holding only that
                // resultCode, for example 1907 in aFailedWnsLoginFailsTheSignIn.
                if (type == 1 && wnsLoginResult != 0) {
                    Bundle result = new Bundle();
                    result.putInt("resultCode", wnsLoginResult);
                    callback.onCallback(result);
                } else {
                    wns.invoke(type, extras, callback);
                }
            }

            @Override
            public void ackPush(long uin, long seq) throws RemoteException {
                wns.ackPush(uin, seq);
            }

            @Override
            public void setExtraInfo(String key, String subKey, String value) throws RemoteException {
                wns.setExtraInfo(key, subKey, value);
            }

            @Override
            public void setExtraInfos(String key, Bundle extras) throws RemoteException {
                wns.setExtraInfos(key, extras);
            }

            @Override
            public void setExtraParams(String key, String value) throws RemoteException {
                wns.setExtraParams(key, value);
            }

            @Override
            public Map<Long, String> queryMap() throws RemoteException {
                return wns.queryMap();
            }
        };
    }

    /**
     * Returns the reply bundle of command 1, or null if none arrives within 60 s.
     */
    Bundle login(int mode, int platform) throws InterruptedException {
        Bundle params = new Bundle();
        params.putInt("KEY_LOGIN_MODE", mode);
        params.putInt("KEY_LOGIN_PLATFORM", platform);
        final Bundle[] reply = new Bundle[1];
        // The task's own 60 s timeout matches the loop's deadline below.
        new LcsTask().setCommand(1).setTimeout(60000).setOnRecv(new OnLcsRecv() {
            @Override
            public void onRecv(Bundle data) {
                reply[0] = data;
            }
        }).send(params);
        long deadline = System.currentTimeMillis() + 60000;
        // The reply is delivered through the main looper, which Robolectric only runs when it is
        // idled. The short sleeps give work on other threads time to post back to the looper.
        while (reply[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return reply[0];
    }

    @Test
    public void quickLoginGoesThroughWnsAndReachesTheClientAsSignedIn() throws Exception {
        Bundle reply = login(2, 0);

        // What 100 marks a successful reply; the failing tests expect 200.
        assertEquals(100, LcsHelper.getWhat(reply));
        assertEquals(Account.LoginState.OK,
                LcsRuntime.getInstance().getService(AccountCenter.class).getAccount().getLoginState());
        assertTrue(client.getAccountProxy().isLoggedIn());
        // The switch check answered without login_switch 1, so the uid exchange path (mode 1) ran.
        assertEquals(1, client.getAccountProxy().getLoginMode());
    }

    @Test
    public void aFailedWnsLoginFailsTheSignIn() throws Exception {
        // Makes the wrapped WNS answer the login request with result 1907 instead of forwarding
        // it.
        wnsLoginResult = 1907;

        Bundle reply = login(2, 0);

        // The uid exchange path (mode 1) reports the failed WNS step as 1017.
        assertEquals(200, LcsHelper.getWhat(reply));
        assertEquals(1017, LcsHelper.getErrCode(reply));
        // The failure must reach the account state and the client as well, not only the reply.
        assertEquals(Account.LoginState.FAIL,
                LcsRuntime.getInstance().getService(AccountCenter.class).getAccount().getLoginState());
        assertFalse(client.getAccountProxy().isLoggedIn());
    }

    @Test
    public void autoLoginReusesTheTicketsOfTheLastSignIn() throws Exception {
        // Uses platform 1 this time; the open id of this sign-in is kept to compare after the auto
        // login.
        login(2, 1);
        Account account = LcsRuntime.getInstance().getService(AccountCenter.class).getAccount();
        final String openId = account.getAccountInfo().getOpenId();

        final boolean[] loggedOut = new boolean[1];
        // Passing false to logout keeps what the auto login below needs. The sibling test passes
        // true and gets 1015.
        account.logout(new Account.OnLogout() {
            @Override
            public void onLogout() {
                loggedOut[0] = true;
            }
        }, false);
        // Pumps the main looper for up to 30 s until onLogout has run, so the auto login starts
        // only after the sign-out has completed.
        long deadline = System.currentTimeMillis() + 30000;
        while (!loggedOut[0] && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Mode 1 with platform -1 is an auto login, which has to take its platform and tickets
        // from the last sign-in.
        Bundle reply = login(1, -1);

        assertEquals(100, LcsHelper.getWhat(reply));
        // The open id matching the one from before the sign-out shows that the earlier sign-in's
        // tickets were reused.
        assertEquals(openId, account.getAccountInfo().getOpenId());
    }

    @Test
    public void afterASignOutTheAutoLoginFindsNoLastLogin() throws Exception {
        login(2, 0);
        Account account = LcsRuntime.getInstance().getService(AccountCenter.class).getAccount();
        final boolean[] loggedOut = new boolean[1];
        account.logout(new Account.OnLogout() {
            @Override
            public void onLogout() {
                loggedOut[0] = true;
            }
        }, true);
        long deadline = System.currentTimeMillis() + 30000;
        while (!loggedOut[0] && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // After a logout with true, the auto login must fail with what 200 and code 1015.
        Bundle reply = login(1, -1);

        // Confirms the sign-out really completed, so the 1015 comes from the auto login and not
        // from a logout still in progress.
        assertTrue(loggedOut[0]);
        assertEquals(200, LcsHelper.getWhat(reply));
        assertEquals(1015, LcsHelper.getErrCode(reply));
    }

    @Test
    public void qqSignInHandsTheAccountAnA2ThatSignsItInToIm() throws Exception {
        // The request LoginManager.loginAuth sends for the QQ button of the login page.
        Bundle reply = login(2, Platform.QQ.ordinal());
        // The command's reply can arrive before the IM sign-in ends, so the main looper is pumped
        // until TIMManager reports a login user or 60 s pass.
        long deadline = System.currentTimeMillis() + 60000;
        while (TIMManager.getInstance().getLoginUser() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        AccountProxy proxy = client.getAccountProxy();
        assertEquals(100, LcsHelper.getWhat(reply));
        // The client-side proxy must hold a non-empty a2 and a nonzero uid received from the
        // service.
        assertTrue(proxy.getA2() != null && proxy.getA2().length > 0);
        assertNotEquals(0L, proxy.getUid());
        // IMCenter signed the account's uid in with its a2 as the user sig.
        AccountInfo info = LcsRuntime.getInstance().getService(AccountCenter.class).getInfo();
        assertEquals(String.valueOf(info.getUid()), TIMManager.getInstance().getLoginUser());
        // Both the service's account info and the client's proxy must name the IM user, so their
        // uids agree.
        assertEquals(String.valueOf(proxy.getUid()), TIMManager.getInstance().getLoginUser());
    }
}
