package com.tencent.falco.base.libapi.wns;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A send callback with an id unique in the process, so a caller can keep its pending requests
 * keyed by it.
 */
public abstract class WnsCallbacker implements WnsSendCallback {
    public static final AtomicLong NEXT_ID = new AtomicLong(1);
    public final long id = NEXT_ID.getAndIncrement();

    public long getId() {
        return id;
    }
}
