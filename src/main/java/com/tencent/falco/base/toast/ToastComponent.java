/*
 * Shows custom toasts. Every show method funnels into showToast(str, type, flag), which computes
 * an orientation-dependent top offset and passes it to showToastAtOffset. That method builds the
 * view through createToast and shows it pinned to the top centre. The type picks the icon: 1
 * warning, 2 success, 3 loading, anything else info. The convenience methods differ only in the
 * type they pass. The shared context field must be set by attachContext before any show call,
 * since layout inflation, string lookup and display metrics all read it.
 */
package com.tencent.falco.base.toast;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.falco.base.libapi.toast.ToastInterface;

public class ToastComponent implements ToastInterface {
    public Context context;

    public ToastComponent() {
    }

    /**
     * Converts a dp distance to pixels with the screen density and truncates the result. It uses
     * 76 dp in portrait and 38 dp in landscape or any other orientation, so at density 2.0 this
     * gives 152 or 76 pixels.
     */
    public final int getToastOffset() {
        int verticalToastOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76f, context.getResources().getDisplayMetrics());
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            verticalToastOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38f, context.getResources().getDisplayMetrics());
        }
        return verticalToastOffset;
    }

    @Override
    public void showResourceToast(int resId) {
        // Methods without a type default to 1, so plain messages get the warning icon.
        showResourceToast(resId, 1, false);
    }

    @Override
    public void showToast(String str) {
        showToast(str, 1, false);
    }

    @Override
    public void showToast(String str, int type) {
        showToast(str, type, false);
    }

    @Override
    public void showResourceToast(int resId, int type) {
        showResourceToast(resId, type, false);
    }

    @Override
    public void showToast(String str, boolean flag) {
        showToast(str, 1, flag);
    }

    public void showResourceToast(int resId, int type, boolean flag) {
        // Resolves the string resource first, so the rest of the path only ever sees text.
        showToast(context.getString(resId), type, flag);
    }

    @Override
    public void showToast(String str, int type, boolean flag) {
        int toastOffset = getToastOffset();
        showToastAtOffset(str, type, flag, toastOffset);
    }

    /**
     * show toast
     *
     * @param str         message text
     * @param type        1 warning, 2 success, 3 loading, otherwise info
     * @param flag        not used here
     * @param toastOffset vertical offset from the top
     */
    public void showToastAtOffset(String str, int type, boolean flag, int toastOffset) {
        Toast toast = createToast(str, type);
        // This gravity call replaces the one set inside createToast, so the caller's offset is the
        // one shown.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, toastOffset);
        toast.show();
    }

    @Override
    public void onDestroy() {

    }

    public Toast createToast(String str, int type) {
        Context context = this.context;
        View toastView = LayoutInflater.from(context).inflate(R.layout.ilive_layout_toast, null, false);

        ImageView ivType = toastView.findViewById(R.id.iv_type);
        switch (type) {
            case 1:
                ivType.setImageResource(R.drawable.ilive_ic_toast_warning);
                break;
            case 2:
                ivType.setImageResource(R.drawable.ilive_ic_toast_success);
                break;
            case 3:
                ivType.setImageResource(R.drawable.ilive_ic_toast_loading);
                break;
            default:
                // 初始化弹框样式,提示消息
                ivType.setImageResource(R.drawable.ilive_ic_toast_info);
                break;
        }

        ((TextView) toastView.findViewById(R.id.tv_msg)).setText(str);
        Toast toast = new Toast(context);
        toast.setView(toastView);
        int toastOffset = getToastOffset();
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, toastOffset);
        return toast;
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void showErrorToast(String str) {
        showToast(str, 1, false);
    }

    @Override
    public void showFailToast(String str) {
        showToast(str, 1, false);
    }

    @Override
    public void showWarningToast(String str) {
        showToast(str, 1, false);
    }

    @Override
    public void showNoticeToast(String str, boolean flag) {
        // Type 0 falls to the default branch, so notices get the info icon.
        showToast(str, 0, flag);
    }
}
