// Stand-in for the Immersion TouchSense SDK's logger interface (com.immersion.touchsensesdk.ILogger).
package com.immersion.touchsensesdk;

public interface ILogger {
    void log(String tag, String message);
}
