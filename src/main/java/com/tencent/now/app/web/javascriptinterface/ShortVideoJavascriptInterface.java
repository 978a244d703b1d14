package com.tencent.now.app.web.javascriptinterface;

import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;

/**
 * The page's "shortvideo" module, which WebInterfaceProxy makes for WebViewCoreApi's JSNAME_DEF_Shortvideo. The tree holds
 * none of its page calls, so it answers none.
 */
public class ShortVideoJavascriptInterface extends BaseJSModule {

    public ShortVideoJavascriptInterface(BaseWebManager manager) {
        super(manager);
    }

    @Override
    public String getName() {
        return "shortvideo";
    }
}
