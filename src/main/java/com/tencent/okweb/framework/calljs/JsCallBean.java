package com.tencent.okweb.framework.calljs;

import java.util.HashMap;
import java.util.Map;

/**
 * One answer or event from native code to the page: the page function to call, the result code,
 * whether the page may drop the callback afterwards (complete), and the data.
 */
public class JsCallBean {
    public String callback;
    public int code;
    public boolean complete = true;
    public Map<String, Object> data = new HashMap<>();
}
