/*
 * Buffers chat events and hands them to listeners in paced batches. addEvent stores an event until
 * maxSize is reached and recomputes batchSize from the buffered count and the channel heartbeat
 * interval. Each dispatchEvents call delivers and removes at most batchSize of the oldest events.
 */
package com.tencent.now.app.room.helper;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.OnChatListener;
import com.tencent.now.framework.channel.AFChannelPush2Pull;
import com.tencent.now.framework.component.Component;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventBuffer {

    private List<ChatEvent> events = new ArrayList<ChatEvent>(100);
    private long batchSize = 1;

    public void dispatchEvents(List<OnChatListener> listeners) {
        if (events.size() > 0) {
            LogUtil.info("postEventBatch", "mEventHolders.size() is " + events.size());
            final Iterator<ChatEvent> iterator = events.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                final ChatEvent e = iterator.next();
                // Only the first batchSize events in list order go to every listener and are
                // removed; the rest stay for the next call.
                if (i <= batchSize - 1) {
                    for (OnChatListener listener : listeners) {
                        listener.onChatEvent(e);
                    }
                    iterator.remove();
                    i++;
                }
            }
        }
    }

    public void addEvent(ChatEvent event) {
        // A full buffer drops the event and leaves batchSize unchanged.
        if (events.size() < maxSize) {
            events.add(event);
            // events dispatched per call, scaled by the buffered count and the heartbeat interval
            final long interval = 1 + ((AFChannelPush2Pull) Component.getChannel(true)).getHeartbeatInterval();
            // Example: with 10 events buffered, rateFactor 200 and a heartbeat of 999, interval is
            // 1000, so 10*200/1000+1 gives 3 events per dispatch.
            batchSize = Math.max((events.size() * rateFactor / interval + 1), 1);
        }
    }

    private int rateFactor = 200;

    private int maxSize = 160;

    public EventBuffer(int maxSize, int rateFactor) {
        this.maxSize = maxSize;
        this.rateFactor = rateFactor;
    }
}
