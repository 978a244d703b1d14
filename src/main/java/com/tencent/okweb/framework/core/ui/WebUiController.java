/*
 * Drives the loading UI of one web page: it lazily creates a ComponentManager for the page's
 * WebConfig, starts loads through a BaseWebAdapter, and exposes listeners that the WebView side
 * calls for page finish, title and error events, each forwarding to the component manager. Every
 * forwarding path checks componentManager for null, so events arriving before initComponents or
 * after destroy are dropped. webConfig must be non-null, since loadUrl and the page-finished
 * listener dereference it.
 */
package com.tencent.okweb.framework.core.ui;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.listeners.ChromeClientListener;
import com.tencent.okweb.webview.listeners.IReceivedError;
import com.tencent.okweb.webview.listeners.OnPageLoadingListener;

import java.util.Observer;

/**
 * WebView加载UI层控制中心，加载进度，WebView显示时机等
 */
public class WebUiController {
    //界面组件管理工具，管理呈现在WebView上面的标题栏、loading、错误页面等
    public ComponentManager componentManager;
    public WebConfig webConfig;
    public String url;
    /**
     * Attached only when the component manager is created, so setObserver must run before
     * initComponents to take effect.
     */
    public Observer observer;

    public WebUiController(WebConfig webConfig, String url) {
        this.webConfig = webConfig;
        this.url = url;
    }

    public WebConfig getWebConfig() {
        return webConfig;
    }

    public void loadUrl(boolean isShowLoading, BaseWebAdapter webAdapter) {
        if (webAdapter == null) {
            return;
        }
        //未通过URL安全校验时直接展示错误
        if (!this.webConfig.isNeedSafeCheck()) {
            if (componentManager != null) {
                componentManager.onReceivedError(0, "", "加载失败，非安全URL", null);
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Begin is signalled before the adapter loads, which starts the 30-second timeout for this
        // url.
        if (componentManager != null) {
            componentManager.onPageLoadingBegin(isShowLoading);
        }

        webAdapter.loadUrl(url);
    }

    public boolean onBackPressed(BaseWebAdapter adapter) {
        //回退提前返回
        if (adapter != null && adapter.canGoBack()) {
            OkWebLog.info("WebUiController", "onBackPress: consume back key");
            if (componentManager != null) {
                componentManager.onBackPressed();
            }
            return true;
        }
        return false;
    }

    /**
     * 界面上展示Loading，超时、返回键等控制
     */
    public void initComponents(ViewGroup progress, ViewGroup container, BaseWebClient webClient) {
        // Created once; later calls keep the existing manager and ignore the new views and client.
        if (componentManager == null) {
            componentManager = ComponentManager.create(this, webClient, progress, container);
            if (observer != null) {
                componentManager.addObserver(observer);
            }
        }
    }

    public void destroy() {
        if (componentManager != null) {
            componentManager.destroy();
        }
        componentManager = null;
    }

    public void setObserver(Observer observer) {
        // A null argument is ignored rather than clearing a previously set observer.
        if (observer != null) {
            this.observer = observer;
        }
    }

    public void onPageLoadingBegin() {
        if (componentManager != null) {
            componentManager.onPageLoadingBegin(true);
        }
    }

    public void onPageLoadingComplete() {
        if (componentManager != null) {
            componentManager.onPageLoadingComplete(true);
        }
    }

    public void onReceivedTitle(String title) {
        if (componentManager != null) {
            componentManager.onReceivedTitle(title);
        }
    }

    public OnPageLoadingListener pageLoadingListener = new OnPageLoadingListener() {
        @Override
        public void onPageStarted() {}

        @Override
        public void onPageFinished() {
            // Passes false because the event comes from the WebView rather than from an explicit
            // caller. A page that removes the loading itself does so through hideLoading.
            if (componentManager != null && !webConfig.isRemoveLoadingByWeb()) {
                componentManager.onPageLoadingComplete(false);
            }
        }
    };

    public OnPageLoadingListener getPageLoadingListener() {
        return pageLoadingListener;
    }

    public ChromeClientListener chromeClientListener = new ChromeClientListener() {
        @Override
        public void onReceivedTitle(String title) {
            if (!TextUtils.isEmpty(title) && !title.startsWith("http://") && !title.startsWith("https://") && !title.startsWith("now.qq.com")) {
                if (componentManager != null) {
                    componentManager.onReceivedTitle(title);
                }
            }
        }
    };

    public ChromeClientListener getChromeClientListener() {
        return chromeClientListener;
    }

    public IReceivedError receivedErrorListener = new IReceivedError() {
        @Override
        public void onReceivedError(int errorCode, String description, String url) {
            // errMsg only feeds the log; the components get the raw description, which
            // ComponentManager suffixes with the code, and a fixed prompt text as the page title.
            String errMsg = description + " code:" + errorCode + ", url:" + url;
            OkWebLog.info("WebUiController", "onReceivedErr " + errMsg);
            if (componentManager != null) {
                componentManager.onReceivedError(errorCode, description, "网络异常，请点击刷新", url);
            }
        }
    };
    public IReceivedError getReceivedErrorListener() {
        return receivedErrorListener;
    }
}
