/*
 * Brings up the signed-in account state, resolves the message tab link through the app's tcall
 * handler, and checks that the returned proxy wraps a PMMainFragment. That fragment is then
 * attached to a host activity and must end up with a view.
 */
package com.tencent.hy.module.callproto;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.tencent.hy.module.MainPageContentProxy.PrivateMessagePageContentProxy;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.privatemessage.fragment.PMMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main page's message tab comes from its tcall:// link and shows the signed-in account's
 * conversation list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class MessageTabTest {

    @Test
    public void messageTabLinkCreatesTheConversationList() {
        // Unbinding a service during the run does not trigger onServiceDisconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // What signing in does: the account's components (the message center among them) come up.
        AppRuntime.initAccount();
        Object messages = AppRuntime.getTCallHandler().call(Uri.parse("tcall://pagecontent/privatemsg?versioncode=1"), null);
        assertTrue(messages instanceof PrivateMessagePageContentProxy);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivateMessagePageContentProxy messagePage = (PrivateMessagePageContentProxy) messages;
        assertTrue(messagePage.getFragment() instanceof PMMainFragment);
        // commitNow attaches the fragment synchronously instead of waiting for a later looper
        // pass.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, messagePage.getFragment()).commitNow();
        // Runs whatever the fragment queued on the main looper before its view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(messagePage.getFragment().getView());
    }
}
