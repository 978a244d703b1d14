/*
 * Turns a JsCallBean into a javascript: url and loads it into the WebView, posting the load to the
 * UI thread when send is called from another thread. release drops the WebView, so any later send
 * does nothing.
 */
package com.tencent.now.app.web.webframework.calljs;

import android.os.Looper;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Calls a page function of the WebView: javascript:fn({"code":..,"keepCallback":..,"data":{..}}),
 * where fn is the bean's callback, or its event name when it has no callback.
 */
public class WebJsSender implements IJsSender {

    private OfflineWebView webView;

    public WebJsSender(OfflineWebView webView) {
        this.webView = webView;
    }

    @Override
    public void send(JsCallBean bean) {
        final String script = buildScript(bean);
        if (script == null) {
            return;
        }
        // On the main thread the script loads at once; from any other thread it is posted. The
        // WebView is read only when the posted task runs, so a release in between drops the call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            load(script);
        } else {
            ThreadCenter.postUITask(new Runnable() {
                @Override
                public void run() {
                    load(script);
                }
            });
        }
    }

    private void load(String script) {
        if (webView != null) {
            webView.loadUrl(script);
        }
    }

    /** Null when the bean names no page function. */
    public static String buildScript(JsCallBean bean) {
        // A callback takes priority over the event name. For example, a bean with callback "cb"
        // and event "onShow" yields javascript:cb({...}).
        String function = !TextUtils.isEmpty(bean.callback) ? bean.callback : bean.eventName;
        if (TextUtils.isEmpty(function)) {
            return null;
        }
        JSONObject root = new JSONObject();
        try {
            root.put("code", bean.code);
            root.put("keepCallback", bean.keepCallback);
            JSONObject data = new JSONObject();
            if (bean.params != null) {
                for (Map.Entry<String, Object> entry : bean.params.entrySet()) {
                    data.put(entry.getKey(), entry.getValue());
                }
            }
            root.put("data", data);
        } catch (JSONException e) {
            LogUtil.error("WebJsSender", "build js call failed: " + e);
        }
        return "javascript:" + function + "(" + root.toString() + ")";
    }

    @Override
    public void release() {
        webView = null;
    }
}
