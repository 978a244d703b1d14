package com.tencent.now.app.web.util;

import com.tencent.component.core.log.LogUtil;

import java.util.Map;

/** Logs the JS bridge calls the developer screen's bridge test page makes, for checking by hand. */
public class JsBridgeTestHelper {

    public static void recordCall(String module, String method, Map<String, String> params) {
        LogUtil.info("JsBridgeTest", module + "." + method + " " + params);
    }
}
