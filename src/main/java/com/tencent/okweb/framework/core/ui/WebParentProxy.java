/*
 * Wraps an IWebParentProxy host, caching its activity and WebConfig on the first non-null lookup
 * and forwarding finish to the host's finishPage.
 */
package com.tencent.okweb.framework.core.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tencent.okweb.framework.config.WebConfig;

public class WebParentProxy {
    public Activity activity;
    public IWebParentProxy parentProxy;
    public Fragment fragment;
    public WebConfig webConfig;

    public WebParentProxy(IWebParentProxy activity) {
        this.parentProxy = activity;
    }

    public void finish() {
        if (parentProxy != null) {
            parentProxy.finishPage();
        }
    }

    public Activity getActivity() {
        if (activity != null) {
            return activity;
        }
        if (parentProxy != null) {
            // A null activity is stored too, so the host is asked again on the next call.
            activity = parentProxy.getActivity();
            return activity;
        }
        return null;
    }

    public WebConfig getWebConfig() {
        if (webConfig != null) {
            return webConfig;
        }
        if (parentProxy != null) {
            webConfig = parentProxy.getWebConfig();
        }
        return webConfig;
    }

    /**
     * webConfig is not cleared, so getWebConfig still returns a previously cached value after
     * release.
     */
    public void release() {
        this.activity = null;
        this.parentProxy = null;
        this.fragment = null;
    }
}
