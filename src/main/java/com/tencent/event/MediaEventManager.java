package com.tencent.event;

import com.tencent.base.LogUtils;

/**
 * Where the AV room manager posts its room events. Nothing in the app subscribes, so each event
 * is only written to the media log.
 */
public class MediaEventManager {
    public static MediaEventManager instance = new MediaEventManager();

    public static MediaEventManager getInstance() {
        return instance;
    }

    public void postEvent(Object event) {
        LogUtils.getLogger().info("OpenSdk|MediaEventManager", "event: " + event);
    }
}
