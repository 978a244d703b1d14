/*
 * Drives ExtRoomManager.enterRoom with a fake AFChannelPush2Pull that records every command. The
 * fake decodes the EnterRoom request into request and answers inside send with the bytes in
 * answer. Before each test, TestKernel is installed and an EnterRoomRspCenter is added to
 * RuntimeCenter; RuntimeCenter is released after. Each test builds a type 2001 room context,
 * enters, runs the main looper, and checks the callback's result string, the channel id and the
 * context fields. A matching answer enters the room; an answer of another type is handed back with
 * its type and main room id; exiting before the looper runs leaves the callback uncalled.
 */
package com.tencent.extroom.roomframework.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.now.app.TestKernel;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.room.parse.EnterRoomRspCenter;
import com.tencent.extroom.roomframework.protocol.interfaces.IKRoomCallback;
import com.tencent.extroom.roomframework.protocol.pbprotoimpl.roomimp.KRoomProto;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.AFChannelPush2Pull;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExtRoomManagerTest {
    private final List<String> sent = new ArrayList<>();
    /**
     * Filled by mergeFrom from the bytes the manager sends, so tests can read the request's
     * fields.
     */
    private final KRoomProto.EnterRoomReq request = new KRoomProto.EnterRoomReq();
    /**
     * Stays -1 unless setChannelId is called, which marks a completed entry.
     */
    private long channelId = -1;
    private byte[] answer;
    /**
     * Stays null unless a callback method runs; each method writes its own string form.
     */
    private String enterRoomResult;

    @Before
    public void setUp() throws Exception {
        TestKernel.install();
        RuntimeCenter.addComponent(new EnterRoomRspCenter());
    }

    @After
    public void tearDown() {
        RuntimeCenter.release();
    }

    private AFChannelPush2Pull channel() {
        return new AFChannelPush2Pull() {
            @Override
            public void send(String serviceCmd, byte[] data, OnChannel callback) {
                sent.add(serviceCmd);
                // Only EnterRoom is decoded and answered; any other command is recorded with no
                // reply.
                if ("now.room.EnterRoom".equals(serviceCmd)) {
                    try {
                        request.mergeFrom(data);
                    } catch (InvalidProtocolBufferMicroException e) {
                        // A request that cannot be parsed fails the test at once.
                        throw new AssertionError(e);
                    }
                    callback.onRecv(answer);
                }
            }

            @Override
            public void setChannelId(long id) {
                channelId = id;
            }

            @Override
            public void resetStatus() {
            }
        };
    }

    /**
     * An answer with only the room type and main room id set; tests add a sub room id or anchor as
     * needed.
     */
    private KRoomProto.EnterRoomRsp enterRoomAnswer(int roomType, long mainRoomId) {
        KRoomProto.EnterRoomRsp rsp = new KRoomProto.EnterRoomRsp();
        rsp.room_type.set(roomType);
        rsp.main_room_id.set(mainRoomId);
        return rsp;
    }

    private RoomContext kSongRoomContext(long roomId) {
        RoomContext roomContext = new RoomContext(false);
        roomContext.roomType = 2001;
        roomContext.initArgs = new RoomInitArgs();
        roomContext.initArgs.roomId = roomId;
        return roomContext;
    }

    private IKRoomCallback.OnEnterRoom enterRoomCallback() {
        return new IKRoomCallback.OnEnterRoom() {
            @Override
            public void onSuccess() {
                enterRoomResult = "success";
            }

            @Override
            public void onFail(int code, String errTitle, String msgTitle, String msg) {
                enterRoomResult = "fail " + code;
            }

            @Override
            public void onRoomTypeNotMatch(String sourceTnow, int roomType, long mainRoomid, String listName) {
                // Encodes the type and main room id, so type 9001 and room 5002 give "type 9001
                // 5002".
                enterRoomResult = "type " + roomType + " " + mainRoomid;
            }
        };
    }

    @Test
    public void enteringAKSongRoomTakesTheServersRoomIntoTheContext() {
        KRoomProto.EnterRoomRsp rsp = enterRoomAnswer(2001, 5001L);
        rsp.sub_room_id.set(6001L);
        rsp.room_name.set("k song");
        KRoomProto.AnchorInfo anchor = new KRoomProto.AnchorInfo();
        anchor.uin.set(777L);
        anchor.nickname.set("singer");
        rsp.anchor.add(anchor);
        answer = rsp.toByteArray();

        RoomContext roomContext = kSongRoomContext(5001L);
        // The tag is sent as the request's private_key.
        roomContext.initArgs.tag = "key";
        new ExtRoomManager().enterRoom(roomContext, channel(), enterRoomCallback());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("now.room.EnterRoom", sent.get(0));
        assertEquals(5001, request.room_id.get());
        assertEquals("key", request.private_key.get());
        assertEquals("success", enterRoomResult);
        // The answer's sub room id, 6001, is what the manager passes to setChannelId.
        assertEquals(6001L, channelId);
        assertEquals(5001L, roomContext.getMainRoomId());
        assertEquals(6001L, roomContext.getSubRoomId());
        assertEquals(777L, roomContext.anchorInfo.anchorUin);
        assertEquals("singer", roomContext.anchorInfo.nickname);
    }

    @Test
    public void aRoomOfAnotherTypeIsHandedBackToBeReopened() {
        KRoomProto.EnterRoomRsp rsp = enterRoomAnswer(9001, 5002L);
        answer = rsp.toByteArray();

        RoomContext roomContext = kSongRoomContext(5002L);
        new ExtRoomManager().enterRoom(roomContext, channel(), enterRoomCallback());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("type 9001 5002", enterRoomResult);
        // An answer of another type never sets the channel id.
        assertTrue(channelId == -1);
    }

    @Test
    public void leavingBeforeTheEnterAnswerArrivesDropsTheAnswer() {
        KRoomProto.EnterRoomRsp rsp = enterRoomAnswer(2001, 5003L);
        rsp.sub_room_id.set(6003L);
        answer = rsp.toByteArray();

        RoomContext roomContext = kSongRoomContext(5003L);
        ExtRoomManager manager = new ExtRoomManager();
        manager.enterRoom(roomContext, channel(), enterRoomCallback());
        // The answer was already handed over inside send, yet the result stays null. So enterRoom
        // does not call back synchronously, and exiting before the looper runs keeps the callback
        // from running.
        manager.exitRoom(5003, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(enterRoomResult);
    }
}
