package com.tencent.now.framework.uls;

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
}
