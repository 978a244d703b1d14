package com.tencent.ilivesdk.webcomponent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.ilivesdk.webcomponent.R;
import com.tencent.ilivesdk.webcomponent.js.AppJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.js.UIJavascriptInterface;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.jsmodule.EventJavascriptInterface;

/**
 * A web page over the lower part of the screen (portrait) or its right side (landscape). Its
 * arguments: "url", "isLandscape", "showTitleBar", "dimAmount", "height" and "width" in pixels.
 */
public class HalfSizeWebviewDialog extends BaseWebDialogFragment {
    public String tag = "HalfSizeWebviewDialog";
    public boolean isLandscape;
    public boolean showTitleBar = true;
    public float dimAmount = 0.5f;
    public int height;
    public int width;
    public View contentView;
    public OnDismissListener onDismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isLandscape = args.getBoolean("isLandscape", false);
            showTitleBar = args.getBoolean("showTitleBar", true);
            dimAmount = args.getFloat("dimAmount", 0.5f);
            height = args.getInt("height", 0);
            width = args.getInt("width", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_half_size_webview;
    }

    @Override
    public FrameLayout getWebContainer(View contentView) {
        return (FrameLayout) contentView.findViewById(R.id.web_container);
    }

    @Override
    public WebConfig createWebConfig() {
        return new WebConfig.Builder()
                .setNeedLoadingView(true)
                .setNeedProgress(false)
                .build();
    }

    /**
     * The page's modules: the app module the subclass makes, the ui and the event module.
     */
    @Override
    public void registerJsModules() {
        registerJsModule(createAppJsInterface());
        registerJsModule(new UIJavascriptInterface(webClient));
        registerJsModule(new EventJavascriptInterface(webClient));
    }

    public AppJavascriptInterface createAppJsInterface() {
        return new AppJavascriptInterface(webClient);
    }

    @Override
    public void onContentViewCreated(View contentView) {
        this.contentView = contentView;
        initView(contentView);
        initExtraViews();
        setTitleVisibility(showTitleBar ? View.VISIBLE : View.GONE);
    }

    /**
     * The subclass finds its own views in the content view here.
     */
    public void initView(View contentView) {
    }

    public void initExtraViews() {
    }

    /**
     * Shows or hides the title bar of the layout, when it has one.
     */
    public void setTitleVisibility(int visibility) {
        View titleBar = contentView == null ? null : contentView.findViewById(R.id.action_bar);
        if (titleBar != null) {
            titleBar.setVisibility(visibility);
        }
    }

    /**
     * Places the window: at the bottom, full width, "height" high (or half the screen) in
     * portrait; at the right, full height, "width" wide (or half the screen) in landscape.
     */
    @Override
    public void initDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (isLandscape) {
            params.gravity = Gravity.END;
            params.width = width > 0 ? width : screenWidth / 2;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height > 0 ? height : screenHeight / 2;
        }
        window.setAttributes(params);
    }

    public Context getHostContext() {
        return getContext();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
