/*
 * Gives each thread its own SimpleDateFormat for millisecond timestamps, because one
 * SimpleDateFormat instance must not be shared across threads.
 */
package com.tencent.mtt.log.internal.write;

import java.text.SimpleDateFormat;

public final class DateFormatThreadLocal extends ThreadLocal {
    public SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    }

    @Override
    public Object initialValue() {
        return createDateFormat();
    }
}
