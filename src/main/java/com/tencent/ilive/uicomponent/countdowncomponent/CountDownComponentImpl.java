/*
 * Runs a startup countdown in a layout inflated into the root ViewStub. onCreate inflates the
 * layout and calls step at once. Each step shows current, restarts the spread ring, decrements and
 * reposts itself STEP_MS later on the countdown view, until current reaches 0; then the view hides
 * and the callback's onFinish runs. onDestroy removes the pending step so none runs after the
 * component is gone.
 */
package com.tencent.ilive.uicomponent.countdowncomponent;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.ilive.R;
import com.tencent.ilive.countdownview.svg.SpreadView;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.countdowncomponent_interface.CountDownCallback;
import com.tencent.ilive.uicomponent.countdowncomponent_interface.CountDownComponent;
import com.tencent.ilive.uicomponent.countdowncomponent_interface.CountDownComponentAdapter;

/**
 * 开播倒计时: counts 3, 2, 1 a second apart with the spread ring around the number, then hides
 * and tells the callback.
 */
public class CountDownComponentImpl extends UIBaseComponent implements CountDownComponent {
    public static final int COUNT_FROM = 3;
    public static final long STEP_MS = 1000;

    public CountDownCallback callback;
    public CountDownComponentAdapter adapter;
    public View countDownView;
    public TextView numberView;
    public SpreadView spreadView;
    /**
     * The next number to show; it counts down from COUNT_FROM, and 0 means the next step finishes.
     */
    public int current;

    public Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        // Any other root leaves every view null and starts no countdown.
        if (rootView instanceof ViewStub) {
            ViewStub stub = (ViewStub) rootView;
            stub.setLayoutResource(R.layout.countdown_layout);
            countDownView = stub.inflate();
            numberView = countDownView.findViewById(R.id.countdown_num);
            spreadView = countDownView.findViewById(R.id.countdown_spread);
            current = COUNT_FROM;
            step();
        }
    }

    /**
     * Shows the current number, or at the end hides the view and reports the finish.
     */
    public final void step() {
        // Trace from 3: steps at 0, 1000 and 2000 ms show 3, 2 and 1, and the step at 3000 ms
        // finds 0 and finishes, so onFinish comes three seconds after onCreate.
        if (current <= 0) {
            countDownView.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.getLogger().i("CountDownComponentImpl", "count down finish");
            }
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        numberView.setText(String.valueOf(current));
        if (spreadView != null) {
            spreadView.start();
        }
        current--;
        countDownView.postDelayed(stepTask, STEP_MS);
    }

    @Override
    public void setCountDownCallback(CountDownCallback countDownCallback) {
        this.callback = countDownCallback;
    }

    @Override
    public void setCountDownAdapter(CountDownComponentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownView != null) {
            countDownView.removeCallbacks(stepTask);
        }
    }
}
