package com.tencent.misc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/** Screen sizes and unit conversions of this device. */
public class DeviceManager {

    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getScreenDensity(Context context) {
        return getScreenMetrics(context).density;
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * getScreenDensity(context) + 0.5f);
    }

    /** As dip2px(context, dip), at the density of the device's display. */
    public static int dip2px(float dip) {
        return (int) (dip * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / getScreenDensity(context) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return getScreenMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getScreenMetrics(context).heightPixels;
    }

    /** The size of the default display as windows see it. */
    private static Point getWindowSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size;
    }

    public static int getWindowScreenWidth(Context context) {
        return getWindowSize(context).x;
    }

    public static int getWindowScreenHeight(Context context) {
        return getWindowSize(context).y;
    }

    public static boolean isScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The height of the activity's content view, or of the screen below the status bar before layout. */
    public static int getActivityContentViewHeight(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null && content.getHeight() > 0) {
            return content.getHeight();
        }
        return getScreenHeight(activity) - getStatusBarHeight(activity);
    }

    /** The height of the part of the activity's window that is visible now. */
    public static int getActivityWindowVisibleHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
