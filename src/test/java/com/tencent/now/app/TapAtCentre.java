package com.tencent.now.app;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's tap on a shown view: a press and a release at the view's centre, given to its screen
 * (an activity or a dialog) as the touch screen does, so the view that is drawn there takes it.
 */
public class TapAtCentre {

    public static void tap(Window.Callback screen, View view) {
        touch(screen, view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a control that must be big enough for a finger to hit: 40dp or more each way. */
    public static void tapFingerSized(Window.Callback screen, View view) {
        float finger = 40 * view.getResources().getDisplayMetrics().density;
        assertTrue("too small to tap: " + view, view.getWidth() >= finger && view.getHeight() >= finger);
        tap(screen, view);
    }

    /** The tap alone: what it starts runs when the main looper next runs. */
    public static void touch(Window.Callback screen, View view) {
        shadowOf(Looper.getMainLooper()).idle();
        press(screen, view);
    }

    /** The tap at once, while what is under way on the main looper (a count-down) waits. */
    public static void press(Window.Callback screen, View view) {
        assertTrue(view + " is shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
