/*
 * Verifies that a TinkerApplication subclass, used as the Robolectric application, creates the
 * application-like class named by its string and forwards calls to it in order. RecordingLike logs
 * each call it receives into the shared static list, and the test reads that list back by
 * position. The attach and create entries are produced while Robolectric sets up the application
 * before the test body runs. The test itself then sends the trim and configuration calls.
 */
package com.tencent.tinker.loader.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The loader shell creates the application-like class it names, by reflection, and forwards the
 * application's calls to it (as NowApplication does with OriginalApplicationLike).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerShellTest.ShellApplication.class)
public class TinkerShellTest {
    /**
     * Static, so the reflectively created RecordingLike and the test method share it. It is never
     * cleared, so the positions checked assume that only this test's application wrote to it.
     */
    static final List<String> calls = new ArrayList<>();

    public static class ShellApplication extends TinkerApplication {
        public ShellApplication() {
            // The nested class is named with '$', the binary-name form that a reflective lookup by
            // class name needs.
            super(7, "com.tencent.tinker.loader.app.TinkerShellTest$RecordingLike",
                    "com.tencent.tinker.loader.TinkerLoader", false);
        }
    }

    public static class RecordingLike extends DefaultApplicationLike {
        public RecordingLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                             long applicationStartElapsedTime, long applicationStartMillisTime,
                             Intent tinkerResultIntent) {
            super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                    applicationStartMillisTime, tinkerResultIntent);
        }

        @Override
        public void onBaseContextAttached(Context base) {
            // Records whether the Application handed to this object is the shell itself, so
            // "attach:true" means the shell passed itself in.
            calls.add("attach:" + (getApplication() instanceof ShellApplication));
        }

        @Override
        public void onCreate() {
            calls.add("create");
        }

        @Override
        public void onTrimMemory(int level) {
            calls.add("trim:" + level);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            calls.add("config");
        }
    }

    @Test
    public void shellCreatesTheNamedApplicationLikeAndForwardsCalls() {
        Application app = RuntimeEnvironment.getApplication();
        app.onTrimMemory(Application.TRIM_MEMORY_BACKGROUND);
        app.onConfigurationChanged(new Configuration());

        assertEquals("attach:true", calls.get(0));
        assertEquals("create", calls.get(1));
        assertEquals("trim:" + Application.TRIM_MEMORY_BACKGROUND, calls.get(2));
        assertEquals("config", calls.get(3));
    }
}
