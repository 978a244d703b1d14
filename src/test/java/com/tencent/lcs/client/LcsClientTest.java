/*
 * Starts an LcsClient against the in-process LcsRuntime and checks three paths back to it. An
 * account push must update the client and its account listener. A kickout raised in KickoutCenter
 * must reach the kickout listener. A task for a command no service handles must fail with
 * ERR_NO_SERVICE. Each test idles the main looper so that deliveries posted there run before the
 * assertions.
 */
package com.tencent.lcs.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.tencent.base.Global;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.ipc.OnLcsError;
import com.tencent.lcs.module.account.OnAccountListener;
import com.tencent.lcs.module.kickout.KickoutCenter;
import com.tencent.lcs.module.kickout.OnKickoutListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LcsClientTest {

    private LcsClient client;

    @Before
    public void setUp() {
        // Both globals are given the application before the client is created and started.
        Global.init(RuntimeEnvironment.getApplication(), null);
        LcsGlobal.init(RuntimeEnvironment.getApplication());
        client = new LcsClient();
        client.start();
    }

    @After
    public void tearDown() {
        // LcsRuntime is one instance per process, so stopping it ends this test's services and
        // listeners before the next setUp starts a client again.
        LcsRuntime.getInstance().stop();
    }

    @Test
    public void accountPushedByTheServiceReachesTheClient() {
        final List<Long> changes = new ArrayList<>();
        client.setLoginManager(new OnAccountListener() {
            @Override
            public void onAccountChanged() {
                // Reads the uid when the callback fires, so the push must already have updated the
                // account info by then.
                changes.add(client.getAccountInfo().getUid());
            }
        });
        Bundle account = new Bundle();
        // The bundle carries a login result of 100 and uid 4242. With result 100 the client must
        // report itself signed in, with exactly one account change.
        account.putInt("KEY_LOGIN_RESULT", 100);
        account.putLong("KEY_ACCOUNT_UID", 4242L);

        LcsRuntime.getInstance().push(null, 6, account);
        ShadowLooper.idleMainLooper();

        assertTrue(client.getAccountProxy().isLoggedIn());
        assertEquals(1, changes.size());
        assertEquals(Long.valueOf(4242L), changes.get(0));
    }

    @Test
    public void kickoutOfTheServiceReachesTheKickoutListener() {
        final List<String> kicked = new ArrayList<>();
        client.setKickoutListener(new OnKickoutListener() {
            @Override
            public void onKickout(String errMsg) {
                kicked.add(errMsg);
            }
        });

        // The kickout is raised on the service side, not through the client, so this covers the
        // hand-over between the two.
        LcsRuntime.getInstance().getService(KickoutCenter.class).handle("signed in elsewhere");
        ShadowLooper.idleMainLooper();

        assertEquals(1, kicked.size());
        assertEquals("signed in elsewhere", kicked.get(0));
    }

    @Test
    public void taskForACommandNoPartHandlesFails() {
        final List<Integer> errors = new ArrayList<>();
        // Command 99 has no handler. The assertions require exactly one error, the no-service
        // code, and no timeout error.
        new LcsTask().setCommand(99).setOnError(new OnLcsError() {
            @Override
            public void onError(int errCode, String errMsg) {
                errors.add(errCode);
            }
        }).setTimeout(1000).send(new Bundle());
        ShadowLooper.idleMainLooper();

        assertEquals(1, errors.size());
        assertEquals(Integer.valueOf(LcsTask.ERR_NO_SERVICE), errors.get(0));
        assertFalse(errors.contains(LcsTask.ERR_TIMEOUT));
    }
}
