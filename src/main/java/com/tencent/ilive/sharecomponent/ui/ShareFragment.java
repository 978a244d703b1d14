/*
 * Builds and runs the share dialog. onCreate reads its flags from the fragment arguments.
 * onCreateDialog inflates a portrait or landscape layout, fills it through initViews, and applies
 * window settings taken from the ShareAdapter. onCreateView schedules the optional auto-dismiss,
 * and the teardown callbacks cancel it and release the ShareContent. setAdapter and
 * setShareContent must be called before the dialog is created, because onCreateDialog and
 * initViews read both fields and skip their parts when they are null.
 */
package com.tencent.ilive.sharecomponent.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.sharecomponent_interface.ShareAdapter;
import com.tencent.ilive.uicomponent.sharecomponent.R;

public class ShareFragment extends DialogFragment {

    public ShareContent shareContent;
    public ShareAdapter adapter;
    /**
     * In milliseconds; onCreateView only schedules a dismiss when this is at least 1000, so the
     * default 0 disables it.
     */
    public long autoDismissInterval = 0L; //多少毫秒后自动消失
    public boolean transparent = false;
    public boolean animate = true;
    public boolean cancelable = false;
    /**
     * Inflated in onCreateDialog; autoDismissTask checks it for null before dismissing.
     */
    public View contentView;
    public TextView cancelButton;
    public View cancelDivider;
    /**
     * Only looked up in landscape, so it stays null in portrait, and initViews checks for null
     * before hiding it.
     */
    public View landscapeSpace;

    /**
     * Both the cancel-button slide and the icon animation depend on the same animate flag, so
     * passing "anim" false turns off both.
     */
    public final void applyAnimation() {
        animateSlideIn(animate);
        if (shareContent != null) {
            shareContent.animateIcons(animate);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments bundle must have been set before this runs; any missing key falls back to
        // the default written beside it.
        Bundle args = this.getArguments();
        this.cancelable = args.getBoolean("dialog_canelable", false);
        this.autoDismissInterval = args.getLong("auto_dismiss_interval", 0);
        this.transparent = args.getBoolean("transparent", false);
        this.animate = args.getBoolean("anim", true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ShareDialogStyle);
        final boolean isPortrait = UIUtil.isScreenPortrait(getContext());
        // The layout is inflated without a parent, and setContentView on the next line attaches it
        // to the dialog.
        contentView = LayoutInflater.from(getActivity()).inflate(isPortrait ? R.layout.share_dialog_normal_layout : R.layout.share_dialog_landscape_layout,
                null,
                false);
        dialog.setContentView(contentView);

        initViews(isPortrait);

        Window window = dialog.getWindow();
        // Without a window this returns early, so the gravity, size, animation and cancelable
        // settings below are all skipped.
        if (null == window) {
            return dialog;
        }
        if (adapter != null && adapter.getWindowBkgDrawable() != null) {
            window.setBackgroundDrawable(adapter.getWindowBkgDrawable());
        }
        WindowManager.LayoutParams params = window.getAttributes();
        //底部对齐
        if (isPortrait) {
            params.gravity = Gravity.BOTTOM;
        } else {
            // Only a gravity above 0 is used; 0 or a negative value falls back to bottom
            // alignment, as in portrait.
            if (adapter != null && adapter.getLandscapeGravity() > 0) {
                params.gravity = adapter.getLandscapeGravity();
            } else {
                params.gravity = Gravity.BOTTOM;
            }
            //设置landscape 高度
            if (adapter != null && adapter.getLandscapeDialogHeightDp() > 0) {
                //外层
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                // The same dp height is set on the outer view and on the inner container, so both
                // grow or shrink together.
                layoutParams.height = UIUtil.dpToPx(contentView.getContext(), adapter.getLandscapeDialogHeightDp());
                contentView.setLayoutParams(layoutParams);

                //内层
                ViewGroup dialog_content_container = contentView.findViewById(R.id.dialog_content_container);
                layoutParams = dialog_content_container.getLayoutParams();
                layoutParams.height = UIUtil.dpToPx(contentView.getContext(), adapter.getLandscapeDialogHeightDp());
                dialog_content_container.setLayoutParams(layoutParams);
            }
        }
        // Full screen width in portrait; in landscape a fixed 375dp wide panel.
        params.width = isPortrait ? WindowManager.LayoutParams.MATCH_PARENT : UIUtil.dpToPx(getContext(), 375);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Only a value above -1 replaces the dim amount; -1 or lower keeps the one from the dialog
        // style.
        if (adapter != null && adapter.getWindowDimAmount() > -1) {
            params.dimAmount = adapter.getWindowDimAmount();
        }

        if (adapter != null && adapter.needNotFocusable()) {
            // This assignment replaces the whole flags field instead of adding one flag, so any
            // flags already set in params are dropped.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        //设置所在窗口的属性
        window.setAttributes(params);
        window.setWindowAnimations(R.style.ShareDialogAnimation);
        //滑入动画
        applyAnimation();

        setCancelable(cancelable);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For example, an interval of 3000 dismisses the dialog 3 seconds later, while 500
        // schedules nothing. An adapter that turns auto-dismiss off only gets a log line.
        if (adapter == null || adapter.isAutoDismiss()) {
            if (this.autoDismissInterval >= 1L * 1000) {
                ThreadCenter.postDelayedUITask(autoDismissTask, this.autoDismissInterval);
            }
        } else {
            adapter.getLogger().i("ShareFragment", "not AutoDismiss");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareContent != null) {
            shareContent.unregisterLoginObserver();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending dismiss so it cannot fire after the dialog view is gone.
        ThreadCenter.removeUITask(autoDismissTask);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removed again here, so the task is also cancelled on a path where onDestroyView was not
        // reached.
        ThreadCenter.removeUITask(autoDismissTask);
        if (shareContent != null) {
            shareContent.onRelease();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * dismissAllowingStateLoss lets this delayed dismiss work even after the fragment's state has
     * been saved.
     */
    public Runnable autoDismissTask = new Runnable() {
        @Override
        public void run() {
            // contentView为null时不关闭
            if (contentView != null) {
                ShareFragment.this.dismissAllowingStateLoss();
            }
        }
    };

    public void setAdapter(ShareAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * contentView must already be inflated. The adapter can hide the cancel button, its divider
     * and, in landscape, the extra spacer all together.
     */
    public final void initViews(boolean isPortrait){
        cancelButton = (TextView) contentView.findViewById(R.id.share_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        cancelDivider = contentView.findViewById(R.id.cancel_divider);
        if (!isPortrait) {
            landscapeSpace = contentView.findViewById(R.id.landscape_space);
        }

        ViewGroup contentLayout = contentView.findViewById(R.id.share_content_layout);
        if (shareContent != null) {
            // ShareContent puts its own icon views into the layout's content container.
            shareContent.addShareIcons(contentLayout);
        }

        if (adapter != null && adapter.isHideCancelBlock()) {
            cancelButton.setVisibility(View.GONE);
            cancelDivider.setVisibility(View.GONE);
            if (landscapeSpace != null) {
                landscapeSpace.setVisibility(View.GONE);
            }
        }
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Needs cancelButton from initViews. It slides the button up from the live_share_dialog_height
     * dimension (in pixels) to its resting place over 400 ms.
     */
    public final void animateSlideIn(boolean animateIn) {
        if (!animateIn) {
            return;
        }

        int dialogHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.live_share_dialog_height);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cancelButton, "translationY", dialogHeight, 0);
        objectAnimator.setDuration(400);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Makes the button fully opaque at the moment the slide starts.
                cancelButton.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }
}
