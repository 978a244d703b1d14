/*
 * Adds one indeterminate spinner to the parent the first time a load asks for loading, then only
 * toggles its visibility. onPageLoadingBegin shows it; page completion, errors and timeouts hide
 * it without removing it. onDestroy takes it out of the parent.
 */
package com.tencent.okweb.framework.component;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.okweb.framework.core.client.BaseWebClient;

/**
 * Shows a loading spinner over the page while it loads (when loading is to be shown), and hides it
 * once the page has loaded, failed or timed out.
 */
public class ProgressBarController implements IComponent {
    public ViewGroup parent;
    public ProgressBar progressBar;
    public BaseWebClient webClient;

    public ProgressBarController(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public void setWebClient(BaseWebClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void onPageLoadingBegin(boolean isShowLoading) {
        // A load that does not ask for loading leaves the spinner as it was, hidden or shown.
        if (!isShowLoading || parent == null) {
            return;
        }
        if (progressBar == null) {
            progressBar = new ProgressBar(parent.getContext());
            progressBar.setIndeterminate(true);
            // Centred in a FrameLayout; any other parent gets its default layout params.
            if (parent instanceof FrameLayout) {
                parent.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else {
                parent.addView(progressBar);
            }
        }
        progressBar.setVisibility(View.VISIBLE);
        // Keeps the spinner above the web view and any view added after it.
        progressBar.bringToFront();
    }

    public void hide() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageLoadingComplete() {
        hide();
    }

    @Override
    public void onReceivedError(String errMsg, String showMsg, boolean canRetry) {
        hide();
    }

    @Override
    public void onPageOpenTimeout(String showMsg) {
        hide();
    }

    @Override
    public void onReceivedTitle(String title) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        if (progressBar != null && parent != null) {
            parent.removeView(progressBar);
        }
        progressBar = null;
        // A null parent makes later onPageLoadingBegin calls return at once.
        parent = null;
    }
}
