package com.tencent.now.app.room.framework;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.extroom.roomframework.protocol.pbprotoimpl.roomimp.KRoomProto;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.app.videoroom.logic.RoomContext;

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
    public void aDragUpOverThePlayerEntersTheNextRoom() throws Exception {
        RoomActivity room = RoomGiftButtonTest.enterRoomPastItsFirstFrame();
        // The backend names the next room and its anchor in its answer to the switch's enter.
        final List<KRoomProto.EnterRoomReq> enters = new ArrayList<>();
        RoomGiftButtonTest.answerOnTheBackend("now.room.EnterRoom", request -> {
            KRoomProto.EnterRoomReq req = new KRoomProto.EnterRoomReq();
            req.mergeFrom(request);
            enters.add(req);
            KRoomProto.EnterRoomRsp rsp = new KRoomProto.EnterRoomRsp();
            rsp.main_room_id.set(10002);
            KRoomProto.AnchorInfo anchor = new KRoomProto.AnchorInfo();
            anchor.uin.set(20003L);
            anchor.nickname.set("AnchorBob");
            rsp.anchor.add(anchor);
            return rsp.toByteArray();
        });

        // The player hands its touches to the room: a drag up over it. The room asks the backend
        // for the next room.
        View player = room.findViewById(R.id.fl_video_player_new).findViewById(R.id.iv_video);
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 400, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160, 300, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 160, 100, 0));
        for (int i = 0; i < 20 && enters.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, enters.size());
        RoomContext roomContext = room.getBaseRoomFragment().getRoomManager().getRoomContext();
        assertEquals(20003L, roomContext.getAnchorId());
        assertEquals("AnchorBob", roomContext.getAnchorInfo().nickname);
    }
}
