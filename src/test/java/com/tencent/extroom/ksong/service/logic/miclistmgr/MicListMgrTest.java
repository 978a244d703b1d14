/*
 * Tests MicListMgr against two hand-made fakes. The room status provider is a dynamic proxy that
 * only stores and returns a mic count. The list operation service's switchMic records the uid and
 * keeps the callback without answering it. Keeping the callbacks lets a test answer a switch
 * later, even after a reset, to show that a late answer is dropped.
 */
package com.tencent.extroom.ksong.service.logic.miclistmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.extroom.ksong.service.basicservice.interfaces.IListOperationService;
import com.tencent.extroom.room.IUIRspCallback;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MicListMgrTest {
    /**
     * A one-element array, so the proxy's lambda can change the count.
     */
    private final int[] micCount = {0};
    /**
     * Callbacks from switchMic that have not been answered yet, in call order.
     */
    private final List<IProtoRspCallback<Object>> pending = new ArrayList<>();
    private final List<Long> switched = new ArrayList<>();
    private MicListMgr micListMgr;

    @Before
    public void setUp() {
        // The handler stores args[0] for setMicCount, returns it for getMicCount, and returns null
        // for every other method. A call to any other method with a primitive return type would
        // therefore throw NullPointerException on unboxing.
        IRoomStatusProvider provider = (IRoomStatusProvider) Proxy.newProxyInstance(
                IRoomStatusProvider.class.getClassLoader(), new Class[]{IRoomStatusProvider.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("setMicCount")) {
                        micCount[0] = (Integer) args[0];
                    } else if (method.getName().equals("getMicCount")) {
                        return micCount[0];
                    }
                    return null;
                });
        IListOperationService service = new IListOperationService() {
            @Override
            public void switchMic(long uid, IProtoRspCallback<Object> callback) {
                switched.add(uid);
                // The callback is held, not called; the test later invokes pending.get(i) to play
                // the server's answer.
                pending.add(callback);
            }

            @Override
            public void addPushListener(OnPushListener pushListener) {
            }

            @Override
            public void init() {
            }

            @Override
            public String getKey() {
                return "klistoperation";
            }

            @Override
            public void start() {
            }

            @Override
            public void release() {
            }
        };
        micListMgr = new MicListMgr(service, provider);
    }

    @Test
    public void pushedCountReachesTheRoomAndANegativeOneIsIgnored() {
        micListMgr.updateMicCount(3);
        assertEquals(3, micCount[0]);
        micListMgr.updateMicCount(-1);
        // The negative count is not passed on, so the count stays at 3.
        assertEquals(3, micCount[0]);
    }

    @Test
    public void switchAnswerReachesTheCallerUnlessTheRoomWasResetMeanwhile() {
        final Object[] answer = new Object[2];
        // The callback stores the code and message; both are cleared before the second switch, so
        // a null afterwards means nothing was delivered.
        IUIRspCallback callback = (code, msg, data) -> {
            answer[0] = code;
            answer[1] = msg;
        };
        micListMgr.switchMic(42L, callback);
        assertEquals(Long.valueOf(42L), switched.get(0));
        pending.get(0).onEvent(0, "ok", null);
        assertEquals(0, answer[0]);
        assertEquals("ok", answer[1]);

        answer[0] = null;
        answer[1] = null;
        micListMgr.switchMic(43L, callback);
        // The reset comes between the request and its answer, so the late answer must not reach
        // the caller.
        micListMgr.reset();
        pending.get(1).onEvent(0, "late", null);
        assertNull(answer[0]);
    }
}
