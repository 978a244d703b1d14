package com.tencent.now.app.web.util;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;

/**
 * Whether the web pages of business 2334 load over https: at start it takes the developer screen's
 * stored "force http" switch, which that screen says takes effect on restart.
 */
public class Https2334Util {

    public static void init() {
        DebugSwitch.DEV_WEB_FORCE_HTTP = StoreMgr.get("DEV_WEB_FORCE_HTTP", false);
    }
}
