package com.tencent.now.app.web.webframework.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.app.web.webframework.PreLoadConfig;
import com.tencent.now.app.web.webframework.WebUtil;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages loaded ahead of their screens, kept under their page name (or url) until a
 * PreloadWebManager of that name takes one over.
 */
public class WebManagerPool implements RuntimeComponent {

    private static final String TAG = "WebManagerPool";

    private final Map<String, OfflineWebView> pages = new HashMap<>();

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        for (OfflineWebView webView : pages.values()) {
            WebUtil.releaseWebView(webView);
        }
        pages.clear();
    }

    /** Starts loading the url off screen, unless the config turns preloading off. */
    public void preload(String url, PreLoadConfig config) {
        if (TextUtils.isEmpty(url) || config == null || !config.preloadEnabled) {
            return;
        }
        String key = TextUtils.isEmpty(config.pageName) ? url : config.pageName;
        OfflineWebView old = pages.remove(key);
        if (old != null) {
            WebUtil.releaseWebView(old);
        }
        OfflineWebView webView = WebViewAdapter.createWebView();
        webView.loadPage(url);
        if (!config.keepHistory) {
            webView.clearHistory();
        }
        pages.put(key, webView);
        LogUtil.info(TAG, "preload " + key + " (" + config.bizTag + "): " + url);
    }

    /** The page preloaded under this name, handed over once; null when there is none. */
    public OfflineWebView take(String pageName) {
        return pageName == null ? null : pages.remove(pageName);
    }
}
