package com.tencent.okweb.framework.jsmodule;

import android.app.Activity;

import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.client.BaseWebClient;

/**
 * A group of native calls a page may make, under one name. Its calls are the public methods marked
 * NewJavascriptInterface, each taking the call's parameters as a Map; a page reaches them with
 * jsbridge://name/method?key=value.
 */
public abstract class BaseJSModule {
    public BaseWebClient mWebClient;
    public BaseWebAdapter mWebAdapter;
    public Activity mActivity;

    public BaseJSModule(BaseWebClient webClient) {
        mWebClient = webClient;
        if (webClient != null) {
            mWebAdapter = webClient.getWebAdapter();
            mActivity = webClient.getParentProxy() == null ? null : webClient.getParentProxy().getActivity();
        }
    }

    /** The module name pages call it by. */
    public abstract String getName();

    /** Called once, when the module is first made for a page. */
    public abstract void onJsCreate();

    /** Called when the page's modules are released. */
    public abstract void onJsDestroy();

    /** Releases the module before another takes its name. */
    public void clear() {
        onJsDestroy();
    }
}
