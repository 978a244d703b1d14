package com.tencent.now.app.developer.viewmodel;

import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.AppRuntime;

/**
 * The facts the app information page shows: the installed version, the client version sent to
 * the server, and the signed-in uid.
 */
public class AppInfoViewModel {

    public String getVersionName() {
        return BasicUtils.getVersionName();
    }

    public String getVersionCode() {
        return String.valueOf(BasicUtils.getVersionCode());
    }

    public String getClientVersion() {
        return AppConfig.getClientVersion();
    }

    public String getUid() {
        return String.valueOf(AppRuntime.getAccount().getUid());
    }
}
