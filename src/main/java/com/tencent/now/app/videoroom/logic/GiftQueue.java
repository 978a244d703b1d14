package com.tencent.now.app.videoroom.logic;

import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.now.app.AppRuntime;

import java.util.LinkedList;

/**
 * The gifts waiting to play, in arrival order except that the user's own gifts go ahead of
 * everyone else's (after the own gifts already waiting). Remembers whether the gift taken last
 * was the user's own.
 */
public class GiftQueue {
    private final LinkedList<GiftBroadcastEvent> queue = new LinkedList<>();
    private boolean selfGiftPlaying;

    private static boolean isSelf(GiftBroadcastEvent event) {
        return event.uin == AppRuntime.getAccountInfo().getUin();
    }

    public void add(GiftBroadcastEvent event) {
        if (event == null) {
            return;
        }
        if (isSelf(event)) {
            queue.add(getSelfGiftCount(), event);
        } else {
            queue.add(event);
        }
    }

    public GiftBroadcastEvent peek() {
        return queue.peek();
    }

    public GiftBroadcastEvent poll() {
        GiftBroadcastEvent event = queue.poll();
        selfGiftPlaying = event != null && isSelf(event);
        return event;
    }

    public int size() {
        return queue.size();
    }

    /** How many own gifts wait at the head of the queue. */
    public int getSelfGiftCount() {
        int count = 0;
        while (count < queue.size() && isSelf(queue.get(count))) {
            count++;
        }
        return count;
    }

    /** The gift taken last is the user's own. */
    public boolean isSelfGiftPlaying() {
        return selfGiftPlaying;
    }
}
