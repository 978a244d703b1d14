/*
 * Adds engine setup to IOfflinePackage: setters for the context, version string and WebView, plus
 * an onCreate hook that the builder runs.
 */
package com.tencent.litenow.offline;

import android.content.Context;

import com.tencent.okweb.offline.IOfflinePackage;
import com.tencent.smtt.sdk.WebView;

public interface IOfflineWebEngine extends IOfflinePackage {

    void setContext(Context context);

    void setVersion(String version);

    void setWebView(WebView webView);

    void onCreate();

}
