/*
 * Contract of a preparation loading screen: set the adapter and callback, then switch between
 * loading, busy, error and success states.
 */
package com.tencent.ilive.prepareloadingcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface PrepareLoadingComponent extends UIOuter {

    void setAdapter(PrepareLoadingAdapter adapter);

    void setCallback(PrepareLoadingCallback callback);

    void showLoading();

    void hideLoading();

    void showLoginBusy();

    void showError();
    void showPrepareSuccess();


}
