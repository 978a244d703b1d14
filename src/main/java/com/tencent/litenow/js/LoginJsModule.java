package com.tencent.litenow.js;

import com.tencent.okweb.framework.core.client.BaseWebClient;

/**
 * The "login" JS module of the app's web pages.
 */
public class LoginJsModule extends com.tencent.ilivesdk.webcomponent.js.LoginJsModule {
    public LoginJsModule(BaseWebClient webClient) {
        super(webClient);
    }
}
