package com.tencent.okweb.framework.jsmodule;

import com.tencent.okweb.framework.core.client.BaseWebClient;

import java.util.Map;

/**
 * Lets the page name the callback for a native event (visibilitychange, networkchange, ...); the
 * page host reads it with BaseWebClient.getCallback(event).
 */
public class EventJavascriptInterface extends BaseJSModule {
    public EventJavascriptInterface(BaseWebClient webClient) {
        super(webClient);
    }

    @Override
    public String getName() {
        return "event";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }

    @NewJavascriptInterface
    public void addEventListener(Map<String, String> params) {
        if (mWebClient != null) {
            mWebClient.setCallback(params.get("event"), params.get("callback"));
        }
    }
}
