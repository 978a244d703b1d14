/*
 * Shows a web page in a dialog fragment anchored to the bottom of the screen, full width and
 * shorter than the screen by 85 passed through DeviceManager.dip2px, with a close button that
 * dismisses it. createWebConfig turns on the JS bridge and offline content and hides the title bar
 * and loading indicator. getWebViewContainer and getExtraContainer hand the base class the same
 * web_container frame. Whenever the fragment detaches, the registered close listener is told.
 */
package com.tencent.now.app.room.bizplugin.giftexplicitplugin.anchorhourrank;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.web.BaseWebDialogFragment;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.room.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class HourRankWebDialog extends BaseWebDialogFragment {
    /**
     * Optional; checked for null before each use in onDetach.
     */
    private OnDialogCloseListener closeListener;

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String title)
        {
            super.onReceivedTitle(webView, title);
            if (!BasicUtils.isPluginMode() && !TextUtils.isEmpty(title))
            {
                if (!title.startsWith("http://") && !title.startsWith("https://") && !title.startsWith("now.qq.com"))
                {
                }
            }
        }
    };

    public void setCloseListener(OnDialogCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hour_rank_web_dialog_layout;
    }

    @Override
    public FrameLayout getWebViewContainer(View view) {
        return (FrameLayout) view.findViewById(R.id.web_container);
    }

    /**
     * Same frame as getWebViewContainer, so any extra content the base class adds shares the web
     * view's container.
     */
    @Override
    public FrameLayout getExtraContainer(View view) {
        //父类要求返回的view
        return (FrameLayout) view.findViewById(R.id.web_container);
    }

    @Override
    public void initViews(View convertView) {
        // The close button only dismisses; the close listener is reached later through onDetach.
        ImageView close = (ImageView)convertView.findViewById(R.id.hour_rank_back_Button);
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    @Override
    public void configureWebView(OfflineWebView bugWebView) {

    }

    @Override
    public void configureDialog(Dialog dialog) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics display = new DisplayMetrics();
                // Screen size comes from the host activity's default display, so the fragment must
                // be attached when this runs.
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
                window.setLayout(display.widthPixels, display.heightPixels - DeviceManager.dip2px(getActivity(), 85));
                window.setGravity(Gravity.BOTTOM);
                // Width is the full display width and the window sits at the bottom with the
                // bottom in-out animation style.
                window.setWindowAnimations(R.style.DialogBottomInOutAnimationStyle);
            }
        }
    }

    @Override
    public WebConfig createWebConfig() {
        // The chrome client defined above is passed in here so title callbacks reach it.
        return new WebConfig.Builder().setJsBridgeEnabled(true).
                setOfflineEnabled(true).
                setShowTitleBar(false).
                setShowLoading(false).
                setWebChromeClient(chromeClient).build();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // The listener runs after super.onDetach on every detach, whether the close button or any
        // other path ended the dialog.
        super.onDetach();
        if (closeListener != null) {
            closeListener.onDialogClose();
        }
    }

    /**
     * Lets hosts learn when the rank page has gone away.
     */
    public static interface OnDialogCloseListener {
        void onDialogClose();
    }
}
