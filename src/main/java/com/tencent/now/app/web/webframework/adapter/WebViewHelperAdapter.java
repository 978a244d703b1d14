/*
 * Manages one OfflineWebView for a page, the container it is placed in, a JS sender bound to that
 * view, and a helper told when UI settings are applied. A typical order is attachContainer,
 * bindWebView or addWebView to supply and place the view, then applyUiController, loading, pause
 * and resume, and event sending. destroyWebView releases the view and drops the helper.
 * clearWebView blanks the view, keeps the helper and only detaches the view. The attached flag is
 * set when addWebView places the view and makes later bindWebView calls return early. A refresh
 * listener given before the view exists is applied once by addWebView and then forgotten.
 */
package com.tencent.now.app.web.webframework.adapter;

import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.app.web.webframework.WebUtil;
import com.tencent.now.app.web.webframework.calljs.IJsSender;
import com.tencent.now.app.web.webframework.calljs.JsCallBean;
import com.tencent.now.app.web.webframework.calljs.WebJsSender;
import com.tencent.now.app.web.webframework.helper.DefaultWebViewHelper;
import com.tencent.now.app.web.webframework.helper.IHelper;
import com.tencent.now.app.web.webframework.helper.IHelperProxy;
import com.tencent.now.app.web.webframework.helper.IWebViewHelper;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.now.app.web.webframework.widget.CustomPullRefreshLayout;
import com.tencent.now.app.web.webframework.widget.IWebRefreshParent;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.webview.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewHelperAdapter implements ThreadCenter.HandlerKeyable, IHelper {
    private OfflineWebView webView;
    private ViewGroup containerView;
    private WebJsSender jsSender;
    /**
     * True only after addWebView has placed the view. bindWebView, destroyWebView and clearWebView
     * reset it to false.
     */
    private boolean attached = false;
    /**
     * Replaceable through setHelperProxy. destroyWebView nulls it, so a later applyUiController
     * skips onWebViewCreated.
     */
    private IWebViewHelper helper;

    // 保存创建WebView前设定的RefreshListener，创建WebView后再赋值
    private IWebRefreshParent.RefreshListener refreshListener;


    WebViewHelperAdapter() {
        if (helper == null) {
            helper = new DefaultWebViewHelper();
        }
    }


    @Override
    public IJsSender getJsSender() {
        return jsSender;
    }

    @Override
    public void attachContainer(@NonNull ViewGroup container, boolean autoAddRefresh) {
        this.containerView = container;
        if (autoAddRefresh) {
            this.containerView.removeAllViews();
            // 添加下拉刷新布局
            CustomPullRefreshLayout pullRefreshLayout = (CustomPullRefreshLayout) LayoutInflater.from(containerView.getContext()).inflate(R.layout.pull_refresh_layout, null);
            pullRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.containerView.addView(pullRefreshLayout);
            pullRefreshLayout.setInterceptHorizonScroll(true);
            this.containerView = pullRefreshLayout;
        }
    }

    @Override
    public void setHelperProxy(IHelperProxy helperProxy) {
        if (helperProxy != null && helperProxy instanceof IWebViewHelper) {
            if (helper != helperProxy) {
                helper = (IWebViewHelper) helperProxy;
            }
        }
    }

    /**
     * Needs both a view and a controller. Layer type is managed only when there is no X5
     * extension. Hardware is used when the config asks for it, and software otherwise, including a
     * null config. Comparing with the current type avoids redundant setLayerType calls.
     */
    @Override
    public void applyUiController(WebUiController controller) {
        if (webView != null && controller != null) {
            WebConfig config = controller.getWebConfig();
            if (webView.getX5WebViewExtension() == null) {
                if (config != null && config.isHardwareAccelerated()) {
                    if (webView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                } else {
                    if (webView.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                }
            }
            // A null config forbids going back.
            webView.setForbidGoBack(config == null || config.isForbidGoBack());
            webView.setIReceivedErrorListener(controller.getReceivedErrorListener());
            webView.setWebChromeClient(controller.getWebChromeClient());
            webView.setOnLoadingPageCompleteListener(controller.getLoadingPageCompleteListener());
            // The helper is notified last, after the listeners and clients are installed on the
            // view.
            if (helper != null) {
                helper.onWebViewCreated(webView);
            }
        } else {
            LogUtil.info("WebManager|WebViewHelper", "setting: return");
        }
    }


    /**
     * Ignored once the view is attached or when the same view is passed again.
     */
    void bindWebView(OfflineWebView webView, boolean isTransparent) {
        if (attached) {
            LogUtil.info("WebManager|WebViewHelper", "bindWebView: has attach WebView, return");
            return;
        }
        if (webView != null && this.webView == webView) {
            LogUtil.info("WebManager|WebViewHelper", "bindWebView: has bind WebView, return");
            return;
        }
        // Destroying the old view also nulls the helper and containerView, so they must be set
        // again for the new view.
        if (this.webView != null) {
            // 如果先前绑定过不同的WebView，需要先销毁
            destroyWebView();
        }
        attached = false;
        this.webView = webView;
        // A fresh sender per bind wraps exactly the view being bound.
        this.jsSender = new WebJsSender(this.webView);
        if (this.webView != null && isTransparent) {
            this.webView.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    void pauseWebView() {
        if (webView == null) {
            LogUtil.error("WebManager|WebViewHelper", "onPause: fail, mWebView is null");
        } else {
            webView.onPause();
        }
    }

    void resumeWebView() {
        if (webView == null) {
            LogUtil.error("WebManager|WebViewHelper", "onResume: fail, mWebView is null");
        } else {
            webView.onResume();
        }
    }

    /**
     * Releases the sender and refresh parent, then hands the view to WebUtil.releaseWebView. It
     * drops the helper and container and clears ThreadCenter entries keyed by this adapter, which
     * is the HandlerKeyable.
     */
    void destroyWebView() {
        if (jsSender != null) {
            jsSender.release();
        }
        jsSender = null;

        if (containerView != null && containerView instanceof IWebRefreshParent) {
            ((IWebRefreshParent) containerView).release();
        }
        refreshListener = null;

        WebUtil.releaseWebView(webView);

        attached = false;
        webView = null;
        helper = null;
        containerView = null;

        ThreadCenter.clear(this);
    }

    /**
     * Unlike destroyWebView, the view is stopped, emptied to about:blank, hidden and stripped of
     * its listeners, then only detached. The helper stays.
     */
    void clearWebView() {
        if (jsSender != null) {
            jsSender.release();
        }
        jsSender = null;

        if (containerView != null && containerView instanceof IWebRefreshParent) {
            ((IWebRefreshParent) containerView).release();
        }
        refreshListener = null;

        if (webView != null) {
            webView.onResume();
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(false);
            webView.loadUrl("about:blank");
            webView.setVisibility(View.GONE);
            webView.setJsBridgeListener(null);
            webView.setIReceivedErrorListener(null);
            webView.setWebChromeClient(null);
        }

        WebUtil.detachWebView(webView);

        attached = false;
        webView = null;
        containerView = null;
        ThreadCenter.clear(this);
    }


    /**
     * True only when the view had history to go back to; otherwise the caller handles the back
     * press.
     */
    boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Only the back key with a non-empty event name and an existing view counts as handled. It
     * returns true under those conditions whether or not a sender exists to deliver the event.
     */
    boolean sendKeyEvent(int keyCode, String reactNativeEventName) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(reactNativeEventName) && webView != null) {
            JsCallBean jsCallBean = new JsCallBean();
            jsCallBean.eventName = reactNativeEventName;
            jsCallBean.callback = null;
            jsCallBean.params = null;
            jsCallBean.timestamp = System.currentTimeMillis();
            jsCallBean.code = 0;
            jsCallBean.fromWeb = true;
            if (jsSender != null) {
                jsSender.send(jsCallBean);
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Does nothing without a container. A missing view is created here, then detached from any
     * previous parent before being placed.
     */
    void addWebView() {
        if (containerView == null) {
            LogUtil.info("WebManager|WebViewHelper", "addWebView: web container is null");
        } else {
            if (webView == null) {
                LogUtil.info("WebManager|WebViewHelper", "addWebView: WebView is null, create it");
                webView = createWebView();
            }

            WebUtil.detachWebView(webView);

            // Points the wrapper's base context at the container's context, so the view built on
            // the app context runs with the current container's context.
            if (webView != null && webView.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper contextWrapper = (MutableContextWrapper) webView.getContext();
                contextWrapper.setBaseContext(containerView.getContext());
            }
            if (webView != null) {
                webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Inside a refresh parent, pull-to-refresh stays disabled unless a listener was
                // stored before this call.
                if (containerView instanceof IWebRefreshParent) {
                    ((IWebRefreshParent) containerView).setEnableRefresh(false);

                    ((IWebRefreshParent) containerView).attachWebView(webView);
                    // 检查有没有外部自定义的Refresh Listener
                    if (refreshListener != null) {
                        ((IWebRefreshParent) containerView).setEnableRefresh(true);
                        ((IWebRefreshParent) containerView).setRefreshListener(refreshListener);
                    }
                } else {
                    containerView.addView(webView);
                }

                // clean the reference
                refreshListener = null;

                attached = true;
            }
        }
    }


    OfflineWebView getWebView() {
        return webView;
    }


    /**
     * Returns the view's parent only when it is a refresh parent; any other parent, or none, gives
     * null.
     */
    View getParentRefreshView() {
        if (webView == null) {
            return null;
        } else {
            ViewParent parent = webView.getParent();
            if (parent == null) {
                return null;
            } else {
                if (parent instanceof IWebRefreshParent) {
                    return (ViewGroup) parent;
                } else {
                    return null;
                }
            }
        }
    }


    /**
     * The app context is wrapped in a MutableContextWrapper so addWebView can later swap in the
     * container's context. Over-scroll is off and the id is fixed.
     */
    private OfflineWebView createWebView() {
        OfflineWebView webView = new OfflineWebView(new MutableContextWrapper(AppRuntime.getContext()));
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setId(R.id.webview);
        return webView;
    }


    void setJsModuleProvider(JsModuleProvider provider) {
        if (webView != null) {
            webView.setJsModuleProvider(provider);
        }
    }


    /**
     * False when offline or without a view, telling the caller nothing was loaded.
     */
    boolean loadPageIfOnline(String uri) {
        if (NetworkUtil.isNetworkAvailable() && webView != null) {
            webView.loadPage(uri);
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null uri reloads the current page. Offline or without a view nothing happens and nothing
     * is reported.
     */
    void reloadPage(String uri) {
        if (NetworkUtil.isNetworkAvailable() && webView != null) {
            if (uri != null) {
                webView.loadPage(uri);
            } else {
                webView.reload();
            }
        }
    }

    /**
     * For uid 1001 subscribed, the url is
     * javascript:cb('onSubscribeStateChange',{"data":{"uid":1001,"bSubscribe":true}}), with the
     * callback name inserted as given. A JSON error skips the call.
     */
    void notifySubscribeState(String callback, AnchorSubscribeEvent event) {
        if (webView != null) {
            try {
                JSONObject jsonObjectRoot = new JSONObject();
                JSONObject jsonObjectData = new JSONObject();
                jsonObjectData.put("uid", event.anchorUid);
                jsonObjectData.put("bSubscribe", event.subscribed);
                jsonObjectRoot.put("data", jsonObjectData);
                String javascript = "javascript:" + callback + "('onSubscribeStateChange'," + jsonObjectRoot.toString() + ")";
                webView.loadUrl(javascript);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Unlike sendKeyEvent, there is no check on the event name here. fromWeb marks the event as
     * coming from the web side.
     */
    void sendStateToJs(int state, String reactNativeEventName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", state);
        JsCallBean jsCallBean = new JsCallBean();
        jsCallBean.eventName = reactNativeEventName;
        jsCallBean.callback = null;
        jsCallBean.params = params;
        jsCallBean.code = 0;
        jsCallBean.timestamp = System.currentTimeMillis();
        jsCallBean.fromWeb = true;
        if (jsSender != null) {
            jsSender.send(jsCallBean);
        }
    }


    /**
     * Held only until addWebView applies it. destroyWebView and clearWebView also drop it.
     */
    void setRefreshListener(IWebRefreshParent.RefreshListener listener) {
        this.refreshListener = listener;
    }


    /**
     * Means the view currently has a parent, which is not the same as the attached flag.
     */
    boolean isWebViewAttached() {
        return webView != null && webView.getParent() != null;
    }

}
