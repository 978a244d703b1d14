/*
 * Checks ThreadCenter's task scheduling under Robolectric. UI tasks run on the main looper only
 * after their delay. Tasks are grouped by a key object, so clear drops only that key's pending
 * tasks, and removeUITask drops a single task. Background and named tasks run off the main thread,
 * and a UI task posted to the front runs before tasks already waiting. The main-looper tests
 * advance the clock with ShadowLooper.idleMainLooper instead of sleeping, while the background
 * test waits on a latch.
 */
package com.tencent.component.core.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ThreadCenterTest {

    /**
     * An empty HandlerKeyable serves as the key that groups this test's tasks.
     */
    private final ThreadCenter.HandlerKeyable key = new ThreadCenter.HandlerKeyable() {
    };

    @Test
    public void uiTaskRunsOnMainLooperAfterItsDelay() {
        final List<String> ran = new ArrayList<>();
        ThreadCenter.postDelayedUITask(key, new Runnable() {
            @Override
            public void run() {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                ran.add("ui");
            }
        }, 1000L);

        // 500 ms falls short of the 1000 ms delay, and the further 600 ms passes it at 1100 ms in
        // all.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(ran.isEmpty());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(1, ran.size());
    }

    @Test
    public void clearDropsTheKeysPendingTasksOnly() {
        final List<String> ran = new ArrayList<>();
        // A plain Object also works as a key for postDelayed.
        Object other = new Object();
        ThreadCenter.postDelayed(key, new Runnable() {
            @Override
            public void run() {
                ran.add("keyed");
            }
        }, 100L);
        ThreadCenter.postDelayed(other, new Runnable() {
            @Override
            public void run() {
                ran.add("other");
            }
        }, 100L);

        // Clearing key before the clock moves drops the keyed task, while the other key's task
        // still runs at 100 ms.
        ThreadCenter.clear(key);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertEquals(1, ran.size());
        assertEquals("other", ran.get(0));
    }

    @Test
    public void removeTaskDropsOneTask() {
        final List<String> ran = new ArrayList<>();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ran.add("task");
            }
        };
        ThreadCenter.postDelayedUITask(key, task, 100L);
        // Removal names both the key and the same Runnable instance that was posted.
        ThreadCenter.removeUITask(key, task);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(ran.isEmpty());
    }

    @Test
    public void backgroundAndNamedTasksRunOffTheMainThread() throws Exception {
        final AtomicReference<Thread> background = new AtomicReference<>();
        final AtomicReference<String> named = new AtomicReference<>();
        // Counts down once per task, so await returns true only after both tasks have run.
        final CountDownLatch done = new CountDownLatch(2);
        ThreadCenter.postBackgroundTask(new Runnable() {
            @Override
            public void run() {
                background.set(Thread.currentThread());
                done.countDown();
            }
        });
        // The name given to post becomes the name of the thread that runs the task.
        ThreadCenter.post(new Runnable() {
            @Override
            public void run() {
                named.set(Thread.currentThread().getName());
                done.countDown();
            }
        }, "login_thread");

        // Both tasks must finish within five seconds before their threads are checked.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), background.get());
        assertEquals("login_thread", named.get());
    }
    @Test
    public void uiTaskPostedAtFrontRunsBeforeTheWaitingOnesAndClearsWithItsKey() {
        final List<String> ran = new ArrayList<>();
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                ran.add("waiting");
            }
        });
        // The third argument puts this task at the front of the main queue, ahead of the task
        // already posted.
        ThreadCenter.postUITask(key, new Runnable() {
            @Override
            public void run() {
                ran.add("front");
            }
        }, true);
        ShadowLooper.idleMainLooper();
        assertEquals("front", ran.get(0));
        assertEquals("waiting", ran.get(1));

        ThreadCenter.postUITask(key, new Runnable() {
            @Override
            public void run() {
                ran.add("cleared");
            }
        }, true);
        // Clearing before idling drops the task posted at the front as well, so ran stays at two
        // entries.
        ThreadCenter.clear(key);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ran.size());
    }
}
