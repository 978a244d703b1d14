/*
 * Keeps one lazily made white text view over the container for load errors and open timeouts. show
 * fills it and brings it to the front, a new load hides it, and onDestroy removes it. A tap calls
 * reload on the web client only when retry is allowed.
 */
package com.tencent.okweb.framework.component;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.okweb.framework.core.client.BaseWebClient;

/**
 * Covers the web container with the failure message after an error or a timeout; a tap loads the
 * page again.
 */
public class ErrorViewController implements IComponent {
    public ViewGroup container;
    public TextView errorView;
    public BaseWebClient webClient;

    public ErrorViewController(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void setWebClient(BaseWebClient webClient) {
        this.webClient = webClient;
    }

    public void show(String showMsg, boolean canRetry) {
        if (container == null) {
            return;
        }
        // Made once and reused for every later error, so its text and click listener are
        // overwritten each time.
        if (errorView == null) {
            errorView = new TextView(container.getContext());
            errorView.setGravity(Gravity.CENTER);
            errorView.setBackgroundColor(Color.WHITE);
            container.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setText(showMsg);
        // A null listener clears any retry listener left by an earlier error.
        errorView.setOnClickListener(!canRetry ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webClient != null) {
                    webClient.reload();
                }
            }
        });
        errorView.setVisibility(View.VISIBLE);
        errorView.bringToFront();
    }

    @Override
    public void onPageLoadingBegin(boolean isShowLoading) {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageLoadingComplete() {
    }

    @Override
    public void onReceivedError(String errMsg, String showMsg, boolean canRetry) {
        show(showMsg, canRetry);
    }

    @Override
    public void onPageOpenTimeout(String showMsg) {
        // A timeout always offers a retry.
        show(showMsg, true);
    }

    @Override
    public void onReceivedTitle(String title) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        if (errorView != null && container != null) {
            container.removeView(errorView);
        }
        // With container null afterwards, a later show does nothing.
        errorView = null;
        container = null;
        webClient = null;
    }
}
