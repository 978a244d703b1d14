// Stand-in for the WNS SDK's log writer (com.tencent.wns.debug.WnsTracer): each line goes to logcat and to the day's
// file, <files>/wns/logs/yyyy-MM-dd/wns.log, which the developer screens zip and share.
// Levels are bits: verbose 0x1, debug 0x2, info 0x4, warn 0x8, error 0x10.
package com.tencent.wns.debug;

import android.util.Log;

import com.tencent.base.Global;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class WnsTracer {
    private boolean enabled = true;

    public static File getLogDir() {
        return new File(Global.getContext().getFilesDir(), "wns/logs");
    }

    protected void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void log(int level, String tag, String msg, Throwable t) {
        if (!enabled) {
            return;
        }
        int priority = level >= 0x10 ? Log.ERROR : level >= 0x8 ? Log.WARN : level >= 0x4 ? Log.INFO
                : level >= 0x2 ? Log.DEBUG : Log.VERBOSE;
        String text = t == null ? msg : msg + '\n' + Log.getStackTraceString(t);
        Log.println(priority, tag, text);
        writeToFile(priority, tag, text);
    }

    private synchronized void writeToFile(int priority, String tag, String text) {
        Date now = new Date();
        File dayDir = new File(getLogDir(), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
        if (!dayDir.isDirectory() && !dayDir.mkdirs()) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dayDir, "wns.log"), true))) {
            out.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + priority + "/" + tag + ": " + text);
        } catch (IOException e) {
            Log.w("WnsTracer", "log file not written", e);
        }
    }
}
