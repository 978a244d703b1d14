package com.tencent.ilivesdk.opengl.render;

import android.util.Log;

import java.util.MissingFormatArgumentException;

/**
 * Static logger that either forwards to an app-supplied listener or writes to the Android log,
 * filtered by logLevel.
 */
public class LogUtils {
    // Log levels of this class; a lower value is more severe.
    private static final int LEVEL_ERROR = 10;
    private static final int LEVEL_WARN = 20;
    private static final int LEVEL_INFO = 40;
    private static final int LEVEL_DEBUG = 50;
    private static final int LEVEL_VERBOSE = 60;

    /**
     * Enable/disable log.
     * Current default value is enabled.
     */
    public static boolean enabled = true;

    /**
     * The current log level.
     * Current default value is in debug mode.
     */
    public static int logLevel = LEVEL_DEBUG;

    /**
     * Log listener. If set, the log will callback to app level.
     * Current default value is null.
     */
    public static OnLogListener logListener;

    public static void debug(String tag, String msg) {
        log(LEVEL_DEBUG, tag, msg);
    }

    public static void error(String tag, String msg) {
        log(LEVEL_ERROR, tag, msg);
    }

    public static void info(String tag, String msg) {
        log(LEVEL_INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        log(LEVEL_WARN, tag, msg);
    }

    /**
     * A message passes when level <= logLevel; with the default of 50, verbose (60) is dropped and
     * debug, info, warn and error pass.
     */
    public static void log(int level, String tag, String format, Object... args) {
        // Warnings are reported at error level, so they reach the listener's error method and
        // print with Log.ERROR priority.
        if (level == LEVEL_WARN) {
            level = LEVEL_ERROR;
        }
        try {
            // Formats only when args are given, so a message containing % with no args is logged
            // unchanged.
            String msg = (args == null || args.length == 0) ? format : String.format(format, args);

            // With a listener set, the enabled flag is not consulted; only logLevel filters.
            if (logListener != null) {
                if (level <= logLevel) {
                    dispatchToListener(level, tag, msg);
                }
            } else { //no listener
                if (enabled && level <= logLevel) {
                    Log.println(toAndroidPriority(level), tag, msg);
                }
            }

        } catch (MissingFormatArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers must ensure logListener is non-null; a level with no matching case is dropped
     * silently.
     */
    public static void dispatchToListener(int level, String tag, String msg) {
        switch (level) {
            case LEVEL_VERBOSE:
                logListener.verbose(tag, msg);
                break;
            case LEVEL_DEBUG:
                logListener.debug(tag, msg);
                break;
            case LEVEL_INFO:
                logListener.info(tag, msg);
                break;
            case LEVEL_WARN:
                logListener.warn(tag, msg);
                break;
            case LEVEL_ERROR:
                logListener.error(tag, msg);
                break;
        }
    }

    /**
     * Any unlisted level returns 0.
     */
    public static int toAndroidPriority(int level) {
        switch (level) {
            case LEVEL_VERBOSE:
                return Log.VERBOSE;
            case LEVEL_DEBUG:
                return Log.DEBUG;
            case LEVEL_INFO:
                return Log.INFO;
            case LEVEL_WARN:
                return Log.WARN;
            case LEVEL_ERROR:
                return Log.ERROR;
        }
        return 0;
    }

    /**
     * User can implement this interface to get details log in app level
     */
    public interface OnLogListener {
        /**
         * error level log
         */
        int error(String tag, String msg);

        /**
         * warn level log
         */
        int warn(String tag, String msg);

        /**
         * info level log
         */
        int info(String tag, String msg);

        /**
         * debug level log
         */
        int debug(String tag, String msg);

        /**
         * verbose level log
         */
        int verbose(String tag, String msg);
    }
}
