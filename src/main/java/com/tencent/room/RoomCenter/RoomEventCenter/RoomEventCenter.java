/*
 * Keeps one process-wide, duplicate-free list of room event processors and calls each in turn for
 * every dispatched event. register and unregister lock the list; dispatch iterates a snapshot of
 * it.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands room events to the registered processors (the room activities), in the caller's thread.
 */
public class RoomEventCenter {
    private static final RoomEventCenter instance = new RoomEventCenter();

    private final List<IRoomEventProcesser> processers = new ArrayList<>();

    public static RoomEventCenter getInstance() {
        return instance;
    }

    public synchronized void register(IRoomEventProcesser processer) {
        if (processer != null && !processers.contains(processer)) {
            processers.add(processer);
        }
    }

    public synchronized void unregister(IRoomEventProcesser processer) {
        processers.remove(processer);
    }

    /**
     * The snapshot lets a processor register or unregister during dispatch without a
     * ConcurrentModificationException, and processors run outside the lock.
     */
    public void dispatch(BaseRoomEvent event) {
        List<IRoomEventProcesser> copy;
        synchronized (this) {
            copy = new ArrayList<>(processers);
        }
        for (IRoomEventProcesser processer : copy) {
            processer.processEvent(event);
        }
    }
}
