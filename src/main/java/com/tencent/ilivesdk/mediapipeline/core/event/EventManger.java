/*
 * Creates an EventImpl and gives it a Handler tied to the main looper. It also keeps a thread-safe
 * map of listeners keyed by Integer.
 */
package com.tencent.ilivesdk.mediapipeline.core.event;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.mediapipeline.core.event.core.EventImpl;
import com.tencent.ilivesdk.mediapipeline.core.event.core.EventListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局事件管理
 */
public class EventManger {

    public ConcurrentHashMap<Integer, EventListener> listeners = new ConcurrentHashMap<>();

    public EventImpl eventImpl = new EventImpl();

    public EventManger() {
        eventImpl.setHandler(new Handler(Looper.getMainLooper()));
    }

}
