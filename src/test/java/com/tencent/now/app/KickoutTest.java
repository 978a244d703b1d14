/*
 * Covers two ways the server signs a user out. The first test reaches the main screen, listens for
 * kick-offs on the account and pushes command 24 through WnsMain. It then waits on the ProcessExit
 * rule before checking sign-out and the login screen's extras. The second test initializes
 * KickOutGuard, posts a ServerKickOffEvent through NotificationCenter and reads the login intent
 * that the top activity started.
 */
package com.tencent.now.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.component.interfaces.account.Account;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.kernel.account.ServerKickOffEvent;
import com.tencent.hy.module.login.HuaYangLoginActivity;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.module.account.AccountCenter;
import com.tencent.wns.service.WnsMain;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class KickoutTest {

    @Rule
    public final ProcessExit exit = new ProcessExit();

    /** The server's kick-out push signs the account out and ends at the login screen with its notice. */
    @Test
    public void kickOutPushEndsAtTheLoginScreenWithItsNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NowStart.startToMainScreen(new Intent(Intent.ACTION_MAIN), 60000);
        // The listener fills this list so the test can count kick-offs after the wait.
        final List<Integer> kickoffs = new ArrayList<>();
        LcsRuntime.getInstance().getService(AccountCenter.class).getAccount().addKickoffListener(
                new Account.OnKickoff() {
                    @Override
                    public void onKickoff(int code, String msg) {
                        kickoffs.add(code);
                    }
                });
        // command 24: room id, uid, 5 bytes, the error (5: signed in elsewhere), the message
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Thirteen zero bytes fill everything ahead of the error byte.
        body.write(new byte[13]);
        body.write(5);
        // The trailing NUL ends the message; the login extra is expected without it.
        body.write("signed in on another device\0".getBytes("UTF-8"));
        WnsMain.push(24, body.toByteArray());
        exit.await();

        assertEquals(1, kickoffs.size());
        assertFalse(AppRuntime.getLoginManager().isLoggedIn());
        // This drains the started activities and keeps the last one that resolves to a class.
        Intent login = LogoutTest.lastStarted(app);
        assertEquals(HuaYangLoginActivity.class, NowStart.activityOf(app, login));
        // Error 5 in the push arrives as error type 4 in the login intent.
        assertEquals(4, login.getIntExtra("KEY_ERR_TYPE", -1));
        assertEquals("signed in on another device", login.getStringExtra("KEY_ERR_MSG"));
    }

    /** KickOutGuard takes the server's kick-off of type 3: the login page opens with the account. */
    @Test
    public void kickOffOfType3OpensTheLoginPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        // Class.forName initializes the class, running its static initializers before the event is
        // posted.
        Class.forName("com.tencent.now.framework.kickout.KickOutGuard");
        ServerKickOffEvent event = new ServerKickOffEvent();
        event.type = 3;
        event.uin = "12345";
        NotificationCenter.getInstance().post(event);
        // Idling the main looper runs the work the post queued there.
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(top).getNextStartedActivity();
        assertEquals(HuaYangLoginActivity.class.getName(), login.getComponent().getClassName());
        // The event's uin comes back as last_uin.
        assertEquals("12345", login.getStringExtra("last_uin"));
    }
}
