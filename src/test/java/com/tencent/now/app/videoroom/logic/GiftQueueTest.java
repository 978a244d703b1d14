/*
 * Checks that GiftQueue hands out the signed-in user's gifts before other users' gifts, keeping
 * add order within each group. It also checks that isSelfGiftPlaying follows whose gift was polled
 * last. TestKernel.install provides the account that AppRuntime returns.
 */
package com.tencent.now.app.videoroom.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.now.app.TestKernel;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.now.app.AppRuntime;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GiftQueueTest {

    @Before
    public void setUp() throws Exception {
        DeviceUtils.init(RuntimeEnvironment.getApplication());
        TestKernel.install();
    }

    private static GiftBroadcastEvent gift(long uin, long giftId) {
        GiftBroadcastEvent event = new GiftBroadcastEvent();
        event.uin = uin;
        event.giftId = giftId;
        return event;
    }

    @Test
    public void ownGiftsJumpAheadOfOthersButKeepTheirOrder() {
        // The own uin comes from the account that TestKernel installed, and the other senders are
        // offset from it.
        long self = AppRuntime.getAccountInfo().getUin();
        GiftQueue queue = new GiftQueue();
        queue.add(gift(self + 1, 1));
        queue.add(gift(self, 2));
        queue.add(gift(self + 2, 3));
        // Gifts added are other 1, self 2, other 3, self 4, so the expected poll order is 2, 4, 1,
        // 3.
        queue.add(gift(self, 4));

        assertEquals(2, queue.getSelfGiftCount());
        assertEquals(2, queue.poll().giftId);
        assertTrue(queue.isSelfGiftPlaying());
        assertEquals(4, queue.poll().giftId);
        assertEquals(1, queue.poll().giftId);
        // Polling another user's gift clears the flag that polling a self gift set.
        assertFalse(queue.isSelfGiftPlaying());
        assertEquals(3, queue.poll().giftId);
        assertEquals(0, queue.size());
    }
}
