/*
 * Collects log records on the caller's thread and hands them to a FileLogHandler in batches; flush
 * asks the handler to write whatever is still buffered.
 */
package com.tencent.mtt.log.internal.write;

import android.os.Looper;
import android.os.Message;

import com.tencent.mtt.log.utils.TimeUtils;

public class LogWriter implements LogSink {
    public LogBuffer buffer = new LogBuffer();
    public final FileLogHandler handler;

    public LogWriter(LogConfig config, FileLogHandler handler2) {
        this.handler = handler2;
        // Links the handler back so a flush message can drain this writer's buffer.
        this.handler.setWriter(this);
    }

    /**
     * Returns null when either argument is null.
     */
    public static LogWriter create(Looper looper, LogConfig config) {
        if (looper == null || config == null) {
            return null;
        }
        return new LogWriter(config, new FileLogHandler(looper, config));
    }

    @Override
    public void flush() {
        Message msg = this.handler.obtainMessage();
        msg.what = 1000;
        this.handler.sendMessage(msg);
    }

    /**
     * Once the buffer holds over 200 records and the manager is neither busy nor full, its items
     * are posted to the handler and a new buffer starts; otherwise the buffer keeps growing. The
     * new record always goes into the current buffer afterwards.
     */
    @Override
    public void write(int level, String tag, String message) {
        if (this.buffer.size() > 200) {
            if (!LogManager.isBusy() && !LogManager.isFull()) {
                Message msg = this.handler.obtainMessage();
                msg.obj = new Object[]{this.buffer.getItems()};
                this.handler.sendMessage(msg);
                this.buffer = new LogBuffer();
            }
        }
        this.buffer.add(new LogData(message, TimeUtils.currentTime(), level, tag, Thread.currentThread().getId()));
    }

    @Override
    public void close() {
        this.handler.closeOutputStream();
    }

    public LogBuffer getBuffer() {
        return this.buffer;
    }
}
