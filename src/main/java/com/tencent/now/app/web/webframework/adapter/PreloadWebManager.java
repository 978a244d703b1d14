package com.tencent.now.app.web.webframework.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.web.webframework.PreLoadConfig;
import com.tencent.now.app.web.webframework.helper.IReactNativeHelper;
import com.tencent.now.app.web.webframework.helper.IWebViewHelper;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModuleRegistry;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;

/**
 * A page that may already be loading before its screen shows it: a page preloaded under the same
 * name in the WebManagerPool is taken over, and attachTo puts the page into the screen.
 */
public class PreloadWebManager extends BaseWebManager {

    private boolean attached;

    PreloadWebManager(String url, IWebParentProxy parentProxy, IWebViewHelper webViewHelper,
                      IReactNativeHelper reactNativeHelper, BaseJSModuleRegistry moduleRegistry,
                      PreLoadConfig preLoadConfig) {
        super(url, parentProxy, webViewHelper, reactNativeHelper, moduleRegistry);
        WebManagerPool pool = AppRuntime.getComponent(WebManagerPool.class);
        OfflineWebView preloaded = pool == null ? null : pool.take(
                TextUtils.isEmpty(preLoadConfig.pageName) ? url : preLoadConfig.pageName);
        if (preloaded != null && webAdapter instanceof WebViewAdapter) {
            ((WebViewAdapter) webAdapter).useWebView(preloaded, false);
            pageLoaded = true;
        }
    }

    /** Puts the page into the container inside the screen's root view, once. */
    public void attachTo(ViewGroup rootView, ViewGroup container) {
        if (attached || container == null) {
            return;
        }
        attached = true;
        setupIn(container);
    }

    @Override
    public void destroy() {
        attached = false;
        super.destroy();
    }
}
