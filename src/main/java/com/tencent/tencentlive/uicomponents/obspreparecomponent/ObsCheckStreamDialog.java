/*
 * Shows a small centred modal dialog with a looping Lottie animation, a hint and a cancel button
 * while the push-stream status is checked. Neither the back key nor a touch outside cancels it;
 * the cancel button calls cancel(), which runs the caller's cancel listener. Show and dismiss
 * listeners are always wrapped, so the animation starts when the dialog shows and stops when it is
 * dismissed, whatever listener a caller passes. onCreate builds the views and then sizes the
 * window; show() goes through showWithFlags, which can apply system UI flags before showing.
 */
package com.tencent.tencentlive.uicomponents.obspreparecomponent;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.falco.utils.UIUtil;
import com.tencent.tencentlive.R;

public class ObsCheckStreamDialog extends Dialog {

    public Context context;
    public TextView hintView;

    public LottieAnimationView animationView;
    /**
     * Default asset path, kept when the constructor receives an empty path.
     */
    public String animationPath = "obs_live_check_stream/obs_check_stream_ani.json";
    public String imageFolder = "obs_live_check_stream/images/";
    /**
     * Default hint, kept when the constructor receives an empty hint.
     */
    public String hintText = "正在检测推流状态";

    public ObsCheckStreamDialog(@NonNull Context context, String animationPath) {
        this(context, animationPath, "");
    }

    public ObsCheckStreamDialog(@NonNull Context context, String animationPath, String hint) {
        super(context, R.style.EcSharePosterTheme);
        this.context = context;
        // With both turned off, the cancel button is the dialog's only cancel route.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // install the wrappers that start and stop the animation
        setOnShowListener(null);
        setOnDismissListener(null);
        if (!TextUtils.isEmpty(animationPath)) {
            this.animationPath = animationPath;
        }
        if (!TextUtils.isEmpty(hint)) {
            this.hintText = hint;
        }
    }

    public static ObsCheckStreamDialog create(Context context, OnCancelListener cancelListener) {
        // An empty path keeps the default animation; the listener passed in runs when the cancel
        // button is tapped.
        ObsCheckStreamDialog dialog = new ObsCheckStreamDialog(context, "");
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    // 设置尺寸
    public final void applyWindowSize() {
        // getWindow can be null, in which case the window keeps its themed size.
        Window w = getWindow();
        if (w != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Fixed size of 180 by 190 dp, converted to pixels through the dialog's context.
            lp.width = UIUtil.dpToPx(context, 180.0F);
            lp.height = UIUtil.dpToPx(context, 190.0F);
            w.setAttributes(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.obs_check_live_stream_dialog);
        // initViews must follow setContentView, since its findViewById calls would otherwise find
        // nothing and the later calls would throw.
        initViews();
        applyWindowSize();

    }

    public final void initViews() {
        animationView = findViewById(R.id.mLottieAnimationView);
        // The animation is only loaded and set to loop forever here; the show wrapper starts it
        // playing.
        animationView.setAnimation(animationPath);
        animationView.setImageAssetsFolder(imageFolder);
        animationView.setRepeatMode(ValueAnimator.RESTART);
        animationView.setRepeatCount(ValueAnimator.INFINITE);

        hintView = findViewById(R.id.mTvHint);
        // The emptiness check only matters if hintText was cleared after construction; then the
        // layout's own text stays.
        if (!TextUtils.isEmpty(hintText)) {
            hintView.setText(hintText);
        }

        TextView cancelView = findViewById(R.id.obs_cancel_check_stream);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs the cancel listener and dismisses the dialog, and the dismiss
                // wrapper then stops the animation.
                ObsCheckStreamDialog.this.cancel();
            }
        });
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        // The all-ones value tells showWithFlags to leave the system UI flags untouched.
        showWithFlags(0xffffffff);
    }

    public void showWithFlags(int systemUiFlags) {
        // Any other value, including 0, replaces the decor view's system UI visibility before
        // showing; showWithFlags(0) clears all such flags.
        if (systemUiFlags != 0xffffffff) {
            Window w = getWindow();
            if (w != null) {
                w.getDecorView().setSystemUiVisibility(systemUiFlags);
            }
        }
        // This second guard covers direct calls to showWithFlags, which bypass the check in
        // show().
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        // Each call replaces the earlier wrapper, so only the latest caller listener runs; passing
        // null still installs a wrapper that stops the animation.
        super.setOnDismissListener(new OnDismissListenerWrapper(listener));
    }

    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        // As with dismiss, a null listener still gets a wrapper, here one that starts the
        // animation on show.
        super.setOnShowListener(new OnShowListenerWrapper(listener));
    }

    private class OnDismissListenerWrapper implements OnDismissListener {

        public OnDismissListener listener;

        public OnDismissListenerWrapper(OnDismissListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // animationView is null if the dialog is dismissed before onCreate has run.
            if (animationView != null) {
                animationView.cancelAnimation();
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
}
