/*
 * Base for half-screen dialogs, tuned by overriding getWidthDp, getHeightDp, isLandscape and the
 * style getters. In portrait the window spans the full width at the bottom with getHeightPx as its
 * height; in landscape it sits at the right edge at full height with getWidthPx as its width.
 * onCreate applies the theme, onResume applies animation, size, gravity and outside-touch cancel,
 * and onStart in landscape hides the status bar with immersive flags.
 */
package com.tencent.ilive.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tencent.falco.utils.UIUtil;

/**
 * A base dialog.
 * You can extend this class to create new style half dialog.
 */
public class HalfDialogBase extends DialogFragment {

    /**
     * Get the horizontal width, in dp. {@link LayoutParams#MATCH_PARENT} and
     * {@link LayoutParams#WRAP_CONTENT} are used as they are; any other value
     * that is not positive means half of the screen width.
     */
    public int getWidthDp() {
        // The default 0 falls into the half-screen case; a screen 1080 px wide, for example, gets
        // 540 px.
        return 0;
    }

    /**
     * refer to {@link #getWidthDp()}
     */
    public int getHeightDp() {
        return 0;
    }

    public boolean isLandscape() {
        return false;
    }

    public final int getWidthPx() {
        int dp = getWidthDp();
        // Both LayoutParams constants are negative, so they must be tested before the <= 0 branch
        // or they would turn into half the screen.
        if (dp == LayoutParams.MATCH_PARENT || dp == LayoutParams.WRAP_CONTENT) {
            return dp;
        } else if (dp <= 0) {
            return UIUtil.getScreenWidth(getContext()) / 2;
        }

        return UIUtil.dpToPx(getContext(), dp);
    }

    public final int getHeightPx() {
        int dp = getHeightDp();
        if (dp == LayoutParams.MATCH_PARENT || dp == LayoutParams.WRAP_CONTENT) {
            return dp;
        } else if (dp <= 0) {
            return UIUtil.getScreenHeight(getContext()) / 2;
        }

        return UIUtil.dpToPx(getContext(), dp);
    }

    public int getThemeStyle() {
        return R.style.LiveHalfDialogTheme;
    }

    public int getAnimationStyle() {
        return isLandscape() ? R.style.LiveHalfDialogAniStyleLand : R.style.LiveHalfDialogAniStyle;
    }

    public void applyGravity(Window window) {
        if (isLandscape()) {
            window.setGravity(Gravity.RIGHT);
        } else {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void applyLayout(Window window) {
        if (isLandscape()) {
            // Each orientation sizes only one dimension: width in landscape and height in
            // portrait, while the other fills the screen.
            window.setLayout(getWidthPx(), LayoutParams.MATCH_PARENT);
        } else {
            window.setLayout(LayoutParams.MATCH_PARENT, getHeightPx());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = getThemeStyle();
        setStyle(style, theme);
    }

    public void applyWindowConfig() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // Set again on every resume, so outside touches cancel no matter what was set on the
        // dialog before.
        dialog.setCanceledOnTouchOutside(true);

        window.setWindowAnimations(getAnimationStyle());
        applyLayout(window);
        applyGravity(window);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs in onResume, when the dialog window exists, so size, gravity and animation land on
        // the shown window.
        applyWindowConfig();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (isLandscape()) {
            Dialog dialog = getDialog();
            if (dialog == null) {
                return;
            }

            // hide the status bar in immersive mode
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }
}
