package com.tencent.ilivesdk.avpreloadservice;

import android.content.Context;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;

/**
 * Owns the preload engine of the service: the download proxy is started for this client and
 * device, and released with the service.
 */
public class AVPreloadTaskManager {
    public AVPreloadEngine engine;

    public AVPreloadTaskManager(Context context, AppGeneralInfoService appInfo) {
        engine = new AVPreloadEngine(context);
        engine.init(context, appInfo.getClientType(), appInfo.getDeviceId());
    }

    public void destroy() {
        engine.release();
    }
}
