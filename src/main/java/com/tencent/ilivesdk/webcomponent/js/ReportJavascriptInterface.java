/*
 * Registers a web-page JS module under the name "report". It adds no calls of its own, and it does
 * nothing when the page's JS is created or destroyed.
 */
package com.tencent.ilivesdk.webcomponent.js;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;

/**
 * The "report" module of the SDK's web pages.
 */
public class ReportJavascriptInterface extends BaseJSModule {
    public ReportJavascriptInterface(BaseWebClient webClient) {
        super(webClient);
    }

    @Override
    public String getName() {
        return "report";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }
}
