package com.tencent.now.app.web.webframework.calljs;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.web.webframework.adapter.BaseWebAdapter;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;

import java.util.HashMap;

/**
 * Builds one answer (or event) for the page of a web manager and sends it through the page's JS
 * sender.
 */
public class JSCallDispatcher {

    private final BaseWebManager webManager;
    private final JsCallBean bean = new JsCallBean();

    public JSCallDispatcher(BaseWebManager webManager) {
        this.webManager = webManager;
        bean.params = new HashMap<>();
    }

    public JSCallDispatcher setCallback(String callback) {
        bean.callback = callback;
        return this;
    }

    /** The page function called when no callback is set. */
    public JSCallDispatcher setMethod(String method) {
        bean.eventName = method;
        return this;
    }

    public JSCallDispatcher setCode(int code) {
        bean.code = code;
        return this;
    }

    public JSCallDispatcher keepCallback(boolean keep) {
        bean.keepCallback = keep;
        return this;
    }

    public JSCallDispatcher addParam(String key, Object value) {
        bean.params.put(key, value);
        return this;
    }

    /** Sends the call; nothing is sent when the page has no sender (not shown yet or released). */
    public void dispatch() {
        bean.timestamp = System.currentTimeMillis();
        BaseWebAdapter adapter = webManager == null ? null : webManager.getWebAdapter();
        IJsSender sender = adapter == null ? null : adapter.getJsSender();
        if (sender == null) {
            LogUtil.error("JSCallDispatcher", "no js sender, drop call " + bean.callback + "/" + bean.eventName);
            return;
        }
        sender.send(bean);
    }
}
