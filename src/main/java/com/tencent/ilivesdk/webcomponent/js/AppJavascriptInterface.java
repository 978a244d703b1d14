package com.tencent.ilivesdk.webcomponent.js;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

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

    /**
     * The page's messages to the app: "pageFinished" tells that it finished loading.
     */
    @NewJavascriptInterface
    public void sendMessage(Map<String, String> params) {
        if ("pageFinished".equals(params.get("messageID")) && pageFinishListener != null) {
            pageFinishListener.onPageFinished();
        }
    }

    public void setPageFinishListener(PageFinishListener listener) {
        pageFinishListener = listener;
    }

    /**
     * Told when the page says it has finished loading.
     */
    public interface PageFinishListener {
        void onPageFinished();
    }

    public WebScrollControl webScrollControl;

    public void setWebScrollControlListener(WebScrollControl control) {
        webScrollControl = control;
    }

    /**
     * Lets the page turn the host's scrolling of the web view on or off.
     */
    public interface WebScrollControl {
        void setScrollEnabled(boolean justWebScrollEnabled);
    }
}
