package com.tencent.now.app.web.webframework.jsmodule;

import android.app.Activity;

import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.adapter.IWebParentProxy;

/**
 * A group of native calls a page may make, under one name. Its calls are the public methods marked
 * NewJavascriptInterface (okweb's annotation), each taking the call's parameters as a Map; a page reaches them
 * with jsbridge://name/method?key=value.
 */
public abstract class BaseJSModule {

    protected BaseWebManager mWebManager;
    /** The activity of the screen showing the page, or null. */
    protected Activity mActivity;

    public BaseJSModule(BaseWebManager webManager) {
        this.mWebManager = webManager;
        IWebParentProxy parent = webManager == null ? null : webManager.getParentProxy();
        this.mActivity = parent == null ? null : parent.getParentActivity();
    }

    /** The module name pages call it by. */
    public abstract String getName();

    /** Called once, when the module is first made for a page. */
    public void onJsCreate() {
    }

    /** Called when the page's modules are released. */
    public void onJsDestroy() {
    }

    /** Tells a module of a room's page which room and anchor the page is shown for. */
    public void setRoomId(long roomId, long anchorId) {
    }
}
