package com.tencent.okweb.framework.core.ui;

import android.app.Activity;

import com.tencent.okweb.framework.config.WebConfig;

/**
 * The page's host. WebParentProxy.finish calls finishPage.
 */
public interface IWebParentProxy {
    Activity getActivity();
    WebConfig getWebConfig();
    void finishPage();
}
