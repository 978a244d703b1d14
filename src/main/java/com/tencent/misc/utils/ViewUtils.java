/*
 * Collects static view helpers and two small per-instance helpers. getTypeface keeps loaded fonts
 * in one map shared by all callers and locks on that map. reset sets animator properties back to
 * their View defaults. fixInputMethodManagerLeak uses reflection to clear the input method
 * manager's references to views of the given context. InputMethodShowHelper attaches a global
 * layout listener to the activity's content view when it is built and reports keyboard changes
 * until clear removes it. TouchMoveHelper has to see every event of a gesture, starting with its
 * down, because it compares each later x with the down x.
 */
package com.tencent.misc.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** View helpers: fonts from the assets, resetting animated views, soft keyboard and swipe tracking. */
public class ViewUtils {

    /**
     * Keyed by asset path. Only getTypeface touches this map and it only adds, so each font stays
     * loaded for the life of the process.
     */
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /** The font of the assets file, loaded once. */
    public static Typeface getTypeface(Context context, String assetPath) {
        // HashMap is not thread-safe, so the lookup and the insert run under one lock. This also
        // stops two threads from loading the same font twice.
        synchronized (typefaces) {
            Typeface typeface = typefaces.get(assetPath);
            if (typeface == null) {
                // The context is only used on the first call for a path. If createFromAsset
                // throws, nothing is cached and the next call tries again.
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                typefaces.put(assetPath, typeface);
            }
            return typeface;
        }
    }

    /** Puts back what an animation changed: full alpha, no scale, translation or rotation. */
    public static void reset(View view) {
        // These are the View defaults, so a view reused after an animation looks as if it was
        // never animated. rotationX, rotationY, translationZ and the pivot are not touched.
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
    }

    /** Lets go of the activity the input method manager still holds as its served view. */
    public static void fixInputMethodManagerLeak(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each name is tried on its own, so a field that is missing on one platform version does
        // not stop the others from being cleared.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                // These are private fields of the framework class, so they must be made
                // accessible. Any failure to find, open, read or set a field is swallowed by the
                // catch below.
                field.setAccessible(true);
                Object view = field.get(imm);
                // A field is cleared only when it holds a View whose context is this exact
                // context, compared by identity. Views that belong to other contexts are left in
                // place.
                if (view instanceof View && ((View) view).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Throwable e) {
                // the field is not there on this Android version
            }
        }
    }

    /** Watches an activity's window to tell when the soft keyboard opens and closes. */
    public static class InputMethodShowHelper {

        public interface OnInputMethodChangeListener {
            /**
             * Receives true when the keyboard is judged open and false when it is judged closed,
             * and is called only when that state changes.
             */
            void onInputMethodChange(boolean show);
        }

        private final View content;
        private final OnInputMethodChangeListener listener;
        /**
         * The last reported state. It starts false, so a first layout with the keyboard closed
         * reports nothing.
         */
        private boolean shown;
        private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect visible = new Rect();
                        content.getWindowVisibleDisplayFrame(visible);
                        // Space below the visible frame counts as covered, and more than a quarter
                        // of the root height counts as a keyboard. Example: with a root of 1920 px
                        // and a visible bottom of 1000, 920 px are covered, which is more than
                        // 480, so the keyboard is open. With a visible bottom of 1824, 96 px are
                        // covered, which is under 480, so it is closed.
                        int hidden = content.getRootView().getHeight() - visible.bottom;
                        boolean show = hidden > content.getRootView().getHeight() / 4;
                        // Comparing with the last state means the listener hears each change once,
                        // not on every layout pass.
                        if (show != shown) {
                            shown = show;
                            listener.onInputMethodChange(show);
                        }
                    }
                };

        /**
         * If the activity has no android.R.id.content view at this point, content is null and the
         * listener registration below throws.
         */
        private InputMethodShowHelper(Activity activity, OnInputMethodChangeListener listener) {
            this.content = activity.findViewById(android.R.id.content);
            this.listener = listener;
            content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        /**
         * The only way to build a helper. Callers must keep the returned object, because clear is
         * called on it and the view tree observer holds the listener until then.
         */
        public static InputMethodShowHelper assistActivity(Activity activity, OnInputMethodChangeListener listener) {
            return new InputMethodShowHelper(activity, listener);
        }

        /** Stops watching. */
        public void clear(Activity activity) {
            // Removes the listener from content's current observer. After this call no further
            // keyboard changes are reported.
            content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /** Tells which way a touch moved since it went down. */
    public static class TouchMoveHelper {
        /**
         * Both flags are false after a down and whenever the current x equals the down x. At most
         * one of them is true.
         */
        public boolean isMoveLeft;
        public boolean isMoveRight;
        private float downX;

        public void onTouchMove(MotionEvent ev) {
            // getAction is not masked, so pointer-down and pointer-up events of extra fingers
            // carry a pointer index, fall to default and leave the flags unchanged.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    isMoveLeft = false;
                    isMoveRight = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                // On up the flags keep the final direction, so they can be read after the gesture
                // ends. Example: down at x 300 and up at 120 gives left true and right false.
                case MotionEvent.ACTION_UP:
                    isMoveLeft = ev.getX() < downX;
                    isMoveRight = ev.getX() > downX;
                    break;
                default:
                    break;
            }
        }
    }
}
