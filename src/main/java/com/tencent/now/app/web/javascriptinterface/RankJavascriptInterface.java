package com.tencent.now.app.web.javascriptinterface;

import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;

/**
 * The page's "rank" module, which WebInterfaceProxy makes for WebViewCoreApi's JSNAME_DEF_Rank. The tree holds
 * none of its page calls, so it answers none.
 */
public class RankJavascriptInterface extends BaseJSModule {

    public RankJavascriptInterface(BaseWebManager manager) {
        super(manager);
    }

    @Override
    public String getName() {
        return "rank";
    }
}
