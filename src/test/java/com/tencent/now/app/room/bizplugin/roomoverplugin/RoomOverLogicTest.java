/*
 * Checks which room events RoomOverLogic.handleRoomOver posts to RoomEventCenter. A processer
 * registered at the start of the test collects every event into received; tearDown unregisters it
 * because the center is a shared instance. With retryCount 0 and a streamId set, a true second
 * argument posts nothing while the room is live. The first false call posts a StartRecordEvent for
 * the stream, and the next posts a PlayOverEvent. Once the anchor's liveState is 3, a true call
 * also posts a PlayOverEvent.
 */
package com.tencent.now.app.room.bizplugin.roomoverplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.RoomCenter.RoomEventCenter.BaseRoomEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.IRoomEventProcesser;
import com.tencent.room.RoomCenter.RoomEventCenter.PlayOverEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.StartRecordEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomOverLogicTest {
    /**
     * Events in posting order; the indices checked below count from the start of the test.
     */
    private final List<BaseRoomEvent> received = new ArrayList<>();
    private final IRoomEventProcesser processer = new IRoomEventProcesser() {
        @Override
        public void processEvent(BaseRoomEvent roomEvent) {
            received.add(roomEvent);
        }
    };

    @After
    public void tearDown() {
        RoomEventCenter.getInstance().unregister(processer);
    }

    @Test
    public void aClosedStreamIsRecordedOnceThenTheRoomEndsAndAnExitEndsOnlyAnOverRoom() {
        RoomEventCenter.getInstance().register(processer);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomContext roomContext = new RoomContext(false);
        roomContext.retryCount = 0;
        roomContext.streamId = "stream-1";
        RoomOverLogic logic = new RoomOverLogic();
        logic.init(activity, roomContext);

        logic.handleRoomOver("", true);
        // Called with true while the room is live, handleRoomOver posts nothing.
        assertTrue(received.isEmpty());

        logic.handleRoomOver("", false);
        // The second false call does not record again; it ends the room instead.
        logic.handleRoomOver("anchor left", false);
        assertEquals(2, received.size());
        // 259 marks the record event carrying the stream id, and 258 the play-over event.
        assertEquals(259, received.get(0).eventType);
        assertEquals("stream-1", ((StartRecordEvent) received.get(0)).url);
        assertEquals(258, received.get(1).eventType);
        assertTrue(received.get(1) instanceof PlayOverEvent);

        // A fresh RoomContextNew whose anchorInfo has liveState 3 makes the same true call that
        // posted nothing before now end the room.
        roomContext.roomContextNew = new RoomContextNew();
        roomContext.roomContextNew.anchorInfo.liveState = 3;
        logic.handleRoomOver("", true);
        assertEquals(3, received.size());
        assertEquals(258, received.get(2).eventType);
    }
}
