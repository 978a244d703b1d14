/*
 * Checks RoomEventCenter, the shared singleton that hands each dispatched room event to the
 * processers registered with it. The processer here collects what it gets into received. tearDown
 * unregisters it so the singleton carries no listener into later tests.
 */
package com.tencent.now.app.room;

import com.tencent.room.RoomCenter.RoomEventCenter.BaseRoomEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.CreateRoomPluginEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.IRoomEventProcesser;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.StartRecordEvent;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RoomEventCenterTest {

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
    public void eventReachesTheRegisteredRoomWithTheTypeSetOnIt() {
        RoomEventCenter.getInstance().register(processer);
        // Registering the same processer twice must still deliver each event once.
        RoomEventCenter.getInstance().register(processer);

        // setEventId returns the event itself, and the id it sets becomes the eventType the
        // processer reads.
        BaseRoomEvent event = new StartRecordEvent(null, "http://record.example/1").setEventId(259);
        RoomEventCenter.getInstance().dispatch(event);

        assertEquals(1, received.size());
        // assertSame: the processer receives the dispatched object itself.
        assertSame(event, received.get(0));
        assertEquals(259, received.get(0).eventType);
        assertEquals("http://record.example/1", ((StartRecordEvent) received.get(0)).url);
    }

    @Test
    public void unregisteredRoomGetsNoMoreEvents() {
        RoomEventCenter.getInstance().register(processer);
        RoomEventCenter.getInstance().unregister(processer);

        RoomEventCenter.getInstance().dispatch(new CreateRoomPluginEvent().setEventId(262));

        assertTrue(received.isEmpty());
    }
}
