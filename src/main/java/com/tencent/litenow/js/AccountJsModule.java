package com.tencent.litenow.js;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;

/**
 * The "account" JS module of the app's web pages; the account itself reaches pages as cookies
 * (ExWebComponentManager).
 */
public class AccountJsModule extends BaseJSModule {
    public AccountJsModule(BaseWebClient webClient) {
        super(webClient);
    }

    @Override
    public String getName() {
        return "account";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }
}
