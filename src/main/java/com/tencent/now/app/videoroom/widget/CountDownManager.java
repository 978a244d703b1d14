/*
 * Shows a full-size number over the container and counts it down 3, 2, 1, one second a step, then
 * takes the view away. start builds the view and posts the first tick on the main looper's
 * handler. Each tick lowers the count and either redraws and reposts itself or removes the view.
 * release stops the pending tick and removes the view.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The countdown shown in the middle of the room as the anchor goes live: 3, 2, 1, a second each,
 * then it leaves the container. release stops it wherever it is.
 */
public class CountDownManager {
    static final int COUNT_FROM = 3;
    static final long STEP_MS = 1000L;

    private final Context context;
    private final ViewGroup container;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView countView;
    /**
     * The number on screen; the tick lowers it before it checks it, so the view goes when it
     * reaches 0.
     */
    private int current;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            current--;
            // With COUNT_FROM 3, the ticks at 1 s and 2 s show 2 and 1, and the tick at 3 s takes
            // the view away.
            if (current <= 0) {
                removeView();
                return;
            }
            countView.setText(String.valueOf(current));
            handler.postDelayed(this, STEP_MS);
        }
    };

    public CountDownManager(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void start() {
        // A second start first drops the old tick and view, so only one number and one chain of
        // ticks exist.
        release();
        current = COUNT_FROM;
        countView = new TextView(context);
        countView.setGravity(Gravity.CENTER);
        countView.setTextSize(60);
        countView.setText(String.valueOf(current));
        container.addView(countView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(tick, STEP_MS);
    }

    public void release() {
        handler.removeCallbacks(tick);
        removeView();
    }

    private void removeView() {
        if (countView != null) {
            container.removeView(countView);
            countView = null;
        }
    }
}
