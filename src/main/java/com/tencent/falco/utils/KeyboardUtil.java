/*
 * Shows and hides the soft keyboard through InputMethodManager. It estimates whether the keyboard
 * is open from how much of the window the visible frame leaves uncovered at the bottom.
 */
package com.tencent.falco.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static void showKeyboard(Context context, View view) {
        // The view is focused first because the input method attaches to the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view still carries the window token needed to hide the
        // keyboard.
        hideSoftInput(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    /**
     * The part of the window the visible frame leaves uncovered at the bottom.
     */
    public static int getKeyboardHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        // E.g. a 2000 px root whose visible frame ends at 1200 gives 800; the clamp keeps the
        // result from going negative.
        return Math.max(0, decorView.getRootView().getHeight() - visible.bottom);
    }

    /**
     * Shown when the covered part is more than a quarter of the window.
     */
    public static boolean isKeyboardShown(Activity activity) {
        // With a 2000 px root the threshold is 500, so 800 counts as shown while a 100 px bar
        // alone does not.
        return getKeyboardHeight(activity) > activity.getWindow().getDecorView().getRootView().getHeight() / 4;
    }
}
