/*
 * Names the page's "login" JS module and does nothing when JS is created or destroyed; it declares
 * no calls beyond those of BaseJSModule.
 */
package com.tencent.ilivesdk.webcomponent.js;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;

/**
 * The "login" module of the SDK's web pages.
 */
public class LoginJsModule extends BaseJSModule {
    /**
     * Binds the module to the web client it serves.
     */
    public LoginJsModule(BaseWebClient webClient) {
        super(webClient);
    }

    @Override
    public String getName() {
        return "login";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }
}
