/*
 * Callback that receives one LogItem at a time.
 */
package com.tencent.mtt.log.internal.write;

public interface LogCallback {
    void onLogItem(LogItem logItem);
}
