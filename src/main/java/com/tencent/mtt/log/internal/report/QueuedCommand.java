/*
 * Wraps a LogCommand waiting in a queue with its creation time and retry count, and decides
 * whether it has outlived the command's expireHours.
 */
package com.tencent.mtt.log.internal.report;

import android.os.Message;

import com.tencent.mtt.log.access.UploadCallback;
import com.tencent.mtt.log.internal.command.LogCommand;
import com.tencent.mtt.log.internal.logging.Logger;
import com.tencent.mtt.log.util.Preconditions;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 排队等待执行的命令
 */

public class QueuedCommand {
    public int retryCount = 0; // 执行本命令的次数
    public Date createdTime = new Date();

    public UploadCallback callback;
    public Message message;
    public final LogCommand command;

    public QueuedCommand(LogCommand command) {
        Preconditions.checkNotNull(command);
        this.command = command;
    }

    /**
     * A command is expired when createdTime plus expireHours is strictly before now. For example,
     * created at 10:00 with 24 hours, it expires only after 10:00 the next day; with 0 hours it
     * expires as soon as any time passes.
     */
    public boolean isExpired() {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(createdTime);
        gc.add(Calendar.HOUR_OF_DAY, command.expireHours);
        boolean expired = gc.getTime().before(new Date(System.currentTimeMillis()));

        if (expired) {
            Logger.info("LOGSDK_QueuedCommand", "command expired: searchTag: " + command.filter);
        }
        return expired;
    }
}
