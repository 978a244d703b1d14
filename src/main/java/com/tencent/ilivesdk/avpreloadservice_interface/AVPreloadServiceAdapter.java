package com.tencent.ilivesdk.avpreloadservice_interface;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * What the preload service takes from its host: the logger and the app info.
 */
public interface AVPreloadServiceAdapter {
    LogInterface getLogger();

    AppGeneralInfoService getAppInfo();
}
