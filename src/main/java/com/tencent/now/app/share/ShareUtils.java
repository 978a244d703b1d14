package com.tencent.now.app.share;

import com.tencent.component.utils.AppConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.now.app.AppRuntime;

/**
 * The app's link to WeChat for sharing: made and registered once the main page is up, dropped
 * when the account signs out.
 */
public class ShareUtils {

    private static IWXAPI wxApi;

    public static synchronized void init() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(AppRuntime.getContext(), AppConfig.getWxAppId(), true);
            wxApi.registerApp(AppConfig.getWxAppId());
        }
    }

    public static synchronized void reset() {
        wxApi = null;
    }

    static synchronized IWXAPI getWxApi() {
        init();
        return wxApi;
    }
}
