/*
 * Fills in the base web dialog fragment's hooks: the half-size webview layout, the frame the page
 * goes into, a web config with the JS bridge on and no title bar, and the window's size and
 * position.
 */
package com.tencent.now.app.videoroom.chargedialog;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.tencent.now.app.web.BaseWebDialogFragment;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.room.R;

/**
 * Coin recharge page shown as a bottom dialog over the room; the page url comes in the "url"
 * argument.
 */
public class RechargeWebDialog extends BaseWebDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_half_size_webview;
    }

    @Override
    public FrameLayout getWebViewContainer(View view) {
        return (FrameLayout) view.findViewById(R.id.web_container);
    }

    /**
     * The extra container is the same frame as the webview's, so whatever the base class adds
     * there shares that frame.
     */
    @Override
    public FrameLayout getExtraContainer(View view) {
        return (FrameLayout) view.findViewById(R.id.web_container);
    }

    @Override
    public void initViews(View rootView) {
    }

    @Override
    public void configureWebView(OfflineWebView webView) {
    }

    @Override
    public void configureDialog(Dialog dialog) {
        // With no dialog or window yet, the sizing is skipped and the window keeps its default
        // size.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics display = new DisplayMetrics();
                // Reads the metrics from the activity's default display, so the fragment must be
                // attached. For example, a 1080 x 1920 screen gives a 1080 x 960 window.
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
                // Bottom half of the screen, full width.
                window.setLayout(display.widthPixels, display.heightPixels / 2);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    @Override
    public WebConfig createWebConfig() {
        return new WebConfig.Builder().setJsBridgeEnabled(true).setShowTitleBar(false).build();
    }
}
