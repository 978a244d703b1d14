package com.tencent.component.utils;

import android.content.Context;
import android.widget.Toast;

/** Short messages shown over the current screen. */
public class ToastUtil {
    /** isLong keeps the message up longer; yOffset moves it up from its usual place at the bottom. */
    public static void showToast(Context context, String text, boolean isLong, int yOffset) {
        Toast toast = Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (yOffset != 0) {
            toast.setGravity(toast.getGravity(), toast.getXOffset(), toast.getYOffset() + yOffset);
        }
        toast.show();
    }
}
