/*
 * Checks that GiftService.sendGift encodes a GivePayGiftReq for command 16390, and that the reply
 * from the channel is posted as a PresentGiftEvent and sets BalanceHelper's balance. setUp
 * installs the test kernel and registers an AFChannel whose send decodes and records each command
 * 16390 request, then answers at once with the bytes in answer. The test fills answer before
 * sending. It idles the main looper so that work the service posts runs before the assertions.
 * tearDown releases the runtime components so the next test starts from an empty runtime.
 */
package com.tencent.now.app.room.serivce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.now.app.TestKernel;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.module.roomlist.PresentGiftEvent;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.AFChannel;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftServiceSendTest {
    /**
     * Requests decoded from command 16390, in send order; the test expects exactly one.
     */
    private final List<pbpaygiftsvr.GivePayGiftReq> sent = new ArrayList<>();
    /**
     * Raw reply bytes handed to every command 16390 callback; null until a test sets it, so a send
     * before then is answered with null.
     */
    private byte[] answer;

    @Before
    public void setUp() throws Exception {
        DeviceUtils.init(RuntimeEnvironment.getApplication());
        TestKernel.install();
        RuntimeCenter.addComponent(new RoomReportMgr());
        RuntimeCenter.addComponent(new AFChannel() {
            @Override
            public void send(int cmd, int subCmd, byte[] data, Channel.OnChannel callback) {
                // Other commands are dropped without a callback, so only gift sends are recorded
                // and answered.
                if (cmd == 16390) {
                    pbpaygiftsvr.GivePayGiftReq req = new pbpaygiftsvr.GivePayGiftReq();
                    try {
                        req.mergeFrom(data);
                    } catch (Exception e) {
                        // A payload that does not parse as GivePayGiftReq fails the test here
                        // rather than being recorded.
                        throw new AssertionError(e);
                    }
                    sent.add(req);
                    // The answer is given synchronously inside send, so the callback runs before
                    // sendGift's call to the channel returns.
                    callback.onRecv(answer);
                }
            }
        });
    }

    @After
    public void tearDown() {
        // Drops the components registered in setUp so later tests do not see this channel.
        RuntimeCenter.release();
    }

    @Test
    public void aGiftSentInTheRoomGoesToTheGiftServerAndItsResultSetsTheBalance() {
        pbpaygiftsvr.GivePayGiftRsp rsp = new pbpaygiftsvr.GivePayGiftRsp();
        rsp.result.set(0);
        rsp.balance.set(88);
        rsp.room_id.set(3001);
        // Reply with result 0, balance 88 and room 3001; the 88 is what BalanceHelper must report
        // afterwards.
        answer = rsp.toByteArray();
        final List<PresentGiftEvent> results = new ArrayList<>();
        NotificationCenter.getInstance().subscribe(PresentGiftEvent.class, new Subscriber<PresentGiftEvent>() {
            @Override
            public void onEvent(PresentGiftEvent event) {
                results.add(event);
            }
        });

        GiftService service = new GiftService();
        service.init(new RoomContext(false));
        // Per the assertions below, the second argument ends up as room_id 3001 and the fourth as
        // gift_id 77 in the request, and gift_num comes out as 1.
        service.sendGift(2001L, 3001L, 0L, 77L, null, 0, 0, "anchor", 0);
        // Runs whatever the service posted to the main thread, such as delivering the event,
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        assertEquals(77, sent.get(0).gift_id.get());
        assertEquals(3001, sent.get(0).room_id.get());
        assertEquals(1, sent.get(0).gift_num.get());
        assertEquals(1, results.size());
        assertEquals(0, results.get(0).result);
        assertEquals(77L, results.get(0).giftId);
        assertEquals(88, BalanceHelper.getBalance());
    }
}
