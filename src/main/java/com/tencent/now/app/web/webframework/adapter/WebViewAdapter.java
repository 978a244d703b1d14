/*
 * Shows a page in an OfflineWebView through a WebViewHelperAdapter, which holds the WebView and
 * its container. A preloaded WebView may be bound first through useWebView. init then reuses it
 * instead of creating one, adds it to the container, and applies the module provider and UI
 * controller. Pages load offline first when the config enables that, and the other calls pass
 * visibility, back navigation and lifecycle on to the helper adapter.
 */
package com.tencent.now.app.web.webframework.adapter;

import android.content.MutableContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.app.web.webframework.calljs.IJsSender;
import com.tencent.now.app.web.webframework.helper.IHelperProxy;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.webview.R;

/** Shows the page in an OfflineWebView. */
public class WebViewAdapter extends BaseWebAdapter {

    private final WebViewHelperAdapter helperAdapter = new WebViewHelperAdapter();
    /**
     * Set from the config only in init, so a loadUrl before init always takes the online path.
     */
    private boolean offlineEnabled;

    @Override
    void init(ViewGroup container, WebUiController controller, JsModuleProvider provider, IHelperProxy helperProxy) {
        WebConfig config = controller.getWebConfig();
        offlineEnabled = config != null && config.isOfflineEnabled();
        helperAdapter.setHelperProxy(helperProxy);
        // A WebView bound earlier by useWebView is kept here, so a preloaded page is not replaced
        // by a blank one.
        if (helperAdapter.getWebView() == null) {
            helperAdapter.bindWebView(createWebView(), config != null && config.isTransparentBackground());
        }
        helperAdapter.attachContainer(container, config != null && config.isPullRefreshEnabled());
        helperAdapter.addWebView();
        helperAdapter.setJsModuleProvider(provider);
        helperAdapter.applyUiController(controller);
    }

    /** Shows the page in this (preloaded) WebView instead of a new one; only before init. */
    void useWebView(OfflineWebView webView, boolean transparent) {
        // The transparent flag stands in for the config's transparent-background setting that init
        // would otherwise apply. PreloadWebManager passes false.
        helperAdapter.bindWebView(webView, transparent);
    }

    /** Built on the application context; addWebView rebases it on the container's context. */
    static OfflineWebView createWebView() {
        OfflineWebView webView = new OfflineWebView(new MutableContextWrapper(AppRuntime.getContext()));
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setId(R.id.webview);
        return webView;
    }

    @Override
    void loadUrl(String url) {
        OfflineWebView webView = helperAdapter.getWebView();
        // Loading offline needs both the config flag and an existing WebView; otherwise
        // loadPageIfOnline handles the url.
        if (offlineEnabled && webView != null) {
            webView.offlineLoadUrl(url);
        } else {
            helperAdapter.loadPageIfOnline(url);
        }
    }

    @Override
    void reload() {
        helperAdapter.reloadPage(null);
    }

    @Override
    public IJsSender getJsSender() {
        return helperAdapter.getJsSender();
    }

    @Override
    public View getWebView() {
        return helperAdapter.getWebView();
    }

    @Override
    public View getParentView() {
        return helperAdapter.getParentRefreshView();
    }

    @Override
    public void setVisibleState(int state) {
        helperAdapter.sendStateToJs(state, VISIBLE_STATE_EVENT);
    }

    @Override
    public boolean goBack() {
        return helperAdapter.goBack();
    }

    @Override
    public void onResume() {
        helperAdapter.resumeWebView();
    }

    @Override
    public void onPause() {
        helperAdapter.pauseWebView();
    }

    @Override
    public void onDestroy() {
        helperAdapter.destroyWebView();
    }
}
