/*
 * Opens a web page with the standard WebActivity setup, then adds a ComodityJavascriptInterface to
 * the web client's JS module provider after the base modules.
 */
package com.tencent.ilive.pages.liveprepare.activity;

import com.tencent.ilivesdk.webcomponent.activity.WebActivity;
import com.tencent.ilivesdk.webcomponent.js.ComodityJavascriptInterface;

public class CommodityWebActivity extends WebActivity {

    @Override
    public void registerJsInterfaces() {
        super.registerJsInterfaces();
        webClient.getJsModuleProvider().addModule(new ComodityJavascriptInterface(webClient));
    }
}
