/*
 * Wraps the SDK's WebView for the framework: the constructor turns on JavaScript and DOM storage
 * and installs a BaseWebViewClient and a chrome client that forwards page titles. That client
 * holds the page's module provider and offline package, which the setters here write into. It
 * reads the listener fields and sets loadFinished as pages start, finish or fail. load() prefers
 * the offline package over a plain load, and send() turns a JsCallBean into a javascript: url that
 * runs on the main thread.
 */
package com.tencent.okweb.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.okweb.framework.calljs.JsCallBean;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.offline.IOfflinePackage;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.listeners.ChromeClientListener;
import com.tencent.okweb.webview.listeners.IReceivedError;
import com.tencent.okweb.webview.listeners.OnPageLoadingListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The framework's web view: JavaScript on, the page's jsbridge:// calls go to its JS modules, its
 * requests and page loads go through its offline package when it has one, and answers go back to
 * the page as callback({"code":..,"keepCallback":..,"data":{..}}).
 */
public class BaseWebView extends WebView {
    private static final String TAG = "BaseWebView";

    public BaseWebViewClient webViewClient;
    public OnPageLoadingListener pageLoadingListener;
    public ChromeClientListener chromeClientListener;
    public IReceivedError receivedErrorListener;
    /**
     * BaseWebViewClient sets this to false when a page starts and to true when it finishes; errors
     * leave it unchanged.
     */
    public boolean loadFinished;

    public BaseWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Installing the client here makes webViewClient non-null from construction on, so the
        // module and offline setters take effect.
        setWebViewClient(new BaseWebViewClient(this));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (chromeClientListener != null) {
                    chromeClientListener.onReceivedTitle(title);
                }
            }
        });
    }

    @Override
    public void setWebViewClient(android.webkit.WebViewClient client) {
        // The old client's provider and package are read before the swap, so a replacement client
        // that has none inherits them instead of losing them.
        IJsModuleProvider provider = webViewClient == null ? null : webViewClient.jsModuleProvider;
        IOfflinePackage offlinePackage = webViewClient == null ? null : webViewClient.offlinePackage;
        super.setWebViewClient(client);
        // Any other client type is still installed, but webViewClient keeps the previous
        // BaseWebViewClient, so the setters and getOfflinePackage go on using that one.
        if (client instanceof BaseWebViewClient) {
            webViewClient = (BaseWebViewClient) client;
            if (webViewClient.jsModuleProvider == null) {
                webViewClient.jsModuleProvider = provider;
            }
            if (webViewClient.offlinePackage == null) {
                webViewClient.offlinePackage = offlinePackage;
            }
        }
    }

    public void setJsModuleProvider(IJsModuleProvider provider) {
        if (webViewClient != null) {
            webViewClient.jsModuleProvider = provider;
        }
    }

    public void setOfflinePackage(IOfflinePackage offlinePackage) {
        if (webViewClient != null) {
            webViewClient.offlinePackage = offlinePackage;
        }
    }

    public IOfflinePackage getOfflinePackage() {
        return webViewClient == null ? null : webViewClient.offlinePackage;
    }

    public void setOnPageLoadingListener(OnPageLoadingListener listener) {
        this.pageLoadingListener = listener;
    }

    public void setChromeClientListener(ChromeClientListener listener) {
        this.chromeClientListener = listener;
    }

    public void setReceivedErrorListener(IReceivedError listener) {
        this.receivedErrorListener = listener;
    }

    public boolean isLoadFinished() {
        return loadFinished;
    }

    /** Loads the page through the offline package when the view has one. */
    public void load(String url) {
        // With a package, the load is handed to it entirely; loadUrl is called only when there is
        // none.
        IOfflinePackage offlinePackage = getOfflinePackage();
        if (offlinePackage != null) {
            offlinePackage.loadUrl(url);
        } else {
            loadUrl(url);
        }
    }

    /** Calls the bean's callback in the page, on the main thread. */
    public void send(JsCallBean bean) {
        final String script = buildScript(bean);
        if (script == null) {
            return;
        }
        // loadUrl on the web view belongs on the main thread, so calls from other threads are
        // posted to its looper; on the main thread the script runs at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(script);
                }
            });
        }
    }

    /** Null when the bean names no callback. */
    public static String buildScript(JsCallBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.callback)) {
            return null;
        }
        JSONObject root = new JSONObject();
        try {
            root.put("code", bean.code);
            // keepCallback is the inverse of complete: a bean that is not complete tells the page
            // to keep its callback for later answers.
            root.put("keepCallback", !bean.complete);
            JSONObject data = new JSONObject();
            // A null data map still sends an empty data object, so the page always finds a data
            // field.
            if (bean.data != null) {
                for (Map.Entry<String, Object> entry : bean.data.entrySet()) {
                    data.put(entry.getKey(), entry.getValue());
                }
            }
            root.put("data", data);
        } catch (JSONException e) {
            OkWebLog.error(TAG, "build js call failed: " + e);
        }
        // Example: callback cb, code 0, complete true and data {a=1} give
        // javascript:cb({"code":0,"keepCallback":false,"data":{"a":1}}).
        return "javascript:" + bean.callback + "(" + root.toString() + ")";
    }
}
