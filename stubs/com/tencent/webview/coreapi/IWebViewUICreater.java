// Stand-in for the web-view core library (com.tencent.webview.coreapi): opens the native screen a page asks for.
package com.tencent.webview.coreapi;

import android.app.Activity;

import java.util.Map;

public interface IWebViewUICreater {
    void createUI(int moduleType, Activity activity, Map<String, String> data);
}
