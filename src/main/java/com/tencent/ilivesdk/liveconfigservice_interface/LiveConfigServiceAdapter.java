/*
 * Dependencies the config service takes from its host: an HTTP client, the login service used for
 * the current uid, app info for version and debug flag, and a logger.
 */
package com.tencent.ilivesdk.liveconfigservice_interface;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;

public interface LiveConfigServiceAdapter {

    HttpInterface getHttp();

    LoginServiceInterface getLoginService();

    AppGeneralInfoService getAppInfo();

    LogInterface getLogger();
}
