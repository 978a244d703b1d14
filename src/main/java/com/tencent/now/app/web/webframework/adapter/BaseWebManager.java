package com.tencent.now.app.web.webframework.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.app.web.webframework.helper.IHelperProxy;
import com.tencent.now.app.web.webframework.helper.IReactNativeHelper;
import com.tencent.now.app.web.webframework.helper.IWebViewHelper;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModuleRegistry;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs one page for a screen: picks the adapter for its url (WebView or React), registers its JS
 * modules, loads it into the screen's container and keeps the page's event callbacks.
 */
public class BaseWebManager {

    private static final String TAG = "BaseWebManager";

    /** Told when the page listens to an event, with the event name and the page's data. */
    public interface EventNotifyListener {
        void onEvent(String eventName, String json);
    }

    protected String url;
    protected final IWebParentProxy parentProxy;
    protected final BaseWebAdapter webAdapter;
    protected final IHelperProxy helperProxy;
    protected final BaseJSModuleRegistry moduleRegistry;
    protected JsModuleProvider jsModuleProvider;
    protected ViewGroup container;
    protected boolean pageLoaded;
    protected boolean showing;
    private final Map<String, String> eventCallbacks = new HashMap<>();
    private EventNotifyListener eventNotifyListener;
    private View loadingView;
    private ViewGroup loadingParent;

    /**
     * Pages show in a WebView: the React adapter WebAdapterFactory may pick needs a React Native
     * runtime this build doesn't carry, so the React helper goes unused.
     */
    BaseWebManager(String url, IWebParentProxy parentProxy, IWebViewHelper webViewHelper,
                   IReactNativeHelper reactNativeHelper, BaseJSModuleRegistry moduleRegistry) {
        this.url = url;
        this.parentProxy = parentProxy;
        this.moduleRegistry = moduleRegistry != null ? moduleRegistry : new BaseJSModuleRegistry();
        this.webAdapter = new WebViewAdapter();
        this.helperProxy = webViewHelper;
    }

    public BaseWebAdapter getWebAdapter() {
        return webAdapter;
    }

    public IWebParentProxy getParentProxy() {
        return parentProxy;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Puts the page's view into the container and loads the page. A null url keeps the one the
     * manager was built with.
     */
    public void initWebView(String url, ViewGroup container) {
        if (url != null) {
            this.url = url;
        }
        setupIn(container);
        startLoad();
    }

    void setupIn(ViewGroup container) {
        this.container = container;
        if (jsModuleProvider == null) {
            jsModuleProvider = new JsModuleProvider(this);
            moduleRegistry.registerModules(jsModuleProvider);
        }
        WebConfig config = parentProxy == null ? new WebConfig.Builder().build() : parentProxy.createWebConfig();
        if (config == null) {
            config = new WebConfig.Builder().build();
        }
        WebUiController controller = new WebUiController(config,
                new OfflineWebView.IReceivedErrorListener() {
                    @Override
                    public void onReceivedError(int errorCode, String description, String failingUrl) {
                        LogUtil.error(TAG, "page error " + errorCode + " " + description + " " + failingUrl);
                        hideLoading();
                    }
                },
                new OfflineWebView.OnLoadingPageCompleteListener() {
                    @Override
                    public void onLoadingPageComplete(String loadedUrl) {
                        pageLoaded = true;
                        hideLoading();
                    }
                });
        webAdapter.init(container, controller, jsModuleProvider, helperProxy);
        if (config.isShowLoading() && !pageLoaded) {
            showLoading();
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Loads the url unless that page is already loaded. */
    public void startLoad() {
        if (pageLoaded || TextUtils.isEmpty(url)) {
            return;
        }
        webAdapter.loadUrl(url);
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    /** Tells the page whether it is on screen. */
    public void setShowing(boolean showing) {
        this.showing = showing;
        webAdapter.setVisibleState(showing ? 1 : 0);
    }

    /** The page is loaded again on the next startLoad. */
    public void reset() {
        pageLoaded = false;
        eventCallbacks.clear();
    }

    /** Where the loading view shows; null (the default) means over the page, in its container. */
    public void setLoadingParent(ViewGroup parent) {
        this.loadingParent = parent;
    }

    public void showLoading() {
        ViewGroup parent = loadingParent != null ? loadingParent : container;
        if (parent == null || loadingView != null) {
            return;
        }
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        if (parent instanceof FrameLayout) {
            parent.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            parent.addView(progressBar);
        }
        loadingView = progressBar;
    }

    public void hideLoading() {
        if (loadingView != null && loadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView = null;
    }

    /** The page's callback for the event, or null when the page doesn't listen to it. */
    public String getEventCallbackName(String eventName) {
        return eventCallbacks.get(eventName);
    }

    /** Kept from the page's call to listen to an event; the listener is told. */
    public void addEventCallback(String eventName, String callback, String json) {
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(callback)) {
            return;
        }
        eventCallbacks.put(eventName, callback);
        if (eventNotifyListener != null) {
            eventNotifyListener.onEvent(eventName, json);
        }
    }

    public void registerEventNotifyListener(EventNotifyListener listener) {
        this.eventNotifyListener = listener;
    }

    public boolean goBack() {
        return webAdapter.goBack();
    }

    public void destroy() {
        hideLoading();
        if (jsModuleProvider != null) {
            jsModuleProvider.destroy();
            jsModuleProvider = null;
        }
        webAdapter.onDestroy();
        eventCallbacks.clear();
        eventNotifyListener = null;
        container = null;
        pageLoaded = false;
    }
}
