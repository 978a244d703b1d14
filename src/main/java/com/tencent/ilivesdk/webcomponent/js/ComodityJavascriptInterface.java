/*
 * Names the page's "commodity" JS module and does nothing when JS is created or destroyed; it
 * declares no calls beyond those of BaseJSModule.
 */
package com.tencent.ilivesdk.webcomponent.js;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;

/**
 * The "commodity" module of the SDK's web pages.
 */
public class ComodityJavascriptInterface extends BaseJSModule {
    /**
     * Binds the module to the web client it serves.
     */
    public ComodityJavascriptInterface(BaseWebClient webClient) {
        super(webClient);
    }

    @Override
    public String getName() {
        return "commodity";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }
}
