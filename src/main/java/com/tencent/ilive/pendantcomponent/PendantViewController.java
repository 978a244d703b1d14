/*
 * Shows a live-room pendant either as a web page in webContainer or as a picture in picContainer,
 * chosen by the bean's pendantType in showPendant. The web path creates a web client on demand,
 * registers JS modules, sizes the web view from the bean's meta JSON, and loads a URL built from
 * the bean plus room and anchor ids. Data for the page is either pushed at once or queued and
 * flushed once per second as a JSON array through execEventCallback. Delayed tasks are posted with
 * the controller as handler key, so destroy can cancel them all together.
 */
package com.tencent.ilive.pendantcomponent;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.pendantcomponent.model.PendantJavascriptInterface;
import com.tencent.ilive.pendantcomponent.model.PicPendantListener;
import com.tencent.ilive.pendantcomponent_interface.PendantComponent;
import com.tencent.ilive.pendantcomponent_interface.PendantListener;
import com.tencent.ilive.pendantcomponent_interface.model.PendantBean;
import com.tencent.ilivesdk.webcomponent.WebComponentManager;
import com.tencent.ilivesdk.webcomponent.js.AppJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.js.ExternalJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.js.ReportJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.js.UIJavascriptInterface;
import com.tencent.okweb.framework.binding.BindingProxyCreator;
import com.tencent.okweb.framework.binding.IBindingProxy;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.client.WebBuilder;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.BaseJSModuleRegistry;
import com.tencent.okweb.framework.widget.IWebRefreshParent;
import com.tencent.okweb.utils.Provider;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.adapter.WebViewAdapter;
import com.tencent.okweb.webview.binding.IWebViewBindingProxy;
import com.tencent.okweb.webview.listeners.IReceivedError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The controller is its own ThreadCenter handler key, so every delayed task it posts can be
 * dropped together by ThreadCenter.removeHandlerKey(this).
 */
public class PendantViewController implements ThreadCenter.HandlerKeyable {


    public final String TAG = "PendantViewController";

    public FragmentActivity activity;
    public PendantComponentImpl component;
    public ViewGroup webContainer;
    public ViewGroup picContainer;
    /**
     * Web view size in dp, recomputed from the meta JSON on each web show and bounded by
     * maxPicWidth and maxPicHeight.
     */
    public int webWidth = 0;
    public int webHeight = 0;
    /**
     * Upper bounds in dp for the web pendant size, set by setPicSize, which also resizes
     * webContainer.
     */
    public int maxPicWidth = 0;
    public int maxPicHeight = 0;

    /**
     * Upper bounds in dp for the picture container, set by setWebSize and passed to the image
     * controller on each show.
     */
    public int defaultWidth = 0;
    public int defaultHeight = 0;

    public BaseWebClient webClient;
    public BaseWebView webView;

    public String webUrl;

    public BaseWebAdapter webAdapter;

    /**
     * Applied to the image controller only when ensureImageCtrl creates it, so changes after that
     * have no effect on it.
     */
    public boolean picFlag;

    public PendantJavascriptInterface jsInterface;

    /**
     * The bean last passed to showPendant; isWebPendant, getPendantHeight and the load-end handler
     * all read it.
     */
    public PendantBean currentBean;

    public PendantListener pendantListener;

    /**
     * URL of the web pendant last loaded while view id was 2, compared against currentBean on load
     * end.
     */
    public String currentUrl;

    public PendantImageCtrl picCtrl;

    /**
     * Style for the image controller, applied only at its creation, like picFlag.
     */
    public int picType;

    /**
     * Runs on the UI thread one second after showPendant for pendantType 1. A pendantVisible of 0
     * hides the web container and releases the client, so the next web show rebuilds it through
     * ensureWebCreated.
     */
    public final void innerShowWebPendant(PendantBean pendantBean, long logicRoomid, long anchorId) {
        if (webClient == null || webAdapter == null) {
            component.getLog().i(TAG, "innerShowWebPendant mWebManager == null || mWebAdapter == null");
            ensureWebCreated(false);
        }
        // Web and picture pendants never show at the same time, so the picture side is hidden
        // first.
        picContainer.setVisibility(View.GONE);
        if (pendantBean.pendantVisible == 0L) {
            component.getLog().i(TAG, "innerShowWebPendant pendantBean.pendantVisible == PendantBean.UNVISIBLE hide close web");
            hideWebContainer(true);
            ((View) webContainer.getParent()).setVisibility(View.GONE);
            return;
        }
        // Resizing happens before the load so the page renders at its final size.
        updateWebContainerLayout(pendantBean.meta);
        if (webView != null) {
            String url = buildPendantUrl(pendantBean, logicRoomid, anchorId);
            if (url != null) {
                component.getLog().i(TAG, "updateActInfo: will call loadUrl, url is " + url);
                if (webClient == null) {
                    component.getLog().e(TAG, "updateActInfo mWebManager = null");
                    return;
                }
                // Set before loadUrl so a failure state from the observer can tell that this
                // pendant load failed and close the web view.
                pendantLoadingUrl = true;
                webClient.loadUrl(url);
                // currentUrl is only recorded for view id 2, matching the check in the load-end
                // observer.
                if (isWebPendant()) {
                    currentUrl = pendantBean.webPendantUrl;
                }
            }
        }

        component.getLog().i(TAG, "show with web load result");
        // The parent stays hidden after loading starts; showWebContainer or playShowAnimation sets
        // it visible again.
        if (webContainer != null && webContainer.getParent() instanceof View) {
            ((View) webContainer.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the bean has no URL. Example: a URL with no '?', room 12, anchor 34, view
     * id 2 gives the URL plus "?roomId=12&anchorId=34&view_id=2", then the meta pairs.
     */
    public final String buildPendantUrl(PendantBean pendantBean, long logicRoomid, long anchorId) {
        String resultUrl = pendantBean.webPendantUrl;
        long view_id = pendantBean.pendantViewId;
        if (TextUtils.isEmpty(resultUrl)) {
            return null;
        }
        resultUrl = resultUrl.trim();
        StringBuilder stringBuilder = new StringBuilder(resultUrl);
        if (resultUrl.contains("?")) {
            stringBuilder.append("&");
        } else {
            stringBuilder.append("?");
        }

        // roomId处理
        stringBuilder.append("roomId=").append(logicRoomid & 0xffffffffL);
        stringBuilder.append("&anchorId=").append(anchorId);
        stringBuilder.append("&view_id=").append(view_id);

        // json append参数
        appendExtraParams(pendantBean, stringBuilder);
        return stringBuilder.toString();
    }

    /**
     * Appends every top-level meta key as "&key=value" in the order the JSONObject iterates.
     * Values are appended as is, with no encoding. The width and height keys used for sizing are
     * appended too.
     */
    public final void appendExtraParams(PendantBean pendantBean, StringBuilder stringBuilder) {
        String metaData = pendantBean.meta;
        if (!TextUtils.isEmpty(metaData)) {
            try {
                JSONObject jsonObject = new JSONObject(metaData);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // getString turns numbers and booleans into text, so {"width":100} appends
                    // "&width=100".
                    String value = jsonObject.getString(key);
                    stringBuilder.append("&").append(key).append("=").append(value);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Width and height from the meta JSON are used when both are nonzero and within the bounds. A
     * zero or missing value falls back to the bounds. An oversize pair is scaled down by the
     * larger ratio, keeping the aspect. Example: bounds 100x50 and meta 200x50 give ratios 2 and
     * 1, so the size becomes 100x25.
     */
    public final void updateWebContainerLayout(String metaData) {
        if (!TextUtils.isEmpty(metaData) && webView != null) {
            try {
                JSONObject jsonObject = new JSONObject(metaData);
                webWidth = jsonObject.optInt("width");
                webHeight = jsonObject.optInt("height");
                // optInt returns 0 for a missing key, so a meta with only one dimension also takes
                // the full bounds.
                if (webWidth == 0 || webHeight == 0) {
                    webWidth = maxPicWidth;
                    webHeight = maxPicHeight;
                } else if (webWidth > maxPicWidth || webHeight > maxPicHeight) {
                    float xScale = webWidth * 1.0f / (maxPicWidth * 1.0f);
                    float yScale = webHeight * 1.0f / (maxPicHeight * 1.0f);
                    float theBiggerScale = Math.max(xScale, yScale);
                    webWidth = (int) (webWidth / theBiggerScale);
                    webHeight = (int) (webHeight / theBiggerScale);
                } else {
                    component.getLog().i(TAG, "updateWebContainerLayout  mWidth " + webWidth + " mHeight " + webHeight);
                }
            } catch (Exception e) {
                component.getLog().e(TAG, e.toString());
            }

            // Sizes are kept in dp and converted only here, for both the container and the web
            // view's RelativeLayout params.
            setWebContainerSize(dpToPx(webWidth), dpToPx(webHeight));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.width = dpToPx(webWidth);
            layoutParams.height = dpToPx(webHeight);
            component.getLog().i(TAG, "updateWebContainerLayout  layoutParams.width " + layoutParams.width + " layoutParams.height " + layoutParams.height);
            webView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Width and height here are already in pixels; nothing happens without a container.
     */
    public final void setWebContainerSize(int width, int height) {
        if (webContainer != null) {
            ViewGroup.LayoutParams layoutParams = webContainer.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            webContainer.setLayoutParams(layoutParams);
            webContainer.requestLayout();
        }

    }

    public PendantViewController(FragmentActivity activity, PendantComponentImpl component, ViewGroup webContainer, ViewGroup picContainer) {
        this.activity = activity;
        this.component = component;
        this.webContainer = webContainer;
        this.picContainer = picContainer;
    }

    /**
     * Idempotent while webAdapter is set. Otherwise it builds the client, registers JS modules on
     * it, then attaches it to webContainer. A false return means the client produced no adapter.
     */
    public final boolean ensureWebCreated(boolean isCache) {
        if (webAdapter != null) {
            return true;
        }
        // registerJsInterfaces reads webClient, so the client must exist first.
        createWebClient();
        registerJsInterfaces();
        webAdapter = webClient.getWebAdapter();
        if (webAdapter == null) {
            component.getLog().e(TAG, "create wrapper failed");
            return false;
        }
        // The same container serves as both view arguments of attachViews.
        webClient.attachViews(webContainer, webContainer);
        return true;
    }

    /**
     * 缓存挂件数据，定时推送给前端
     */
    public void handlePendantData(final PendantBean pendantBean) {
        // The add runs on the UI thread; the flush is scheduled from the calling thread, at most
        // once until a flush run finds the queue empty.
        if (pendantBean == null) return;
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                addPendingData(pendantBean.webPendantData);
            }
        });
        // updateScheduled keeps a second handlePendantData call from starting a parallel flush
        // loop.
        if (!updateScheduled) {
            updateScheduled = true;
            ThreadCenter.postDelayedUITask(this, delayUpdateRunnable, 1000L);
        }
    }

    /**
     * Raw JSON strings waiting for the next flush, guarded by the synchronized accessors below.
     */
    public List<String> pendingData = new ArrayList<>();

    /**
     * Any exception from the add is only printed, so a failed add loses that item.
     */
    public final synchronized void addPendingData(String data) {
        try {
            pendingData.add(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the live list, not a copy; the flush copies it into delayedData before clearing it.
     */
    public final synchronized List<String> getPendingData() {
        return pendingData;
    }

    public final synchronized void clearPendingData() {
        pendingData.clear();
    }

    /**
     * Scratch copy used by each flush so the queue can be cleared before parsing.
     */
    public List<String> delayedData = new ArrayList<>();
    /**
     * True while the flush loop is running; only the loop itself sets it back to false.
     */
    public boolean updateScheduled = false;

    /**
     * Drains the queue into a JSON array and sends it as "setActData". It re-posts itself every
     * second and stops only on a run that finds the queue empty, clearing updateScheduled so the
     * next handlePendantData restarts it.
     */
    public Runnable delayUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // An empty queue ends the loop without re-posting.
                if (pendingData.size() == 0) {
                    updateScheduled = false;
                    return;
                }
                // Copy then clear, so data added while parsing waits for the next run instead of
                // being lost.
                delayedData.clear();
                delayedData.addAll(getPendingData());
                clearPendingData();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < delayedData.size(); i++) {
                    // Null entries and entries that are not JSON objects are skipped; the rest go
                    // out in arrival order.
                    if (delayedData.get(i) == null)
                        continue;
                    try {
                        jsonArray.put(new JSONObject(delayedData.get(i)));
                    } catch (Exception e) {
                        component.getLog().e(TAG, "Exception " + e.getMessage());
                    }
                }
                // With no web view the batch is dropped, since the queue was already cleared.
                if (webView != null) {
                    String dataStr = jsonArray.toString();
                    component.getLog().i(TAG, "mDelayUpdateDataRunnable setActData:\n" + dataStr);
                    execEventCallback2("setActData", dataStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
                component.getLog().e(TAG, e.getMessage());
            }
            // Exceptions above are logged but do not stop the loop.
            ThreadCenter.postDelayedUITask(PendantViewController.this, delayUpdateRunnable, 1000L);
        }
    };

    /**
     * data is inserted as a raw JavaScript argument, so it must already be a JSON literal. This
     * goes through webClient's adapter, so nothing is sent while webClient is null.
     */
    public void execEventCallback2(String what, String data) {
        // The view is read from the client's adapter here, not from the webView field.
        if (webClient == null) {
            return;
        }
        // Example: what "setActData" and data "[{}]" produce the URL
        // javascript:execEventCallback('setActData',[{}]).
        BaseWebView webView = (BaseWebView) webClient.getWebAdapter().getWebInstance().getView();
        webView.loadUrl("javascript:execEventCallback('" + what + "'," + data + ")");
    }

    /**
     * Sends one bean's data at once, skipping the queue; used on load end so a fresh page gets the
     * current state.
     */
    public void updateWebPendantData(PendantBean pendantBean) {
        if (pendantBean == null || TextUtils.isEmpty(pendantBean.webPendantData)) {
            component.getLog().e(TAG, "pendantBean == null || TextUtils.isEmpty(pendantBean.webPendantData)");
            return;
        }

        if (webView == null) {
            return;
        }

        // If the data is not a JSON object the array stays empty and "[]" is still sent.
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put(new JSONObject(pendantBean.webPendantData));
        } catch (Exception e) {
            component.getLog().e(TAG, "SynUpdateWebPendantData JSONException: " + e.getMessage());
        }
        String dataStr = jsonArray.toString();
        component.getLog().i(TAG, "SynUpdateWebPendantData setActData:\n" + dataStr);
        execEventCallback2("setActData", dataStr);
    }

    /**
     * pendantVisible 0 hides the picture and its parent. picVisible 0 leaves everything as it is.
     * Otherwise the container is resized and the image controller, created on demand, shows the
     * bean at the default size.
     */
    public final void innerShowPicPendant(PendantBean pendantBean) {
        if (pendantBean.pendantVisible == 0L) {
            component.getLog().i(TAG, "innerShowPicPendant pendantBean.pendantVisible == PendantBean.UNVISIBLE hide");
            if (picCtrl != null) {
                picCtrl.hide();
            }
            ((View) picContainer.getParent()).setVisibility(View.GONE);
            return;
        }
        if (pendantBean.picVisible == 0) {
            component.getLog().i(TAG, "innerShowPicPendant pendantBean.picVisible == PendantBean.UNVISIBLE do nothing just return");
            return;
        }
        // Resizing reads currentBean, so showPendant must set it before this runs.
        updatePicContainerLayout(pendantBean.meta);
        if (picCtrl == null) {
            ensureImageCtrl();
        }
        picCtrl.show(pendantBean, defaultWidth, defaultHeight);
    }

    /**
     * Same sizing rule as updateWebContainerLayout but bounded by defaultWidth and defaultHeight.
     * On bad JSON the defaults are used unchanged.
     */
    public final void updatePicContainerLayout(String metaData) {
        if (!TextUtils.isEmpty(metaData) && picContainer != null) {
            int finalWidth = defaultWidth;
            int finalHeight = defaultHeight;
            try {
                JSONObject jsonObject = new JSONObject(metaData);
                int width = jsonObject.optInt("width");
                int height = jsonObject.optInt("height");
                // A zero or missing dimension falls back to the full default size.
                if (width == 0 || height == 0) {
                    width = defaultWidth;
                    height = defaultHeight;
                } else if (width > defaultWidth || height > defaultHeight) {
                    float xScale = width * 1.0f / (defaultWidth * 1.0f);
                    float yScale = height * 1.0f / (defaultHeight * 1.0f);
                    float theBiggerScale = Math.max(xScale, yScale);
                    width = (int) (width / theBiggerScale);
                    height = (int) (height / theBiggerScale);
                }
                finalHeight = height;
                finalWidth = width;
            } catch (Exception e) {
                component.getLog().e(TAG, e.toString());
            }

            // pendantType 3 gets 9 extra dp of width on top of the scaled size.
            if (currentBean.pendantType == 3L) {
                finalWidth += 9;
            }

            setPicContainerSize(dpToPx(finalWidth), dpToPx(finalHeight));
        }

    }

    public final void setPicContainerSize(int width, int height) {
        if (picContainer != null) {
            ViewGroup.LayoutParams layoutParams = picContainer.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            picContainer.setLayoutParams(layoutParams);
            picContainer.requestLayout();
        }

    }

    /**
     * A view id of 2 marks the web pendant; hide and show notifications go out only in that case.
     */
    public final boolean isWebPendant() {
        return currentBean != null && currentBean.pendantViewId == 2L;
    }

    public void setPendantListener(PendantListener pendantListener) {
        this.pendantListener = pendantListener;
    }

    /**
     * Registers four modules on webClient; the pendant module gets the login, web, toast and SDK
     * services from the component's adapter, and its scroll callback forwards to the component's
     * scroll control when one is set.
     */
    public void registerJsInterfaces() {
        //report
        ReportJavascriptInterface reportJavascriptInterface = new ReportJavascriptInterface(webClient);
        registerJsModule(reportJavascriptInterface);

        UIJavascriptInterface uiJavascriptInterface = new UIJavascriptInterface(webClient);
        registerJsModule(uiJavascriptInterface);

        // The pendant module gets this controller and the current webView field, which may still
        // be null before the page view is created.
        jsInterface = new PendantJavascriptInterface(webClient, component.getLog());
        jsInterface.setLoginServiceInterface(component.getAdapter().getLoginService());
        jsInterface.setWebInterface(component.getAdapter().getWeb());
        jsInterface.setPendantComponentImpl(component);
        jsInterface.setPendantViewController(this);
        jsInterface.setWebView(webView);
        jsInterface.setToastInterface(component.getAdapter().getToast());
        jsInterface.setWebScrollControlListener(new AppJavascriptInterface.WebScrollControl() {
            @Override
            public void setScrollEnabled(boolean justWebScrollEnabled) {
                PendantComponent.PendantWebScrollControl scrollControl = component.getWebScrollControl();
                if (scrollControl != null) {
                    scrollControl.setScrollEnabled(justWebScrollEnabled);
                }
            }
        });
        registerJsModule(jsInterface);

        //自定义拓展模块
        ExternalJavascriptInterface externalJavascriptInterface = new ExternalJavascriptInterface(webClient);
        externalJavascriptInterface.setSdkEventInterface(component.getAdapter().getSdkEvent());
        registerJsModule(externalJavascriptInterface);
    }

    /**
     * Registering under an existing name first clears the old provider; the new provider always
     * returns this same module instance.
     */
    public final void registerJsModule(final BaseJSModule module) {
        if (webClient.getJsModuleProvider().findModuleProvider(module.getName()) != null) {
            webClient.getJsModuleProvider().findModuleProvider(module.getName()).clear();
        }
        webClient.getJsModuleProvider().registerModuleProvider(module.getName(), new Provider<BaseJSModule>() {
            @Override
            public BaseJSModule get() {
                return module;
            }
        });
    }

    /**
     * Sets progress to 0 and calls onDestroy on the adapter; the adapter and client fields stay
     * set.
     */
    public void pauseWeb() {
        if (webAdapter != null) {
            webAdapter.onProgressChanged(0);
            webAdapter.onDestroy();
        }
    }


    /**
     * Builds the client and registers it as current in WebComponentManager. The binding proxy
     * captures the created web view into the webView field. The observer reacts to load states.
     */
    public final void createWebClient() {
        IWebParentProxy parentProxy = new IWebParentProxy() {

            @Override
            public WebConfig getWebConfig() {
                // Every client gets a default WebConfig; finishPage does nothing, so the page
                // cannot close the host.
                WebConfig webConfig = new WebConfig.Builder().build();
                return webConfig;
            }

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void finishPage() {
            }
        };

        webClient = WebBuilder
                .create(webUrl, parentProxy)
                .setJsModuleRegistry(new BaseJSModuleRegistry())
                .setBindingProxyCreator(new BindingProxyCreator() {
                    @Override
                    public IBindingProxy createBindingProxy(final BaseWebAdapter baseWebAdapter) {
                        // Only WebViewAdapter gets a binding proxy, so webView is only set for
                        // that adapter type.
                        if (baseWebAdapter instanceof WebViewAdapter) {
                            return new IWebViewBindingProxy() {
                                @Override
                                public void onWebViewCreated(BaseWebView webView) {
                                    // The view is made transparent so the pendant draws over the
                                    // room.
                                    PendantViewController.this.webView = webView;
                                    PendantViewController.this.webView.setBackgroundColor(Color.TRANSPARENT);
                                    PendantViewController.this.webView.setReceivedErrorListener(new IReceivedError() {
                                        @Override
                                        public void onReceivedError(int errorCode, String description, String failingUrl) {
                                            component.getLog().e(TAG, "onReceivedErr errorCode " + errorCode + " description " + description + " failingUrl " + failingUrl);
                                        }
                                    });
                                }

                                @Override
                                public IWebRefreshParent getRefreshParent() {
                                    return null;
                                }
                            };
                        }
                        return null;
                    }
                })
                .build();

        // Load-state values arrive as Integer; anything else is ignored.
        webClient.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                component.getLog().i(TAG, "registerLoadStateObserver update " + o.toString() + " arg " + arg.toString());
                if (!(arg instanceof Integer)) {
                    return;
                }
                Integer loadState = (Integer) arg;
                // 0: 开始加载, 1: 加载完成, 2: 加载失败
                switch (loadState) {
                    case 0:
                        component.getLog().i(TAG, "update WebLoadingState.LOAD_START");
                        break;
                    case 1:
                        component.getLog().i(TAG, "update WebLoadingState.LOAD_END");
                        // Clearing the flag here means a later failure state is not treated as a
                        // pendant-load failure.
                        pendantLoadingUrl = false;
                        if (isWebPendant() && currentUrl != null && currentUrl.equals(currentBean.webPendantUrl)) {
                            component.getLog().i(TAG, "update WebLoadingState.LOAD_END showEcGoodsBubbleAnimation");
                        } else {
                            component.getLog().i(TAG, "LOAD_END normal webview show");
                        }
                        // Pushes currentBean's data to the freshly loaded page.
                        updateWebPendantData(currentBean);
                        component.getLog().i(TAG, "update WebLoadingState.LOAD_END done");
                        break;
                    case 2:
                        component.getLog().e(TAG, "update WebLoadingState.LOAD_FAIL");
                        // Only a failure during a pendant load closes the web view; failures at
                        // other times are just logged.
                        if (pendantLoadingUrl) {
                            component.getLog().e(TAG, "update WebLoadingState.LOAD_FAIL isPendantLoadUrl close web");
                            hideWebContainer(true);
                            pendantLoadingUrl = false;
                        }
                        break;
                }
            }
        });
        WebComponentManager.getInstance().setCurrentWebClient(webClient);
    }

    /**
     * Volatile because the load observer and the show path both read and write it.
     */
    public volatile boolean pendantLoadingUrl = false;

    /**
     * Releases the adapter and the client, then removes the pending flush and show tasks so they
     * cannot run after teardown.
     */
    public void destroy() {
        // The adapter is released before WebComponentManager and the client.
        if (webAdapter != null) {
            webAdapter.release();
            webAdapter.onDestroy();
        }
        WebComponentManager.getInstance().release();
        if (webContainer != null) {
            webContainer.clearAnimation();
        }
        releaseWebClient();
        pendantListener = null;
        ThreadCenter.removeHandlerKey(this);
    }

    /**
     * Pauses the adapter only; resumeWeb sets progress to 1 and calls onStart.
     */
    public void stopWeb() {
        if (webAdapter != null) {
            webAdapter.onPause();
        }
    }

    public void resumeWeb() {
        if (webAdapter != null) {
            webAdapter.onProgressChanged(1);
            webAdapter.onStart();
        }
    }

    /**
     * Nulling both fields makes the next ensureWebCreated build a new client.
     */
    public final void releaseWebClient() {
        if (webClient != null) {
            webClient.release();
        }

        webAdapter = null;
        webClient = null;
    }

    /**
     * Creates both the web client and the image controller ahead of the first show.
     */
    public void initWebAndImage() {
        ensureWebCreated(false);
        ensureImageCtrl();
    }

    /**
     * Always returns true; picType and picFlag are read only here, on creation.
     */
    public final boolean ensureImageCtrl() {
        if (picCtrl != null) {
            return true;
        }
        if (null == picCtrl) {
            picCtrl = new PendantImageCtrl();
            picCtrl.initialize(activity, picContainer, component);
            picCtrl.setStyle(picType);
            picCtrl.setEnabled(picFlag);
            // The image controller's show and hide are forwarded to the pendant listener.
            picCtrl.setListener(new PicPendantListener() {

                @Override
                public void onHide() {
                    notifyPendantHide();
                }

                @Override
                public void onShow() {
                    notifyPendantShow();
                }
            });
        }

        return true;
    }

    /**
     * Fires onPendantClosed only for a web pendant with a listener set.
     */
    public void notifyPendantHide() {
        if (pendantListener != null && isWebPendant()) {
            pendantListener.onPendantClosed();
        }
    }

    /**
     * Reports the current pendant height in pixels with the action.
     */
    public void notifyPendantShow() {
        if (pendantListener != null && isWebPendant()) {
            pendantListener.onPendantAction(getPendantHeight());
        }
    }

    /**
     * Shows the container, then scales it from 0 to 1.05 over 1500 ms and back to 1 over 200 ms,
     * both with deceleration.
     */
    public final void playShowAnimation() {
        if (webContainer == null) return;
        webContainer.clearAnimation();
        showWebContainer();
        final int wobbleWidth = 5;
        final int wobbleAnimTime = 200;
        final int scaleAnimTime = 1500;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(webContainer, "scaleX", 0, 1f + wobbleWidth * 0.01f).setDuration(scaleAnimTime);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(webContainer, "scaleY", 0, 1f + wobbleWidth * 0.01f).setDuration(scaleAnimTime);
        // The pivot sits at the left edge and at the pendant height, so the growth starts from the
        // bottom-left corner.
        webContainer.setPivotX(0);
        webContainer.setPivotY(getPendantHeight());
        animatorSet.play(scaleX1).with(scaleY1);
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(webContainer, "scaleX", 1f + wobbleWidth * 0.01f, 1).setDuration(wobbleAnimTime);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(webContainer, "scaleY", 1f + wobbleWidth * 0.01f, 1f).setDuration(wobbleAnimTime);
        // The settle step starts after the grow step ends.
        animatorSet.play(scaleX2).with(scaleY2).after(scaleX1);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Returns pixels, or 0 without a bean. pendantType 1 measures webContainer; every other type
     * measures picContainer. Before the first layout pass the measured height is 0, so the layout
     * params height is used instead.
     */
    public final int getPendantHeight() {
        if (currentBean == null) {
            return 0;
        }
        int height = 0;
        if (currentBean.pendantType == 1L) {
            if (webContainer == null) return height;
            height = webContainer.getMeasuredHeight();
            if (height == 0 && webContainer.getLayoutParams() != null) {
                height = webContainer.getLayoutParams().height;
            }
        } else {
            if (picContainer == null) return height;
            height = picContainer.getMeasuredHeight();
            if (height == 0 && picContainer.getLayoutParams() != null) {
                height = picContainer.getLayoutParams().height;
            }
        }
        component.getLog().i(TAG, "getEcGoodsBubbleHeight mCurWorkingBean.pendantType + " + currentBean.pendantType + "  height is " + height);
        return height;

    }

    /**
     * Uses the activity's display metrics through UIUtil.
     */
    public int dpToPx(float dp) {
        return UIUtil.dpToPx(activity, dp);
    }

    /**
     * Closes dialogs opened from the web module and from the image controller without hiding the
     * pendant.
     */
    public void hidePendantContent() {
        if (jsInterface != null) {
            jsInterface.hideHalfWebViewDialog();
        }
        if (picCtrl != null) {
            picCtrl.dismissDialog();
        }
    }

    /**
     * Notifies the listener even when the image controller does not exist yet.
     */
    public void stopPendant() {
        if (picCtrl != null) {
            picCtrl.hide();
        }
        notifyPendantHide();
    }

    public void setPicFlag(boolean picFlag) {
        this.picFlag = picFlag;
    }

    /**
     * View id 2 gets the grow animation; other ids just become visible.
     */
    public void showContainerForView(long viewId) {
        component.getLog().i(TAG, "showWebContainerView viewId " + viewId);
        if (viewId == 2L) {
            playShowAnimation();
        } else {
            showWebContainer();
        }
    }

    /**
     * Makes the parent and the container visible, then notifies the listener.
     */
    public final void showWebContainer() {
        component.getLog().i(TAG, "showWebContainerView");
        if (webContainer != null) {
            if (webContainer.getParent() instanceof View) {
                ((View) webContainer.getParent()).setVisibility(View.VISIBLE);
            }
            webContainer.setVisibility(View.VISIBLE);
            notifyPendantShow();
        }

    }

    /**
     * Passing true also releases the web client, so the next web show recreates it.
     */
    public void hideWebContainer(boolean isNeedCloseWeb) {
        component.getLog().i(TAG, "hideWebContainerView");
        if (webContainer != null) {
            webContainer.setVisibility(View.GONE);
            notifyPendantHide();
        }

        if (isNeedCloseWeb) {
            component.getLog().i(TAG, "hideWebContainerView closeWeb");
            releaseWebClient();
        }
    }

    /**
     * Values are in dp and become the bounds for the picture container, which is resized at once.
     */
    public void setWebSize(int width, int height) {
        defaultWidth = width;
        defaultHeight = height;

        int widthPx = dpToPx(defaultWidth);
        setPicContainerSize(widthPx, dpToPx(defaultHeight));
    }

    /**
     * Moves both containers by the host's offset, in pixels.
     */
    public void updatePosition(int offsetX, int offsetY) {
        // Translation moves the drawn views without a new layout pass.
        webContainer.setTranslationX(offsetX);
        webContainer.setTranslationY(offsetY);
        picContainer.setTranslationX(offsetX);
        picContainer.setTranslationY(offsetY);
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    /**
     * Values are in dp and become the bounds for the web pendant; webContainer is resized at once.
     */
    public void setPicSize(int width, int height) {
        maxPicWidth = width;
        maxPicHeight = height;

        setWebContainerSize(dpToPx(maxPicWidth), dpToPx(maxPicHeight));
    }

    /**
     * Types 2 and 3 release the web view and show the picture right away. Type 1 hides the picture
     * and shows the web pendant one second later. Other types only update currentBean.
     */
    public void showPendant(final PendantBean pendantBean, final long logicRoomid, final long anchorId) {
        if (pendantBean == null) return;
        component.getLog().i(TAG, "showPendant \n" + pendantBean.toString());
        currentBean = pendantBean;
        if (pendantBean.pendantType == 1L) {
            if (picCtrl != null) {
                picCtrl.hide();
            }
            // The delayed show is keyed on the controller, so destroy cancels it if it has not
            // run.
            ThreadCenter.postDelayedUITask(PendantViewController.this, new Runnable() {
                @Override
                public void run() {
                    innerShowWebPendant(pendantBean, logicRoomid, anchorId);
                }
            }, 1000L);
        } else if (pendantBean.pendantType == 2L
                || pendantBean.pendantType == 3L) {
            hideWebContainer(true);
            innerShowPicPendant(pendantBean);
        }
    }


}
