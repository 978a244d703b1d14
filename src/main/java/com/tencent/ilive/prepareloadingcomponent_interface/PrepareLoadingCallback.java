/*
 * Receives the loading screen's state changes and its close and retry taps.
 */
package com.tencent.ilive.prepareloadingcomponent_interface;

public interface PrepareLoadingCallback {

    void onBusy();
    void onError();
    void onClose();
    void onRetry();
    void onPrepareSuccess();
}
