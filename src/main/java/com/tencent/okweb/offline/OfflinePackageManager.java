package com.tencent.okweb.offline;

import com.tencent.okweb.debug.DebugSetting;
import com.tencent.okweb.webview.BaseWebView;

/**
 * Hands the framework's questions about offline packages to the host's IOffline: a web view's
 * package, a business's preload JS code, and whether a business's package is ready on disk.
 */
public class OfflinePackageManager {
    public final IOffline offline;

    public OfflinePackageManager(IOffline offline) {
        this.offline = offline;
    }

    public void init() {
        if (offline != null) {
            offline.init();
        }
    }

    /** Null while offline packages are switched off or the host has none. */
    public IOfflinePackage createOfflinePackage(BaseWebView webView) {
        if (DebugSetting.offlineDisabled || offline == null || webView == null) {
            return null;
        }
        return offline.createOfflinePackage(webView);
    }

    public String getJsCode(String bid) {
        if (offline == null || bid == null) {
            return null;
        }
        return offline.getPreloadJs(bid);
    }

    public boolean isReady(String bid) {
        return offline != null && bid != null && offline.hasOfflinePackage(bid);
    }
}
