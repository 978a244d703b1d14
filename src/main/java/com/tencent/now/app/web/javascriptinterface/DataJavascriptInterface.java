/*
 * JS module named "data" that only supplies its name and empty lifecycle hooks, adding no callable
 * methods of its own.
 */
package com.tencent.now.app.web.javascriptinterface;

import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;

public class DataJavascriptInterface extends BaseJSModule
{

    public DataJavascriptInterface(BaseWebManager webManager)
    {
        super(webManager);
    }

    @Override
    public void onJsCreate()
    {

    }

    @Override
    public void onJsDestroy()
    {

    }

    @Override
    public String getName()
    {
        return "data";
    }
}
