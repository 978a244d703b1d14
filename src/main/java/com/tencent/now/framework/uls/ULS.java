package com.tencent.now.framework.uls;

import com.tencent.component.core.log.LogUtil;

/**
 * 将事件和状态转发给 UlsDelegate
 */
public class ULS {

    UlsDelegate delegate;

    /**
     * Dropped when no delegate is set. Synchronized, so callbacks never run concurrently.
     */
    public synchronized void notifyEvent(int type, String ulsJson) {
        if (delegate != null) {
            delegate.onEvent(type, ulsJson);
        }
    }

    public synchronized void notifyStatus(String ulsJson) {
        if (delegate != null) {
            delegate.onStatus(ulsJson);
        }
    }

    /**
     * Writes one line of the user's activity into the app log.
     */
    public void log(String msg) {
        LogUtil.info("ULS", msg);
    }
}
