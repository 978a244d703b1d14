package com.tencent.now.app.start.logic;

import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;

/**
 * The page's "qq" module, which WebInterfaceProxy makes for WebViewCoreApi's JSNAME_DEF_QQ. The tree holds
 * none of its page calls, so it answers none.
 */
public class QQRelationshipJavascriptInterface extends BaseJSModule {

    public QQRelationshipJavascriptInterface(BaseWebManager manager) {
        super(manager);
    }

    @Override
    public String getName() {
        return "qq";
    }
}
