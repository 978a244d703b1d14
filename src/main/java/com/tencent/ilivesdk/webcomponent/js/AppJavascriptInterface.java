package com.tencent.ilivesdk.webcomponent.js;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;

/**
 * The "app" module of the SDK's web pages.
 */
public class AppJavascriptInterface extends BaseJSModule {
    public AppJavascriptInterface(BaseWebClient webClient) {
        super(webClient);
    }

    @Override
    public String getName() {
        return "app";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }

    public PageFinishListener pageFinishListener;

    public void setPageFinishListener(PageFinishListener listener) {
        pageFinishListener = listener;
    }

    /**
     * Told when the page says it has finished loading.
     */
    public interface PageFinishListener {
        void a();
    }
}
