package com.tencent.now.app.misc.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.AppRuntime;

/**
 * Toasts and the loading dialog of program N. Toasts may be asked for from any thread; they are
 * shown on the UI thread. The boolean of each toast marks a success (true) or a failure, shown alike; the int
 * is the duration, Toast.LENGTH_SHORT (0) or long for any other value.
 */
public class UIUtil {

    public static void showToast(CharSequence msg, boolean success) {
        show(msg, success, Toast.LENGTH_SHORT, 0);
    }

    public static void showToast(CharSequence msg, boolean success, int duration) {
        show(msg, success, duration, 0);
    }

    public static void showToast(int resId, boolean success) {
        show(AppRuntime.getContext().getString(resId), success, Toast.LENGTH_SHORT, 0);
    }

    /** Shown under the key, so ThreadCenter.clear(key) drops it while it waits; then runs after. */
    public static void showToast(ThreadCenter.HandlerKeyable key, final CharSequence msg, final boolean success, final Runnable after) {
        ThreadCenter.postUITask(key, new Runnable() {
            @Override
            public void run() {
                makeToast(msg, success, Toast.LENGTH_SHORT, 0).show();
                if (after != null) {
                    after.run();
                }
            }
        });
    }

    public static void showToastRes(int resId, boolean success) {
        showToast(resId, success);
    }

    public static void showToastRes(int resId, boolean success, int duration) {
        show(AppRuntime.getContext().getString(resId), success, duration, 0);
    }

    public static void showToastMessage(CharSequence msg, boolean success) {
        show(msg, success, Toast.LENGTH_SHORT, 0);
    }

    public static void showToastWithDuration(CharSequence msg, boolean success, int duration) {
        show(msg, success, duration, 0);
    }

    public static void showToastWithType(CharSequence msg, boolean success, int duration) {
        show(msg, success, duration, 0);
    }

    public static void showIconToast(CharSequence msg, boolean success, int duration) {
        show(msg, success, duration, 0);
    }

    /** Raised yOffset pixels above the bottom. */
    public static void showToastWithOffset(CharSequence msg, boolean success, int yOffset) {
        show(msg, success, Toast.LENGTH_SHORT, yOffset);
    }

    public static Dialog showLoading(Activity activity, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    private static void show(final CharSequence msg, final boolean success, final int duration, final int yOffset) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeToast(msg, success, duration, yOffset).show();
        } else {
            ThreadCenter.postUITask(new Runnable() {
                @Override
                public void run() {
                    makeToast(msg, success, duration, yOffset).show();
                }
            });
        }
    }

    private static Toast makeToast(CharSequence msg, boolean success, int duration, int yOffset) {
        Toast toast = Toast.makeText(AppRuntime.getContext(), msg,
                duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        if (yOffset != 0) {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        }
        return toast;
    }
}
