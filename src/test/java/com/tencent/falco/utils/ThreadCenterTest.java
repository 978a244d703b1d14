/*
 * Posts two delayed main-thread tasks under different ThreadCenter keys and removes one key. It
 * then advances the main looper past the delay and checks that only the other key's task runs.
 */
package com.tencent.falco.utils;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadCenterTest {

    /**
     * An empty key type: each instance serves only as a distinct key.
     */
    public static class Owner implements ThreadCenter.HandlerKeyable {
    }

    @Test
    public void removingAKeyDropsOnlyItsTasks() {
        final List<String> ran = new ArrayList<>();
        Owner closed = new Owner();
        Owner open = new Owner();
        ThreadCenter.postDelayedUITask(closed, new Runnable() {
            @Override
            public void run() {
                ran.add("closed");
            }
        }, 100);
        ThreadCenter.postDelayedUITask(open, new Runnable() {
            @Override
            public void run() {
                ran.add("open");
            }
        }, 100);

        // The key is removed before the delay elapses, so its task is dropped while still pending.
        ThreadCenter.removeHandlerKey(closed);
        // 200 ms is past both 100 ms delays, so any task still queued would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);

        assertEquals(1, ran.size());
        assertEquals("open", ran.get(0));
    }
}
