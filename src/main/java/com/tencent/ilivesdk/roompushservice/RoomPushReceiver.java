/*
 * Holds, per push type, a list of callbacks that RoomPushService feeds through dispatch for each
 * decoded room message. release detaches the receiver from that service, so later pushes skip it.
 */
package com.tencent.ilivesdk.roompushservice;

import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Callbacks registered per push type; release drops them and leaves the service.
 */
public class RoomPushReceiver implements PushReceiver {
    public final RoomPushService service;
    /**
     * Copy-on-write lists let a callback register during dispatch without breaking the loop, which
     * walks a snapshot.
     */
    public final Map<Integer, List<PushCallback>> callbacks = new ConcurrentHashMap<>();

    public RoomPushReceiver(RoomPushService service) {
        this.service = service;
    }

    @Override
    public PushReceiver registerCallback(int type, PushCallback callback) {
        List<PushCallback> list = callbacks.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            callbacks.put(type, list);
        }
        // Duplicates are kept, so a callback registered twice is called twice per push.
        list.add(callback);
        return this;
    }

    public void dispatch(int type, byte[] data, MsgExtInfo ext) {
        List<PushCallback> list = callbacks.get(type);
        if (list == null) {
            return;
        }
        for (PushCallback callback : list) {
            // Every callback gets 0 as the first argument, along with the same payload and ext
            // object.
            callback.onPush(0, data, ext);
        }
    }

    @Override
    public void release() {
        callbacks.clear();
        service.receivers.remove(this);
    }
}
