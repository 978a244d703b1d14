/*
 * Reports to the manager's owner that recorder setup failed, without details.
 */
package com.tencent.ilivesdk.recordservice;

public interface RecordScreenManagerListener {
    void onInitFailed();
}
