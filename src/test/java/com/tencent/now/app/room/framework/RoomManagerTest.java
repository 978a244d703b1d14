/*
 * Checks that RoomManager keeps an enter-room answer that arrives before any listener is set, and
 * hands it over as soon as setListener is called. A fake channel records the "now.room.EnterRoom"
 * request into request and answers at once, inside send, with the bytes in answer. Each test
 * starts from a fresh TestKernel plus an EnterRoomRspCenter component, and tearDown releases
 * RuntimeCenter so that neither leaks into the next test.
 */
package com.tencent.now.app.room.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.now.app.TestKernel;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.room.parse.EnterRoomRspCenter;
import com.tencent.extroom.roomframework.protocol.pbprotoimpl.roomimp.KRoomProto;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.framework.channel.AFChannelPush2Pull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomManagerTest {
    /**
     * Filled by the fake channel from the bytes RoomManager sends, so the test can check the room
     * it asked for.
     */
    private final KRoomProto.EnterRoomReq request = new KRoomProto.EnterRoomReq();
    /**
     * Must be set before enterRoom, because the fake channel replies with it synchronously.
     */
    private byte[] answer;

    @Before
    public void setUp() throws Exception {
        TestKernel.install();
        // Added after TestKernel.install, on top of the kernel's components.
        RuntimeCenter.addComponent(new EnterRoomRspCenter());
    }

    @After
    public void tearDown() {
        // Releasing the runtime after each test keeps components from carrying over between tests.
        RuntimeCenter.release();
    }

    @Test
    public void theEnterAnswerWaitsForTheRoomViewThatComesLater() {
        KRoomProto.EnterRoomRsp rsp = new KRoomProto.EnterRoomRsp();
        rsp.main_room_id.set(5001L);
        rsp.sub_room_id.set(6001L);
        rsp.video_cdn_url.set("http://cdn.example/live/5001.flv");
        answer = rsp.toByteArray();
        RoomInitArgs args = new RoomInitArgs();
        args.roomId = 5001L;

        RoomManager manager = new RoomManager();
        manager.enterRoom(args, new AFChannelPush2Pull() {
            @Override
            public void send(String serviceCmd, byte[] data, OnChannel callback) {
                // Any other service command gets no reply at all.
                if ("now.room.EnterRoom".equals(serviceCmd)) {
                    try {
                        request.mergeFrom(data);
                    } catch (InvalidProtocolBufferMicroException e) {
                        throw new AssertionError(e);
                    }
                    // The answer is delivered within send, before enterRoom returns, so it exists
                    // before any listener does.
                    callback.onRecv(answer);
                }
            }

            @Override
            public void setChannelId(long id) {
            }

            @Override
            public void resetStatus() {
            }
        }, false, 0);
        // Runs whatever enterRoom posted. The request must then carry args.roomId, 5001.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5001, request.room_id.get());

        final List<Integer> results = new ArrayList<>();
        // Set only after the answer has been handled. The assertions that follow run without
        // idling, so the held result must reach onEnterRoom during setListener itself.
        manager.setListener(new RoomManager.OnRoomManagerListener() {
            @Override
            public void onJumpRoom(String referer, int sourceType, long roomId, String listName) {
            }

            @Override
            public void onEnterRoom(int op, String why, String credential, String sessionId) {
                results.add(op);
            }

            @Override
            public void onExitRoom() {
            }
        });
        assertEquals(1, results.size());
        // The one delivered result carries op 0.
        assertEquals(0, (int) results.get(0));
        // 6001 comes from the answer's sub_room_id, not from the args.
        assertEquals(6001L, manager.getRoomContext().getSubRoomId());
        // the room is entered (the player's first frame then starts the room's parts) and the
        // player gets the anchor's stream the answer names
        assertTrue(manager.getRoomContext().isMicOn);
        assertEquals("http://cdn.example/live/5001.flv", manager.getRoomContext().roomContextNew.avInfo.videoCdnUrl);
    }
}
