/*
 * Checks that EventCenter delivers posted events to the OnEvent subscribers registered through an
 * Eventor, matched by the event's class. tearDown empties the Eventor after each test so its
 * subscriptions do not reach later tests. The tests cover routing by class, unsubscribing with
 * removeAll, and delivery on the main thread of an event posted from a worker thread.
 */
package com.tencent.component.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.tencent.component.core.event.impl.OnEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EventCenterTest {

    /**
     * Empty marker classes; only their class decides which subscriber receives an event.
     */
    static class LoginDone {
    }

    static class RoomClosed {
    }

    private final Eventor eventor = new Eventor();

    @After
    public void tearDown() {
        eventor.removeAll();
    }

    @Test
    public void routesEachEventOnlyToSubscribersOfItsClass() {
        final List<Object> logins = new ArrayList<>();
        final List<Object> rooms = new ArrayList<>();
        // addOnEvent returns the Eventor, so the two subscriptions chain.
        eventor.addOnEvent(new OnEvent<LoginDone>() {
            @Override
            public void onRecv(LoginDone event) {
                logins.add(event);
            }
        }).addOnEvent(new OnEvent<RoomClosed>() {
            @Override
            public void onRecv(RoomClosed event) {
                rooms.add(event);
            }
        });

        LoginDone login = new LoginDone();
        // The subscriber has the event by the time post returns, with no looper idling in between.
        EventCenter.post(login);

        assertEquals(1, logins.size());
        assertSame(login, logins.get(0));
        assertTrue(rooms.isEmpty());
    }

    @Test
    public void removeAllStopsDelivery() {
        final List<Object> got = new ArrayList<>();
        eventor.addOnEvent(new OnEvent<LoginDone>() {
            @Override
            public void onRecv(LoginDone event) {
                got.add(event);
            }
        });
        eventor.removeAll();

        EventCenter.post(new LoginDone());

        assertTrue(got.isEmpty());
    }

    @Test
    public void eventPostedFromWorkerArrivesOnMainThread() throws Exception {
        final AtomicReference<Thread> receiver = new AtomicReference<>();
        eventor.addOnEvent(new OnEvent<RoomClosed>() {
            @Override
            public void onRecv(RoomClosed event) {
                receiver.set(Thread.currentThread());
            }
        });
        // init runs before the worker posts; the event then arrives only once the main looper is
        // idled.
        EventCenter.init();

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                EventCenter.post(new RoomClosed());
            }
        });
        worker.start();
        // join ensures the post has happened before the main looper is idled.
        worker.join();
        ShadowLooper.idleMainLooper();

        assertSame(Looper.getMainLooper().getThread(), receiver.get());
    }
}
