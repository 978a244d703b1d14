package com.tencent.okweb.framework.calljs;

import android.text.TextUtils;

import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.BaseWebView;

/**
 * Builds one answer for the page and sends it through the page's web view:
 * callback({"code":..,"keepCallback":..,"data":{..}}).
 */
public class JSCallDispatcher {
    public final BaseWebView sender;
    public final JsCallBean bean = new JsCallBean();

    public JSCallDispatcher(BaseWebView sender) {
        this.sender = sender;
    }

    public static JSCallDispatcher with(BaseWebView sender) {
        return new JSCallDispatcher(sender);
    }

    public JSCallDispatcher setCallbackName(String callback) {
        bean.callback = callback;
        return this;
    }

    public JSCallDispatcher setErrorCode(int code) {
        bean.code = code;
        return this;
    }

    /** True lets the page keep its callback for later answers. */
    public JSCallDispatcher setKeepCallback(boolean keepCallback) {
        bean.complete = !keepCallback;
        return this;
    }

    public JSCallDispatcher addParam(String key, Object value) {
        bean.data.put(key, value);
        return this;
    }

    /** Nothing is sent without a callback name or while the page has no web view. */
    public void dispatch() {
        if (TextUtils.isEmpty(bean.callback)) {
            OkWebLog.info("JSCallDispatcher", "no callback, drop the call");
            return;
        }
        if (sender == null) {
            OkWebLog.error("JSCallDispatcher", "no web view, drop the call to " + bean.callback);
            return;
        }
        sender.send(bean);
    }
}
