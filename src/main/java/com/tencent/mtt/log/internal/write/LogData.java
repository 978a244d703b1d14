/*
 * Holds one log record and renders it as tab-separated text lines for the file writer.
 */
package com.tencent.mtt.log.internal.write;

import com.tencent.mtt.log.internal.debug.Logger;

import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicLong;

public class LogData {
    /**
     * Shared by all records; every emitted line takes the next number.
     */
    public static final AtomicLong sequenceCounter = new AtomicLong(0);
    public static final ThreadLocal dateFormat = new DateFormatThreadLocal();
    public final long logTime;
    public final String message;
    public final int level;
    public final String tag;
    public final long threadId;

    public LogData(String msg, long logTime2, int level2, String tag2, long threadId2) {
        this.logTime = logTime2;
        this.threadId = threadId2;
        this.level = level2;
        this.tag = tag2;
        this.message = msg;
    }

    /**
     * Formats with the calling thread's own SimpleDateFormat; the fixed string is used only if the
     * thread-local returns null.
     */
    public static String formatTime(long logTime2) {
        SimpleDateFormat format = (SimpleDateFormat) dateFormat.get();
        if (format == null) {
            return "1999-12-31 23:59:59.999";
        }
        return format.format(Long.valueOf(logTime2));
    }

    /**
     * Emits one line per non-blank line of the message: time, hex thread id, level, tag, sequence
     * number, then the text cut to 4096 characters. For lines a, blank and b from thread 255, it
     * yields two lines carrying ff with consecutive numbers, and the blank line gets no number. On
     * an error, it returns what was built so far.
     */
    public StringBuilder getPrintableText() {
        StringBuilder prefix = new StringBuilder();
        String timeStr = formatTime(this.logTime);
        long tid = this.threadId;
        prefix.append(timeStr);
        prefix.append("\t");
        prefix.append(Long.toHexString(tid));
        prefix.append("\t");
        prefix.append(this.level);
        prefix.append("\t");
        prefix.append(this.tag);
        prefix.append("\t");
        StringBuilder result = new StringBuilder();
        try {
            String[] lines = this.message.split("\\n");
            int length = lines.length;
            for (int i = 0; i < length; i++) {
                String line = lines[i];
                if (!(line == null || line.trim().length() <= 0)) {
                    if (line.length() > 4096) {
                        line = line.substring(0, 4096);
                    }
                    result.append(prefix);
                    result.append(sequenceCounter.getAndIncrement());
                    result.append("\t");
                    result.append(line);
                    result.append("\n");
                }
            }
        } catch (Throwable t) {
            Logger.exception("LOGSDK_LogData", "getPrintableText", t);
        }
        return result;
    }
}
