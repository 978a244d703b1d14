package com.tencent.now.app.web;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * Robolectric's WebView loads nothing and tells its clients nothing; here each page loads as it
 * does where its server answers, with the page callbacks a loaded page gives. (The home tabs' web
 * pages wait for their page to have loaded, frame by frame, before they show it.)
 */
@Implements(WebView.class)
public class LoadingWebView extends ShadowWebView {
    private String pageUrl;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // a script run in the page loads no page
        if (url.startsWith("javascript:")) {
            performNoPageLoadClientCallbacks();
        } else {
            pageUrl = url;
            performSuccessfulPageLoadClientCallbacks();
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    /** The page's address, which scripts run in it leave as it is. */
    @Implementation
    @Override
    protected String getUrl() {
        return pageUrl != null ? pageUrl : super.getUrl();
    }
}
