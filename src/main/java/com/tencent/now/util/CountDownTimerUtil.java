package com.tencent.now.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * Example of showing a 30 second countdown in a text field:
 * <pre class="prettyprint">
 * new CountDownTimerUtil(30000, 1000) {
 * public void onTick(long millisUntilFinished) {
 * mTextField.setText(Long.toString(millisUntilFinished / 1000));
 * }
 * public void onFinish() {
 * mTextField.setText("done!");
 * }
 * }.start();
 * </pre>
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete.  This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class CountDownTimerUtil
{

    /**
     * Length of the countdown in millis.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;

    /**
     * End time on the elapsedRealtime clock, so changes to the wall clock do not shift the ticks.
     */
    private long endRealtime;
    /**
     * The handler reads this flag under the same lock, so a message that is already queued does
     * nothing after cancel.
     */
    private boolean cancelled = false;

    /**
     * Whether onTick is also called for the last, shorter interval.
     */
    private boolean tickEnabled = false;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtil(long millisInFuture, long countDownInterval)
    {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void setTickEnabled(boolean enabled)
    {
        tickEnabled = enabled;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel()
    {
        cancelled = true;
        // Message code 1 is the only message this timer posts.
        mHandler.removeMessages(1);
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimerUtil start()
    {
        cancelled = false;
        // A length of zero or less calls onFinish at once, inside start, without any tick.
        if (millisInFuture <= 0)
        {
            onFinish();
        } else
        {
            endRealtime = SystemClock.elapsedRealtime() + millisInFuture;

            // The first tick is sent right away, not after one interval.
            mHandler.sendMessage(mHandler.obtainMessage(1));
        }
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    /**
     * new Handler() binds to the Looper of the constructing thread. The timer must therefore be
     * built on a thread that has a Looper, and all callbacks run on that thread.
     */
    private Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {

            // Uses the same lock as start and cancel, so a tick never overlaps either of them.
            synchronized (CountDownTimerUtil.this)
            {
                if (cancelled)
                {
                    return;
                }

                final long millisLeft = endRealtime - SystemClock.elapsedRealtime();

                if (millisLeft <= 0)
                {
                    onFinish();
                } else if (millisLeft < countDownInterval)
                {
                    // tick only if enabled, then delay until done
                    if (tickEnabled)
                    {
                        onTick(millisLeft);
                    }
                    // Wakes exactly at the end time, where millisLeft <= 0 leads to onFinish.
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else
                {
                    // Example with interval 1000 where onTick takes 2300ms: delay starts at -1300
                    // and the loop raises it to 700. The next tick lands back on the interval grid
                    // and the missed ticks are dropped.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
}
