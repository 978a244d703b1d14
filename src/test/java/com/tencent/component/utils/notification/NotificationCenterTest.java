/*
 * Checks that the center returned by NotificationCenter.getInstance delivers a posted event only
 * to subscribers registered for that event's class, and stops once a subscriber is removed. Each
 * anonymous subscriber appends what it gets to its own list, and the test reads the list sizes
 * after each post. Both subscribers are unsubscribed by the end, so neither stays registered on
 * that center after the test.
 */
package com.tencent.component.utils.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

    /**
     * Empty event types: only their class matters, since the center is keyed by the class passed
     * to subscribe.
     */
    static class BalanceChanged {
    }

    static class GiftSent {
    }

    @Test
    public void postReachesOnlyTheSubscribersOfThatClassUntilUnsubscribed() {
        final List<Object> balances = new ArrayList<>();
        final List<Object> gifts = new ArrayList<>();
        Subscriber<BalanceChanged> balanceSubscriber = new Subscriber<BalanceChanged>() {
            @Override
            public void onEvent(BalanceChanged event) {
                balances.add(event);
            }
        };
        Subscriber<GiftSent> giftSubscriber = new Subscriber<GiftSent>() {
            @Override
            public void onEvent(GiftSent event) {
                gifts.add(event);
            }
        };
        NotificationCenter center = NotificationCenter.getInstance();
        center.subscribe(BalanceChanged.class, balanceSubscriber);
        center.subscribe(GiftSent.class, giftSubscriber);

        BalanceChanged event = new BalanceChanged();
        center.post(event);
        // assertSame shows that the subscriber receives the very object that was posted.
        assertEquals(1, balances.size());
        assertSame(event, balances.get(0));
        // The gift subscriber gets nothing because it is registered under GiftSent, not
        // BalanceChanged.
        assertTrue(gifts.isEmpty());

        center.unsubscribe(BalanceChanged.class, balanceSubscriber);
        // This post comes after the unsubscribe, so the balance count stays at 1.
        center.post(new BalanceChanged());
        assertEquals(1, balances.size());
        center.unsubscribe(GiftSent.class, giftSubscriber);
    }
}
