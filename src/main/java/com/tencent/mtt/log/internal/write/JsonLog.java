/*
 * Builds a single-line JSON object for a log record from business, time, level name, hexadecimal
 * thread id, a global sequence number, tag, the wrapped content and multiCount.
 */
package com.tencent.mtt.log.internal.write;

import com.tencent.mtt.log.internal.debug.Logger;
import com.tencent.mtt.log.utils.Preconditions;

import java.util.concurrent.atomic.AtomicLong;

public class JsonLog extends LogData implements LogContent {
    /**
     * Shared by all JsonLog records; each getContent call takes the next number, so two calls give
     * two sequence ids.
     */
    public static final AtomicLong sequence = new AtomicLong(0);
    public final String business;
    public final LogContent content;
    public final int multiCount;

    public JsonLog(long logTime, int level, String business2, String tag, long threadId, LogContent content2, int multiCount2) {
        // Passes an empty message, so getPrintableText of this record yields no lines; its text
        // comes from getContent.
        super("", logTime, level, tag, threadId);
        Preconditions.checkNotNull((Object) business2);
        this.business = business2;
        Preconditions.checkNotNull(content2);
        this.content = content2;
        this.multiCount = multiCount2;
    }

    @Override
    public String getContent() {
        String logString;
        try {
            String levelName = (String) LogManager.levelNames.get(this.level);
            String timeStr = formatTime(this.logTime);
            long tid = this.threadId;
            String contentStr = this.content.getContent();
            long sequenceId = sequence.getAndIncrement();
            // The content string goes in as a raw JSON value, while business, tag and the other
            // strings are placed inside quotes unchanged.
            logString = "{\"business\":\"" + this.business + "\",\"logTime\":\"" + timeStr + "\",\"logLevel\":\"" + levelName + "\",\"tid\":\"" + Long.toHexString(tid) + "\",\"sequenceId\":" + sequenceId + ",\"logTag\":\"" + this.tag + "\",\"content\":" + contentStr + ",\"multiCount\":" + this.multiCount + "}";
        } catch (Throwable t) {
            Logger.exception("LOGSDK_JsonLog", "toJsonString", t);
            logString = "";
        }
        return logString;
    }
}
