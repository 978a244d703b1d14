package com.tencent.falco.base.web;

import android.content.Context;

import com.tencent.falco.base.libapi.web.WebInterface;
import com.tencent.ilivesdk.webcomponent.WebComponentManager;
import com.tencent.okweb.cookie.OkWebCookie;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.manager.OkWebManager;

/**
 * The SDK's web layer: after a login the page in front gets the login cookies written again by
 * the cookie writer the host configured for the web framework.
 */
public class WebComponent implements WebInterface {
    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void Z() {
        BaseWebClient webClient = WebComponentManager.getInstance().currentWebClient;
        OkWebCookie cookie = OkWebManager.getInstance().getCookie();
        if (webClient != null && cookie != null) {
            cookie.intercept(webClient.url);
        }
    }

    @Override
    public void onDestroy() {
    }
}
