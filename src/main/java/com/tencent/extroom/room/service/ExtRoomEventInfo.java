/*
 * Pools event objects. obtain takes one from a LinkedBlockingQueue, or makes a new one when the
 * queue is empty; recycle resets type, name and params and puts the object back; clearPool empties
 * the queue.
 */
package com.tencent.extroom.room.service;

import com.tencent.component.core.log.LogUtil;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 房间事件封装，通过对象池复用
 */
public class ExtRoomEventInfo {

    //<editor-fold desc="静态工厂（维护对象池）">
    private static LinkedBlockingQueue<ExtRoomEventInfo> pool = new LinkedBlockingQueue<>();

    private ExtRoomEventInfo() {
    }

    public static ExtRoomEventInfo obtain() {
        ExtRoomEventInfo info = pool.poll();
        if (info == null) {
            info = new ExtRoomEventInfo();
        }
        return info;
    }

    /**
     * Do not use the object after this call, since the next obtain may hand it out again;
     * recycling the same object twice queues it twice.
     */
    public void recycle() {
        eventType = 0;
        eventName = "";
        params.clear();
        pool.offer(this);
    }

    public static void clearPool() {
        LogUtil.debug("ExtRoomEventInfo", "clearPool: size:" + pool.size());
        pool.clear();
    }
    //</editor-fold>

    // 事件类型
    public int eventType;

    // 事件名称
    public String eventName;

    // 其他参数
    public HashMap<String, Object> params = new HashMap<>();
}
