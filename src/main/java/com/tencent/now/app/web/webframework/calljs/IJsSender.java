package com.tencent.now.app.web.webframework.calljs;

/** Hands JsCallBeans to the page that a web adapter shows. */
public interface IJsSender {
    void send(JsCallBean bean);

    void release();
}
