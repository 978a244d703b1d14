package com.tencent.misc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.base.Global;

/**
 * Screens with a notch (a camera cut-out at the top). A window on such a screen either keeps its
 * content below the status bar or is laid out into the cut-out.
 */
public class NotchUtil {

    /** OPPO's screens with a notch declare this system feature. */
    public static boolean oppoNotch() {
        Context context = Global.getContext();
        return context != null
                && context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /** vivo's screens tell their notch through android.util.FtFeature.isFeatureSupport(0x20). */
    public static boolean vivoNotch() {
        try {
            Class<?> ftFeature = Class.forName("android.util.FtFeature");
            return (Boolean) ftFeature.getMethod("isFeatureSupport", int.class).invoke(null, 0x20);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean hasNotch() {
        return oppoNotch() || vivoNotch();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The height of the navigation bar the activity shows now, 0 when it shows none. */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        Point real = new Point();
        Point usable = new Point();
        wm.getDefaultDisplay().getRealSize(real);
        wm.getDefaultDisplay().getSize(usable);
        return Math.max(real.y - usable.y, real.x - usable.x);
    }

    /**
     * On a screen with a notch: with keepBelowStatusBar the content view gets the status bar's
     * height as top padding; without it the window is laid out into the cut-out.
     */
    public static void adjustWindow(Window window, View content, boolean keepBelowStatusBar) {
        if (window == null || !hasNotch()) {
            return;
        }
        if (keepBelowStatusBar) {
            if (content != null) {
                content.setPadding(content.getPaddingLeft(), getStatusBarHeight(window.getContext()),
                        content.getPaddingRight(), content.getPaddingBottom());
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    public static void adjustActivity(Activity activity, View content, boolean keepBelowStatusBar) {
        if (activity != null) {
            adjustWindow(activity.getWindow(), content, keepBelowStatusBar);
        }
    }

    public static void adjustDialog(DialogFragment fragment, View content, boolean keepBelowStatusBar) {
        Dialog dialog = fragment == null ? null : fragment.getDialog();
        if (dialog != null) {
            adjustWindow(dialog.getWindow(), content, keepBelowStatusBar);
        }
    }
}
