package com.tencent.mediasdk.common;

import android.util.Log;

/**
 * Log front of the media SDK. Messages go to the sink given to setLogger, or to android.util.Log
 * until one is set. A message with arguments is a String.format pattern.
 */
public class Logger {

    public interface ILog {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);
    }

    private static volatile ILog sink;

    public static void setLogger(ILog logger) {
        sink = logger;
    }

    private static String format(String msg, Object... args) {
        if (args == null || args.length == 0 || msg == null) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (java.util.IllegalFormatException e) {
            return msg;
        }
    }

    public static void debug(String tag, String msg, Object... args) {
        String text = format(msg, args);
        ILog s = sink;
        if (s != null) {
            s.d(tag, text);
        } else {
            Log.d(tag, String.valueOf(text));
        }
    }

    public static void info(String tag, String msg, Object... args) {
        String text = format(msg, args);
        ILog s = sink;
        if (s != null) {
            s.i(tag, text);
        } else {
            Log.i(tag, String.valueOf(text));
        }
    }

    public static void warn(String tag, String msg, Object... args) {
        String text = format(msg, args);
        ILog s = sink;
        if (s != null) {
            s.w(tag, text);
        } else {
            Log.w(tag, String.valueOf(text));
        }
    }

    public static void error(String tag, String msg, Object... args) {
        String text = format(msg, args);
        ILog s = sink;
        if (s != null) {
            s.e(tag, text);
        } else {
            Log.e(tag, String.valueOf(text));
        }
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    /**
     * Tells whether a periodic log line is due: true at most once per interval, and on the first call.
     */
    public static class IntervalLogTimer {
        public long intervalMs;
        public long lastTickMs;

        public IntervalLogTimer(int msgIntervalMs) {
            intervalMs = msgIntervalMs;
            lastTickMs = System.currentTimeMillis() - intervalMs - 1;
        }

        public boolean shouldLog() {
            long now = System.currentTimeMillis();
            if (lastTickMs + intervalMs < now) {
                lastTickMs = now;
                return true;
            }
            return false;
        }
    }

    /**
     * Counts one frame on every shouldLog call; getFps gives the frames counted since the last
     * getFps, scaled to one second of the interval, and starts counting again.
     */
    public static class IntervalFpsLogTimer extends IntervalLogTimer {
        public int frameCount;

        public IntervalFpsLogTimer(int msgIntervalMs) {
            super(msgIntervalMs);
        }

        @Override
        public boolean shouldLog() {
            frameCount++;
            return super.shouldLog();
        }

        public int getFps() {
            int fps = intervalMs != 0 ? (int) (frameCount * 1000L / intervalMs) : frameCount;
            frameCount = 0;
            return fps;
        }
    }

    public static class IntervalProfileFpsLogTimer extends IntervalFpsLogTimer {
        public IntervalProfileFpsLogTimer(int msgIntervalMs) {
            super(msgIntervalMs);
        }
    }

    /**
     * Frame timing totals of a profiled stage: first frame time, frame count and summed time.
     */
    public static class IntervalBenchUtil {
        public long startTime;
        public long count;
        public long totalTime;

        public void reset() {
            startTime = 0;
            count = 0;
            totalTime = 0;
        }
    }
}
