package com.tencent.now.app.common.widget;

import android.view.View;

import com.tencent.now.app.web.webframework.widget.OfflineWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hides the web views of main-page tabs that are off screen, so a paging scroll does not draw
 * them, and shows them again when their page comes back or the pages are released.
 */
public class WebPagerScrollPagerMgr {

    private static final WebPagerScrollPagerMgr instance = new WebPagerScrollPagerMgr();

    private final List<OfflineWebView> hidden = new ArrayList<>();

    public static WebPagerScrollPagerMgr getInstance() {
        return instance;
    }

    public void setWebViewVisible(OfflineWebView webView, boolean visible) {
        if (visible) {
            webView.setVisibility(View.VISIBLE);
            hidden.remove(webView);
        } else {
            webView.setVisibility(View.INVISIBLE);
            if (!hidden.contains(webView)) {
                hidden.add(webView);
            }
        }
    }

    public void release() {
        for (OfflineWebView webView : hidden) {
            webView.setVisibility(View.VISIBLE);
        }
        hidden.clear();
    }
}
