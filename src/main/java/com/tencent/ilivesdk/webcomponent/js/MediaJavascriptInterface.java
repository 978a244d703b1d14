package com.tencent.ilivesdk.webcomponent.js;

import android.os.Bundle;

import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;

/**
 * The "media" module of the SDK's web pages.
 */
public class MediaJavascriptInterface extends BaseJSModule {
    public MediaJavascriptInterface(BaseWebClient webClient) {
        super(webClient);
    }

    @Override
    public String getName() {
        return "media";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }

    /**
     * The camera the page opened came back; the page gets its request and result codes.
     */
    public void finishOpenCamera(Bundle extras) {
        JSCallDispatcher.with(mWebClient.getJsSender())
                .setCallbackName(mWebClient.getCallback("openCamera"))
                .setErrorCode(0)
                .setKeepCallback(false)
                .addParam("requestCode", extras.getInt("requestCode"))
                .addParam("resultCode", extras.getInt("resultCode"))
                .dispatch();
    }
}
