package com.tencent.litenow.js;

import com.tencent.ilivesdk.webcomponent.js.AppJavascriptInterface;
import com.tencent.okweb.framework.core.client.BaseWebClient;

/**
 * The "app" JS module of the app's web pages.
 */
public class AppJsModule extends AppJavascriptInterface {
    public AppJsModule(BaseWebClient webClient) {
        super(webClient);
    }
}
