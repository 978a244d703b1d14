package com.tencent.now.app.web.webframework.calljs;

import java.util.Map;

/** One answer or event sent from native code to the page. */
public class JsCallBean {
    /** The page function that receives an event, used when there is no callback. */
    public String eventName;
    /** The page function that receives the answer to its call. */
    public String callback;
    public Map<String, Object> params;
    public long timestamp;
    /** 0 for success, anything else for a failure. */
    public int code;
    /** Whether the page keeps its callback for later answers. */
    public boolean keepCallback;
    /** Sent to a WebView page (rather than a React page). */
    public boolean fromWeb;
}
