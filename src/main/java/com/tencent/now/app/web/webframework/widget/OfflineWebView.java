package com.tencent.now.app.web.webframework.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.web.cookie.imp.CookieGenerator;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's page view. A page calls native code by loading jsbridge://module/method?key=value;
 * the call goes to the module of that name in the JS module provider and never loads, when the
 * page shown is one of the app's own. Pages get the account cookies before they load.
 */
public class OfflineWebView extends WebView {

    private static final String TAG = "OfflineWebView";
    private static final String JS_BRIDGE_SCHEME = "jsbridge";
    /** The domains of the app's own pages: the account cookies' and the app servers' (.example). */
    private static final String[] OWN_DOMAINS = {".qq.com", ".tencent.com", ".example"};

    /**
     * Whether the page core is ready. The X5 stand-in hands on to the system WebView, which needs
     * no core download, so it is ready from the start.
     */
    public static boolean x5Initialized = true;

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface IReceivedErrorListener {
        void onReceivedError(int errorCode, String description, String failingUrl);
    }

    public interface OnLoadingPageCompleteListener {
        void onLoadingPageComplete(String url);
    }

    /** Told of each jsbridge url before it is dispatched; returning true stops the dispatch. */
    public interface JsBridgeListener {
        boolean onJsBridgeCall(String url);
    }

    private JsModuleProvider jsModuleProvider;
    private JsBridgeListener jsBridgeListener;
    private IReceivedErrorListener receivedErrorListener;
    private OnLoadingPageCompleteListener loadingPageCompleteListener;
    private OnScrollChangedListener scrollChangedListener;
    private boolean forbidGoBack;
    private final CookieGenerator cookieGenerator = CookieGenerator.create();

    public OfflineWebView(Context context) {
        super(context);
        init();
    }

    public OfflineWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleJsBridge(url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingPageCompleteListener != null) {
                    loadingPageCompleteListener.onLoadingPageComplete(url);
                }
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (receivedErrorListener != null) {
                    receivedErrorListener.onReceivedError(errorCode, description, failingUrl);
                }
            }
        });
    }

    /**
     * Dispatches a jsbridge://module/method?params url to the module provider; a call while a page
     * of another site is shown is dropped. Returns false for any other url, which then loads as
     * usual.
     */
    public boolean handleJsBridge(String url) {
        if (url == null || !url.startsWith(JS_BRIDGE_SCHEME + "://")) {
            return false;
        }
        String host = getUrl() == null ? null : Uri.parse(getUrl()).getHost();
        boolean own = false;
        for (int i = 0; host != null && i < OWN_DOMAINS.length; i++) {
            own |= ("." + host).endsWith(OWN_DOMAINS[i]);
        }
        if (!own) {
            return true;
        }
        if (jsBridgeListener != null && jsBridgeListener.onJsBridgeCall(url)) {
            return true;
        }
        Uri uri = Uri.parse(url);
        String module = uri.getAuthority();
        String path = uri.getPath();
        String method = path == null ? "" : (path.startsWith("/") ? path.substring(1) : path);
        Map<String, String> params = new HashMap<>();
        for (String key : uri.getQueryParameterNames()) {
            params.put(key, uri.getQueryParameter(key));
        }
        if (jsModuleProvider == null) {
            LogUtil.error(TAG, "no js module provider for " + module + "." + method);
        } else {
            jsModuleProvider.handleJsCall(module, method, params);
        }
        return true;
    }

    public void setJsModuleProvider(JsModuleProvider provider) {
        this.jsModuleProvider = provider;
    }

    public void setJsBridgeListener(JsBridgeListener listener) {
        this.jsBridgeListener = listener;
    }

    public void setIReceivedErrorListener(IReceivedErrorListener listener) {
        this.receivedErrorListener = listener;
    }

    public void setOnLoadingPageCompleteListener(OnLoadingPageCompleteListener listener) {
        this.loadingPageCompleteListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public void setForbidGoBack(boolean forbid) {
        this.forbidGoBack = forbid;
    }

    @Override
    public boolean canGoBack() {
        return !forbidGoBack && super.canGoBack();
    }

    /** X5's layer setting; the system WebView takes it as its own layer type. */
    public void setX5LayerType(int layerType, android.graphics.Paint paint) {
        setLayerType(layerType, paint);
    }

    /** The X5 core's extension object; the system WebView has none. */
    public Object getX5WebViewExtension() {
        return null;
    }

    /** Plants the account cookies for the page's domain, then loads it. */
    public void loadPage(String url) {
        if (url == null) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            cookieGenerator.plant(url);
        }
        loadUrl(url);
    }

    /**
     * Loads a page that may come from an offline package; no offline package is installed on this
     * build, so the page loads online.
     */
    public void offlineLoadUrl(String url) {
        loadPage(url);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
