/*
 * Checks the charge replies. BalanceHelper.onBalance keeps the balance of a QueryBalanceRsp only
 * when its result is 0, yet posts a TBalanceEvent through NotificationCenter for each reply.
 * RechargeHelper.onRechargeInfo hands a GetRechargeInfoRsp to its listener only on result 0, also
 * sets the balance BalanceHelper reports, and stops calling the listener after release.
 */
package com.tencent.now.app.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.module.roomlist.TBalanceEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

    /**
     * Serializes a balance reply with the given result and balance and a fixed allin of 30, so the
     * event's allin can be told apart from its balance.
     */
    private static byte[] balanceReply(int result, int balance) {
        ChargeProto.QueryBalanceRsp rsp = new ChargeProto.QueryBalanceRsp();
        rsp.result.set(result);
        rsp.balance.set(balance);
        rsp.allin.set(30);
        return rsp.toByteArray();
    }

    @Test
    public void balanceReplyUpdatesOnlyOnSuccessAndIsAlwaysPosted() {
        final List<TBalanceEvent> events = new ArrayList<>();
        Subscriber<TBalanceEvent> subscriber = new Subscriber<TBalanceEvent>() {
            @Override
            public void onEvent(TBalanceEvent event) {
                events.add(event);
            }
        };
        // The subscriber is removed in finally so that the shared NotificationCenter instance
        // stops feeding this list once the test ends.
        NotificationCenter.getInstance().subscribe(TBalanceEvent.class, subscriber);
        try {
            BalanceHelper.onBalance(7L, balanceReply(0, 120));
            assertTrue(BalanceHelper.hasBalance());
            assertEquals(120, BalanceHelper.getBalance());

            // With the failing result 5 and balance 999, the stored balance stays 120, yet a
            // second event is still posted, carrying the kept 120 and result 5.
            BalanceHelper.onBalance(7L, balanceReply(5, 999));
            assertEquals(120, BalanceHelper.getBalance());

            assertEquals(2, events.size());
            assertEquals(120, events.get(1).balance);
            assertEquals(5, events.get(1).result);
            // The first event carries allin 30 from the reply and the uin 7 passed to onBalance.
            assertEquals(30, events.get(0).allin);
            assertEquals(7L, events.get(0).uin);
        } finally {
            NotificationCenter.getInstance().unsubscribe(TBalanceEvent.class, subscriber);
        }
    }

    @Test
    public void rechargeInfoReachesListenerOnlyOnSuccessAndNotAfterRelease() {
        // A one-element array lets the anonymous listener write the received info back.
        final RechargeHelper.RechargeInfo[] got = new RechargeHelper.RechargeInfo[1];
        RechargeHelper helper = new RechargeHelper();
        helper.setPayInfoChangeListener(new RechargeHelper.IPayInfoChangeListener() {
            @Override
            public void onPayInfoChanged(RechargeHelper.RechargeInfo info) {
                got[0] = info;
            }
        });
        ChargeProto.GetRechargeInfoRsp rsp = new ChargeProto.GetRechargeInfoRsp();
        rsp.result.set(1);
        rsp.balance.set(50);
        // Result 1 is a failure, so the listener is not called even though the reply sets balance
        // 50.
        helper.onRechargeInfo(rsp.toByteArray());
        assertNull(got[0]);

        rsp.result.set(0);
        rsp.pay_state.set(2);
        rsp.type.set(1);
        rsp.jump_url.set("https://webpay.example/pay");
        helper.onRechargeInfo(rsp.toByteArray());
        assertEquals(50, got[0].balance);
        assertEquals(2, got[0].payState);
        assertEquals(1, got[0].type);
        assertEquals("https://webpay.example/pay", got[0].jumpUrl);
        assertEquals(50, BalanceHelper.getBalance());

        got[0] = null;
        // After release, the same successful reply no longer reaches the listener.
        helper.release();
        helper.onRechargeInfo(rsp.toByteArray());
        assertNull(got[0]);
    }
}
