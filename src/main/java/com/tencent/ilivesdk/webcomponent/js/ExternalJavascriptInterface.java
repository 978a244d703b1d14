package com.tencent.ilivesdk.webcomponent.js;

import com.tencent.falco.base.libapi.hostproxy.SdkEventInterface;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;

/**
 * The "external" module of the SDK's web pages.
 */
public class ExternalJavascriptInterface extends BaseJSModule {
    public ExternalJavascriptInterface(BaseWebClient webClient) {
        super(webClient);
    }

    @Override
    public String getName() {
        return "external";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }

    /**
     * The host's event sink the page's external calls report to.
     */
    public SdkEventInterface sdkEventInterface;

    public void setSdkEventInterface(SdkEventInterface sdkEventInterface) {
        this.sdkEventInterface = sdkEventInterface;
    }
}
