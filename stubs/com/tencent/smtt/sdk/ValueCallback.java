// Stand-in for the X5 WebView SDK (com.tencent.smtt.sdk.ValueCallback).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
