/*
 * Declares a logging SDK service that takes a Context, session id, user id and tag, exposes its
 * logger, and can flush.
 */
package com.tencent.falco.base.libapi.log;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface LogSdkServiceInterface extends ServiceBaseInterface {
    LogInterface getLog();
    void init(Context context);
    void setSessionId(String sessionId);
    void setUserId(String userId);
    void setTag(String tag);
    void flush();
}
