package com.tencent.now.app.web.javascriptinterface;

import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;

/**
 * The "sensor" module web tabs register for pages that use the location.
 */
public class LocationJavascriptInterface extends BaseJSModule {

    public LocationJavascriptInterface(BaseWebManager webManager) {
        super(webManager);
    }

    @Override
    public String getName() {
        return "sensor";
    }
}
