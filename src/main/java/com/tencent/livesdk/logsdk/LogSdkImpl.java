/*
 * Each log call formats its message and prints it to logcat; once init has set the directory, it
 * also appends a line to the current day's file. write, flush, init and onDestroy synchronize on
 * this instance, so their uses of the writer and its day never interleave. The writer opens on the
 * first file write and is replaced when the local day changes. onDestroy closes it, and the next
 * write reopens the same day's file. The session, user and tag set here appear in file lines but
 * not in logcat.
 */
package com.tencent.livesdk.logsdk;

import android.content.Context;
import android.util.Log;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.log.LogSdkServiceInterface;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the SDK's log to logcat and to files/livesdk_log/<day>.log, each line marked with the
 * session, user and tag set here.
 */
public class LogSdkImpl implements LogSdkServiceInterface {
    public File logDir;
    /**
     * Append writer for writerDay's file; null before the first file write, after onDestroy, or
     * after an open that threw.
     */
    public Writer writer;
    private String writerDay;
    public String sessionId = "";
    public String userId = "";
    public String tag = "livesdk";

    /**
     * Each level method routes to write, passing the Android priority for logcat and a letter for
     * the file line; the adapter, context and destroy hooks of this interface do nothing.
     */
    public final LogInterface log = new LogInterface() {
        @Override
        public void d(String tag, String format, Object... args) {
            write(Log.DEBUG, "D", tag, format, args);
        }

        @Override
        public void e(String tag, String format, Object... args) {
            write(Log.ERROR, "E", tag, format, args);
        }

        @Override
        public void i(String tag, String format, Object... args) {
            write(Log.INFO, "I", tag, format, args);
        }

        @Override
        public void v(String tag, String format, Object... args) {
            write(Log.VERBOSE, "V", tag, format, args);
        }

        @Override
        public void w(String tag, String format, Object... args) {
            write(Log.WARN, "W", tag, format, args);
        }

        @Override
        public void logWithThrowable(String tag, Throwable tr) {
            // The stack trace is passed as the argument of "%s", so any percent signs in it are
            // not read as format specifiers.
            write(Log.ERROR, "E", tag, "%s", Log.getStackTraceString(tr));
        }

        @Override
        public void logThrowable(Throwable tr) {
            // The instance tag becomes the line tag, "livesdk" unless setTag has changed it.
            logWithThrowable(LogSdkImpl.this.tag, tr);
        }

        @Override
        public void printThrowable(Throwable tr) {
            logThrowable(tr);
        }

        @Override
        public void setLogAdapter(LogAdapter logAdapter) {
        }

        @Override
        public void attachContext(Context c) {
        }

        @Override
        public void onDestroy() {
        }
    };

    @Override
    public LogInterface getLog() {
        return log;
    }

    @Override
    public void attachContext(Context c) {
        // Same as init: only the first context given sets the directory.
        init(c);
    }

    @Override
    public synchronized void init(Context context) {
        // The result of mkdirs is not checked; if the directory can't be made, the later
        // FileWriter open throws and the IOException is logged to logcat.
        if (logDir == null) {
            logDir = new File(context.getFilesDir(), "livesdk_log");
            logDir.mkdirs();
        }
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    public synchronized void write(int priority, String level, String lineTag, String format, Object... args) {
        // With no args the format is used as it is, so a bare '%' in the text is printed rather
        // than parsed; with args, an invalid format throws from String.format before anything is
        // logged.
        String message = args == null || args.length == 0 ? format : String.format(format, args);
        Log.println(priority, lineTag, message);
        if (logDir == null) {
            return;
        }
        try {
            // The day key uses the default time zone; when it differs from writerDay, the old
            // writer is closed so that this line starts the new day's file.
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            if (writer != null && !day.equals(writerDay)) {
                Writer old = writer;
                // The field is cleared before close, so that if close throws, the next write opens
                // a fresh writer instead of reusing a closed one.
                writer = null;
                old.close();
            }
            if (writer == null) {
                // Append mode keeps earlier lines when the same day's file is reopened, for
                // example after onDestroy.
                writer = new FileWriter(new File(logDir, day + ".log"), true);
                writerDay = day;
            }
            String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
            // No flush here: lines can wait in the writer's buffer until flush or onDestroy.
            writer.write(time + " " + level + "/" + tag + "|" + sessionId + "|" + userId + " " + lineTag + ": " + message + "\n");
        } catch (IOException e) {
            Log.e("LogSdkImpl", "write log failed", e);
        }
    }

    @Override
    public synchronized void flush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                Log.e("LogSdkImpl", "flush log failed", e);
            }
        }
    }

    @Override
    public synchronized void onDestroy() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                Log.e("LogSdkImpl", "close log failed", e);
            }
            writer = null;
        }
    }
}
