/*
 * Callback invoked when the RTC layer reports that it has initialized.
 */
package com.tencent.ilive.opensdk.coreinterface;

public interface IRtcInitCallback {
    void onInitialized();
}
