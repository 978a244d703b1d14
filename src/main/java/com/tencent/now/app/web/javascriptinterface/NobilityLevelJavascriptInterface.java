package com.tencent.now.app.web.javascriptinterface;

import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;

/**
 * The page's "nobilitylevel" module, which WebInterfaceProxy makes for WebViewCoreApi's JSNAME_DEF_NobilityLevel. The tree holds
 * none of its page calls, so it answers none.
 */
public class NobilityLevelJavascriptInterface extends BaseJSModule {

    public NobilityLevelJavascriptInterface(BaseWebManager manager) {
        super(manager);
    }

    @Override
    public String getName() {
        return "nobilitylevel";
    }
}
