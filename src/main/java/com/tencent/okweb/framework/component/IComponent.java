package com.tencent.okweb.framework.component;

import com.tencent.okweb.framework.core.client.BaseWebClient;

/**
 * A view laid over the page (progress bar, title, error view) that follows the page's loading.
 */
public interface IComponent {
    void setWebClient(BaseWebClient webClient);

    void onPageLoadingBegin(boolean isShowLoading);

    void onPageLoadingComplete();

    void onReceivedError(String errMsg, String showMsg, boolean canRetry);

    void onPageOpenTimeout(String showMsg);

    void onReceivedTitle(String title);

    void onBackPressed();

    void onDestroy();
}
