/*
 * Routes every ILogger message to LogUtil.info, keeping the caller's tag unchanged.
 */
package com.tencent.now.app.videoroom;

import com.immersion.touchsensesdk.ILogger;
import com.tencent.component.core.log.LogUtil;

public class ExternalLogger implements ILogger {

    @Override
    public void log(String TAG, String message) {
        LogUtil.info(TAG, message);
    }
}
