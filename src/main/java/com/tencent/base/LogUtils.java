/*
 * Holds the SDK-wide logger in a static field, starting with a default SimpleLogInterface and
 * replaceable through setLogger.
 */
package com.tencent.base;

import com.tencent.ilive.opensdk.loginterface.SimpleLogInterface;

public class LogUtils {
    public static SimpleLogInterface logger = new SimpleLogInterface();

    public static void setLogger(SimpleLogInterface logger) {
        // A null argument is ignored, keeping the current logger.
        if (logger == null) {
            return;
        }
        LogUtils.logger = logger;
    }

    public static SimpleLogInterface getLogger() {
        return logger;
    }
}
