/*
 * Receives the loaded card model, or an error text if loading fails.
 */
package com.tencent.ilive.uicomponent.minicardcomponent_interface;

public interface UIOnQueryMiniCardInfoCallback {
    void onSuccess(MiniCardUIModel uiModel);
    void onError(String errorInfo);
}
