package com.tencent.crashreport;

import com.tencent.falco.base.libapi.crash.CrashInterface;

import java.util.Map;

/**
 * Stand-in for the maker's crash-report library (com.tencent.crashreport, built on Bugly): the
 * crash service the host app registers, with the channel and custom exception reports.
 */
public interface ICrashService extends CrashInterface {
    void setAppChannel(String channel);

    void reportException(int category, String name, String message, String stack, Map<String, Object> extras);
}
