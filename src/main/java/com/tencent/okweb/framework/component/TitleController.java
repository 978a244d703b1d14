/*
 * Passes the web client to the host's title bar and copies each title the page reports into it.
 * With no title bar, or after onDestroy clears it, both calls are ignored.
 */
package com.tencent.okweb.framework.component;

import com.tencent.okweb.framework.core.client.BaseWebClient;

/**
 * Shows the page's title in the host's title bar.
 */
public class TitleController implements IComponent {
    public ITitle title;

    public TitleController(ITitle title) {
        this.title = title;
    }

    @Override
    public void setWebClient(BaseWebClient webClient) {
        if (title != null) {
            title.setWebClient(webClient);
        }
    }

    @Override
    public void onPageLoadingBegin(boolean isShowLoading) {
    }

    @Override
    public void onPageLoadingComplete() {
    }

    @Override
    public void onReceivedError(String errMsg, String showMsg, boolean canRetry) {
    }

    @Override
    public void onPageOpenTimeout(String showMsg) {
    }

    @Override
    public void onReceivedTitle(String text) {
        if (title != null) {
            // The text goes in unchanged, null included.
            title.setTitle(text);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        title = null;
    }
}
