package com.tencent.now.app.web.webframework.loadstrategy.webview;

import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.app.web.webframework.WebUtil;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Web views kept for the main page's web tabs; the tabs drop them all when the main page exits.
 */
public class WebViewPool implements RuntimeComponent {

    private final List<OfflineWebView> webViews = new ArrayList<>();

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        clear();
    }

    /** Releases every pooled web view. */
    public void clear() {
        for (OfflineWebView webView : webViews) {
            WebUtil.releaseWebView(webView);
        }
        webViews.clear();
    }
}
