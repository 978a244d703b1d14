/*
 * Shows a small centred dialog with a looping Lottie loading animation and an optional hint line.
 * Set animationPath and hintText before the first show, since onCreate reads them through
 * findViews. The window is sized to a fixed 86dp square. Show and dismiss listeners are always
 * wrapped: on show the animation starts, on dismiss it is cleared, and only then is the caller's
 * listener run.
 */
package com.tencent.ilive.loading;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

public class LoadingDialog extends Dialog {

    public String hintText;
    public TextView hintView;
    public LottieAnimationView animationView;
    public Context context;
    public String animationPath;

    protected LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        findViews();
        applyDialogSize();
    }

    /**
     * 初始化 dialog 大小
     * dialog 的宽高目前设置为写死的值，86dp*86dp
     */
    public final void applyDialogSize() {
        // The dp value becomes pixels via display density and is truncated, e.g. 86dp at density
        // 2.0 gives 172px for width and height alike.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    86, context.getResources()
                            .getDisplayMetrics());
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    86, context.getResources()
                            .getDisplayMetrics());
            window.setAttributes(params);
        }
    }

    /**
     * 初始化控件
     */
    public final void findViews() {
        // 获取自定义加载动画
        animationView = findViewById(R.id.mLottieAnimationView);
        animationView.setAnimation(animationPath);
        // 动画循环播放
        animationView.setRepeatMode(ValueAnimator.RESTART);
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        hintView = findViewById(R.id.mTvHint);
        // A null or empty hint leaves the layout's own text in place.
        if (!TextUtils.isEmpty(hintText )) {
            hintView.setText(hintText);
        }
        // Installs the wrappers with no outer listener, so animation start and stop still happen.
        // Since this runs in onCreate, it replaces any listener set before the dialog was first
        // created.
        setOnShowListener(null);

        setOnDismissListener(null);

    }

    private class OnDismissListenerWrapper implements OnDismissListener {

        public OnDismissListener listener;

        public OnDismissListenerWrapper(OnDismissListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (animationView != null) {
                animationView.clearAnimation();
            }
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

    private class OnShowListenerWrapper implements OnShowListener {

        public OnShowListener listener;

        public OnShowListenerWrapper(OnShowListener listener) {
            this.listener = listener;
        }

        @Override
        public void onShow(DialogInterface dialog) {
            if (animationView != null) {
                animationView.playAnimation();
            }
            if (listener != null) {
                listener.onShow(dialog);
            }
        }
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(new OnDismissListenerWrapper(listener));
    }

    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        super.setOnShowListener(new OnShowListenerWrapper(listener));
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        // -1 tells showDialog to leave the window's system UI visibility unchanged.
        showDialog(-1);
    }

    public void showDialog(int uiVisibility) {
        // Any value other than -1 is applied to the decor view before the dialog appears.
        if (uiVisibility != -1) {
            Window window = this.getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(uiVisibility);
            }
        }
        // Guarded again because showDialog is public and can be called directly while already
        // showing.
        if (!isShowing()) {
            super.show();
        }
    }
}
