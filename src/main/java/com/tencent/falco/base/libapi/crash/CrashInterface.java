/*
 * Crash service with start and setUserId. Its CrashAdapter supplies device, version, channel and
 * user identifiers and receives crash-detected notifications.
 */
package com.tencent.falco.base.libapi.crash;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface CrashInterface extends ServiceBaseInterface {
    void start();
    void setUserId(long uid);

    interface CrashAdapter {
        String getDeviceId();
        String getVersion();
        String getAppChannel();
        String getUserId();
        void onCrashDetected();
    }
}
