/*
 * Static, process-wide timing state for link-mic. An elapsed-seconds counter is driven once per
 * second by a java.util.Timer and formatted for display. A separate 62-second wait countdown runs
 * on Android's CountDownTimer, shows a toast on its 45th tick and notifies the wait listener when
 * it finishes. The elapsed counter's methods share the class lock with the timer task;
 * stopCountdown also drops the listener, and stopAllTimers resets both.
 */
package com.tencent.tencentlive.uicomponents.linkmic.request;

import android.os.CountDownTimer;

import com.tencent.tencentlive.uicomponents.linkmic.LinkMicUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器，计时逻辑。
 */
public class EcLinkMicRecordTime {

    /**
     * The current timer. Each scheduled task compares its own timer with this one, so ticks from a
     * replaced timer are ignored.
     */
    private static Timer timer;
    private static long elapsedSeconds;
    private static boolean timerStarted;
    private static OnLinkMicWaitListener waitListener;

    // 等待邀请的62秒倒计时，第45秒时提示对方版本可能过低
    private static boolean countdownStarted;
    private static int countdownTicks; //倒计时次数 1s加1次
    private static CountDownTimer waitCountdown = new CountDownTimer(62 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks count up from 0 after startCountdown, so the toast fires once, about 45
            // seconds in.
            countdownTicks++;
            if (countdownTicks == 45) {
                LinkMicUtils.getToast().showToast("对方版本可能过低，未收到邀请", true);
            }
        }

        @Override
        public void onFinish() {
            // Runs after the full 62 seconds unless cancelled; once stopCountdown has run, the
            // listener is null.
            if (waitListener != null) {
                waitListener.onWaitTimeout();
            }
        }
    };

    // 经过的秒数加1，返回加1前的值
    public static synchronized long incrementElapsed() {
        // Post-increment, so the old value is returned: 0 on the first tick after a start.
        return elapsedSeconds++;
    }

    // 获取当前经过的时间，格式化字符串：13:14
    public static synchronized String getElapsedText() {
        return formatTime(elapsedSeconds);
    }

    public static int getCountdownTicks() {
        return countdownTicks;
    }

    public static int incrementCountdownTicks() {
        return countdownTicks++;
    }

    public static OnLinkMicWaitListener getWaitListener() {
        return waitListener;
    }

    public static synchronized boolean isTimerRunning() {
        // Becomes true only after the first tick. The task is scheduled with zero delay, so that
        // tick sets elapsed to 1 almost at once.
        return timerStarted && elapsedSeconds > 0;
    }

    // 开始计时
    public static synchronized void startTimer() {
        // A second start while running does nothing, so elapsed is not reset mid-count.
        if (!timerStarted) {
            elapsedSeconds = 0;
            // 每1000毫秒提醒一次
            final Timer newTimer = new Timer();
            timer = newTimer;
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Locks the class, the same lock the synchronized static methods use, so check
                    // and increment cannot interleave with stopTimer.
                    synchronized (EcLinkMicRecordTime.class) {
                        // After stopTimer, or a restart with a new Timer, a task from the old
                        // timer finds the timer changed or the flag false and skips.
                        if (timer == newTimer && timerStarted) {
                            incrementElapsed();
                        }
                    }
                }
            };
            timer.schedule(timerTask, 0, 1000);
            timerStarted = true;
        }
    }

    public static void startCountdown() {
        // countdownStarted stays true after the countdown finishes by itself, so a new countdown
        // needs stopCountdown first.
        if (!countdownStarted) {
            countdownTicks = 0;
            waitCountdown.start();
            countdownStarted = true;
        }
    }

    // 停止计时
    public static synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        elapsedSeconds = 0;
        timerStarted = false;
    }

    public static void stopAllTimers() {
        stopTimer();
        stopCountdown();
    }

    public static void stopCountdown() {
        if (countdownStarted) {
            waitCountdown.cancel();
        }
        // Ticks and listener are reset even when no countdown runs, so no earlier listener can
        // receive a later timeout.
        countdownTicks = 0;
        waitListener = null;
        countdownStarted = false;
    }

    public static void setWaitListener(OnLinkMicWaitListener listener) {
        waitListener = listener;
    }

    // 格式化时间字符串
    public static String formatTime(long seconds) {
        // Builds two-digit hours, minutes and seconds and joins them into one six-character string
        // (longer when hours exceed 99).
        long hours = seconds / 3600;
        String h = hours > 9 ? hours + "" : "0" + hours;
        long minutes = seconds % 3600 / 60;
        String m = minutes > 9 ? minutes + "" : "0" + minutes;
        long timeSecond = seconds % 3600 % 60;
        String s = timeSecond > 9 ? timeSecond + "" : "0" + timeSecond;
        String container = h + m + s; // 时分秒
        // Starting at -1 makes count one less than the number of leading zeros.
        int count = -1; // 多余的零的数量
        for (char c : container.toCharArray()) {
            if (c == '0') {
                count++;
            } else {
                break;
            }
        }
        // Examples: 65 s gives "000105", count 2, "01:05"; 600 s gives "001000", count 1, "10:00";
        // 5 s gives "000005", count 4, "0:05"; 0 s gives count 5, "0:00"; 3600 s gives "010000",
        // count 0, "01:00:00".
        switch (count) { // 按前导零的数量省略小时位或分钟的十位
            case 1:
                return m + ":" + s;
            case 2:
                return m + ":" + s;
            case 3:
                return m.charAt(1) + ":" + s;
            case 4:
                return m.charAt(1) + ":" + s;
            case 5:
                return m.charAt(1) + ":" + s;
            default:
                return h + ":" + m + ":" + s;
        }
    }

    public interface OnLinkMicWaitListener {
        void onWaitTimeout();
    }

}
