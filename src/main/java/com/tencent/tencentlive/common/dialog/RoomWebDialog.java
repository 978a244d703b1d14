/*
 * Half-size web view dialog shown centered at a width and height given by the caller. Touching
 * outside does not dismiss it; it closes through a close view in its layout. initDialog shapes the
 * window, initView wires the close button and shows the title, and createWebConfig sets the web
 * view options.
 */
package com.tencent.tencentlive.common.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilivesdk.webcomponent.dialog.HalfSizeWebviewDialog;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.tencentlive.R;

public class RoomWebDialog extends HalfSizeWebviewDialog {
    public UIBaseComponent component;
    /**
     * width and height are passed through UIUtil.dpToPx, with the dialog's context, when the
     * window is sized.
     */
    public float width;
    public float height;

    public RoomWebDialog(UIBaseComponent component, float width, float height) {
        this.component = component;
        this.width = width;
        this.height = height;
    }

    @Override
    public void initExtraViews() {
    }

    @Override
    public void initDialog(Dialog dialog) {
        // A null dialog is left untouched.
        if (dialog == null) {
            return;
        }
        //设置dialog外不可点击消失。
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // A zero dim amount leaves the content behind the dialog undimmed.
            lp.dimAmount = 0.0F;
            lp.gravity = Gravity.CENTER; //设置对话框显示的位置在中间
            lp.width = UIUtil.dpToPx(dialog.getContext(), width);//设置宽度
            lp.height = UIUtil.dpToPx(dialog.getContext(), height);//设置高度
            window.setWindowAnimations(R.style.EcShareDlgAnimationStyle);
            // The edited attributes take effect only once they are set back on the window.
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置为居中
        }
    }

    @Override
    public void initView(View view) {
        // The layout from getLayoutId() must contain R.id.close, or findViewById returns null and this line
        // throws.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setTitleVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_room_web;
    }

    @Override
    public WebConfig createWebConfig() {
        // Hardware acceleration on, progress indicator off, loading view on.
        WebConfig config = new WebConfig.Builder()
                .setHardwareAccelerated(true)
                .setNeedProgress(false)
                .setNeedLoadingView(true)
                .build();
        return config;
    }
}
