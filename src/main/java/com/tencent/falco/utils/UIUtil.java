/*
 * Screen metrics, window flags and keyboard cleanup for activities, read from the context's
 * resources and configuration or set on the activity's window. Nothing here keeps state; each call
 * reads or changes the window at that moment.
 */
package com.tencent.falco.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class UIUtil {

    /**
     * Adds 0.5 before the int cast to round: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Pixels over density, cut down to an int: 2340 px at 2.75 gives 850.
     */
    public static int getScreenHeightDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.heightPixels / metrics.density);
    }

    /**
     * Counts every orientation other than landscape, an undefined one included, as portrait.
     */
    public static boolean isScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Hides the status bar; with layoutInCutout the content also extends into a display cutout.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen, boolean layoutInCutout) {
        Window window = activity.getWindow();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The cutout mode exists only from API 28 and is never reset here, so passing false leaves
        // an earlier setting in place.
        if (layoutInCutout && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }

    /**
     * A transparent color also lays the content out under the status bar.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window paints the status bar color only when it draws system bar backgrounds and
        // isn't translucent, hence both flags before the color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Only 0, fully transparent black, sets the layout flags; a color such as 0x00FFFFFF
        // doesn't, and a later opaque color doesn't clear them.
        if (color == 0) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * True when the window's content stops above the bottom of the screen.
     */
    public static boolean hasNavigationBar(Window window) {
        View decorView = window.getDecorView();
        android.graphics.Rect visible = new android.graphics.Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Compares the visible frame's bottom with the real display height: 2274 against 2400
        // counts as a bar, while a bottom of 0, before layout, doesn't.
        return visible.bottom < metrics.heightPixels && visible.bottom > 0;
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Reads the platform's dimension resource, so the result is the configured height whether
        // or not a bar is shown, and 0 when the resource isn't found.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Hides the soft keyboard of the page that is going away.
     */
    public static void hideKeyboard(Activity activity) {
        KeyboardUtil.hideKeyboard(activity);
    }

    /**
     * Lets go of the input method's references to the views of a page that is going away, so the
     * page can be collected. Fields the platform lacks are skipped.
     */
    public static void fixInputMethodLeak(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each field is tried on its own, so one missing on this platform doesn't skip the rest; a
        // field is cleared only when its view belongs to this activity, leaving other pages' views
        // alone.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                if (view instanceof View && ((View) view).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Exception e) {
                // not on this platform version
            }
        }
    }
}
