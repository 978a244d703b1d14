/*
 * Crops a bitmap around its horizontal center to a width derived from the screen's usable
 * height-to-width ratio, always keeping the full source height.
 */
package com.tencent.extroom.util;

import android.graphics.Bitmap;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;

public class BitmapUtil {
    /**
     * 截取屏幕大小比例的图片
     */
    public static Bitmap cropToScreenRatio(Bitmap src) {
        int screenWidth = DeviceManager.getScreenWidth(AppRuntime.getContext());
        float f = screenWidth;
        int screenHeight = DeviceManager.getScreenHeight(AppRuntime.getContext()) -
                DeviceManager.getStatusBarHeight(AppRuntime.getContext());
        float ratio = screenHeight / f;
        float srcWidth = src.getWidth();
        float srcHeight = src.getHeight();
        // 水平居中截取，截取宽度为 srcWidth / ratio
        float offsetWidth = (ratio - 1f) * srcWidth / (2f * ratio);
        Bitmap croppedBitmap = src;
        // If createBitmap rejects the bounds, for example when ratio is below 1 and the crop would
        // be wider than the source, the unchanged src is returned.
        try {
            croppedBitmap = Bitmap.createBitmap(src, Math.round(offsetWidth), 0,
                    Math.round(srcWidth / ratio), (int)srcHeight);
        } catch (Exception e) {
        }
        return croppedBitmap;
    }
}
