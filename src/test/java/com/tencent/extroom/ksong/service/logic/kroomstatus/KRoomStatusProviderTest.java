/*
 * Checks KRoomStatusProvider.shouldPauseVideo as background, call and own-singing states change.
 * The user's pause-in-background setting is stored in the saveUser shared preferences. setUp
 * installs a Kernel holding the application context as AppRuntime's kernel, so
 * AppRuntime.getContext works here. The test flips one input at a time and asserts after each
 * change.
 */
package com.tencent.extroom.ksong.service.logic.kroomstatus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.Kernel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class KRoomStatusProviderTest {

    @Before
    public void setUp() throws Exception {
        Kernel runtime = new Kernel();
        Field context = Kernel.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(runtime, RuntimeEnvironment.getApplication());
        Field kernel = AppRuntime.class.getDeclaredField("kernel");
        kernel.setAccessible(true);
        kernel.set(null, runtime);
    }

    @Test
    public void singerVideoPausesInCallsAndInTheBackgroundUnlessTheUserKeepsItPlaying() {
        // commit writes synchronously, so the provider created next reads true.
        new SharePreferenceUtil(AppRuntime.getContext(), "saveUser").getSharedPreferences().edit()
                .putBoolean("isPauseAVPlayBackground_key", true).commit();
        KRoomStatusProvider provider = new KRoomStatusProvider();
        // A new provider, in the foreground and not in a call, does not pause.
        assertFalse(provider.shouldPauseVideo());

        provider.setInBackground(true);
        // With the preference true, being in the background alone does not pause.
        assertFalse(provider.shouldPauseVideo());

        // One's own singing always pauses in the background.
        provider.setSelfLinkMicState(3);
        assertTrue(provider.shouldPauseVideo());

        provider.setSelfLinkMicState(0);
        provider.setInBackground(false);
        provider.setCalling(true);
        // A call pauses playback even in the foreground while the preference is true.
        assertTrue(provider.shouldPauseVideo());

        provider.setCalling(false);
        new SharePreferenceUtil(AppRuntime.getContext(), "saveUser").getSharedPreferences().edit()
                .putBoolean("isPauseAVPlayBackground_key", false).commit();
        provider.setInBackground(true);
        // Once the preference is false, the background alone pauses.
        assertTrue(provider.shouldPauseVideo());
    }
}
