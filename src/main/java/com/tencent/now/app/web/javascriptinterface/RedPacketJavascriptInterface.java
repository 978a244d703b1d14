package com.tencent.now.app.web.javascriptinterface;

import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;

/**
 * The page's "redpacket" module, which WebInterfaceProxy makes for WebViewCoreApi's JSNAME_DEF_RedPacket. The tree holds
 * none of its page calls, so it answers none.
 */
public class RedPacketJavascriptInterface extends BaseJSModule {

    public RedPacketJavascriptInterface(BaseWebManager manager) {
        super(manager);
    }

    @Override
    public String getName() {
        return "redpacket";
    }
}
