package com.tencent.now.app.videoroom;

import android.content.Context;
import android.os.Vibrator;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;

/**
 * Holds the device vibrator that the room's gift feedback uses. GiftLogic calls init once the
 * vibrate switch allows it.
 */
public class HapticManager {
    private static Vibrator vibrator;

    public static void init() {
        if (vibrator == null) {
            vibrator = (Vibrator) AppRuntime.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            LogUtil.info("HapticManager", "init, hasVibrator=" + (vibrator != null && vibrator.hasVibrator()));
        }
    }
}
