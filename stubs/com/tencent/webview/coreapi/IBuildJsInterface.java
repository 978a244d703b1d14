// Stand-in for the web-view core library (com.tencent.webview.coreapi): builds the JS interface module for a name.
package com.tencent.webview.coreapi;

import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;

public interface IBuildJsInterface {
    BaseJSModule buildJsModule(BaseWebManager webManager, WebViewCoreApi.JSNameDef jsName);
}
