package com.tencent.now.app.room.framework;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.component.interfaces.channel.Channel;
import com.tencent.extroom.roomframework.protocol.pbprotoimpl.roomimp.KRoomProto;
import com.tencent.ilive_word.PublishChat;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.framework.channel.AFChannelPush2Pull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomSwitchTest {

    @Test
    public void aDragUpOverTheRoomShowsTheNextRoomsAnchorAndADragDownTheFirstOnesAgain() throws Exception {
        // The backend answers the first enter with AnchorAlice's room, the next with AnchorBob's,
        // the one after with AnchorAlice's again.
        final String[] anchors = {"AnchorAlice", "AnchorBob", "AnchorAlice"};
        final long[] rooms = {10001L, 10002L, 10001L};
        final int[] enters = {0};
        RoomGiftButtonTest.putChannelFirst(new AFChannelPush2Pull() {
            @Override
            public void send(String serviceCmd, byte[] data, Channel.OnChannel callback) {
                if ("now.room.EnterRoom".equals(serviceCmd) && enters[0] < 3) {
                    int enter = enters[0]++;
                    callback = RoomGiftButtonTest.addingTheAnchor(20001L + rooms[enter] - 10001L, anchors[enter],
                            rooms[enter], callback);
                }
                super.send(serviceCmd, data, callback);
            }
        });
        RoomActivity room = RoomGiftButtonTest.enterRoomPastItsFirstFrame();

        // A finger drags up over the room's video; the room enters the next room, whose player
        // shows its first frame.
        drag(room, 260, 120);
        RoomGiftButtonTest.showFirstFrame(room);
        assertEquals(2, enters[0]);
        assertEquals("AnchorBob", anchorName(room));
        assertEquals(10002L, RoomActivity.currentRoomid);

        // and down again: the room before, AnchorAlice's
        drag(room, 120, 260);
        RoomGiftButtonTest.showFirstFrame(room);
        assertEquals(3, enters[0]);
        assertEquals("AnchorAlice", anchorName(room));
        assertEquals(10001L, RoomActivity.currentRoomid);
    }

    @Test
    public void aChatInTheRoomASwipeEntersGoesToThatRoom() throws Exception {
        // A swipe asks for room 0 (the server picks): the backend answers it with room 10002, the
        // link's room 10001 with 10001.
        final List<PublishChat.NewPublicChatReq> chats = new ArrayList<>();
        RoomGiftButtonTest.putChannelFirst(new AFChannelPush2Pull() {
            @Override
            public void send(String serviceCmd, byte[] data, Channel.OnChannel callback) {
                if ("now.room.EnterRoom".equals(serviceCmd)) {
                    KRoomProto.EnterRoomReq req = new KRoomProto.EnterRoomReq();
                    try {
                        req.mergeFrom(data);
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                    long roomId = req.room_id.get() == 0 ? 10002L : 10001L;
                    callback = RoomGiftButtonTest.addingTheAnchor(roomId + 10000L, "Anchor" + roomId, roomId, callback);
                }
                super.send(serviceCmd, data, callback);
            }

            @Override
            public void send(int cmd, int subCmd, byte[] data, Channel.OnChannel callback) {
                if (cmd == 0x7501 && subCmd == 2) {
                    PublishChat.NewPublicChatReq req = new PublishChat.NewPublicChatReq();
                    try {
                        req.mergeFrom(data);
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                    chats.add(req);
                }
                super.send(cmd, subCmd, data, callback);
            }
        });
        RoomActivity room = RoomGiftButtonTest.enterRoomPastItsFirstFrame();
        drag(room, 260, 120);
        RoomGiftButtonTest.showFirstFrame(room);

        // The user chats there: the chat button opens the input, the send button sends.
        ArrayList<View> found = new ArrayList<>();
        ((ViewGroup) room.findViewById(R.id.bottom_operate_bar)).findViewsWithText(found, "show_chat",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        TapAtCentre.tap(room, found.get(0));
        EditText input = (EditText) room.findViewById(R.id.et_chat_input);
        for (int i = 0; i < 20 && !input.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        input.setText("hello room B");
        TapAtCentre.touch(room, room.findViewById(R.id.btn_send_chat_msg));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, chats.size());
        assertEquals(10002, chats.get(0).rootid.get());
        // The room closes, so that it takes no part in a later test.
        RoomGiftButtonTest.roomController.pause().stop().destroy();
    }

    /** The name the anchor bar of the room on screen shows (the switch makes the room's views anew). */
    private static String anchorName(RoomActivity room) {
        return ((TextView) room.findViewById(R.id.anchor_info).findViewById(R.id.txt_roomtype)).getText().toString();
    }

    /** A finger drags over the room's video, in the middle of the screen, from fromY to toY. */
    private static void drag(RoomActivity room, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        room.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        room.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        room.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
