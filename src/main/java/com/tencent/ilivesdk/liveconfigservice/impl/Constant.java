/*
 * Process-wide static slots for the adapter, application context and config center; they must be
 * assigned before the other classes run.
 */
package com.tencent.ilivesdk.liveconfigservice.impl;

import android.content.Context;

import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceAdapter;

public class Constant {
    public static LiveConfigServiceAdapter adapter = null;
    public static Context appContext = null;
    public static ConfigCenter configCenter = null;
}
