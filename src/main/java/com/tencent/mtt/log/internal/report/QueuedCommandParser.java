/*
 * Converts queued commands to and from one text form. Each command becomes five ';'-separated
 * fields followed by '|', and parseQueuedCommand reads back one such entry. Both methods must keep
 * the same field order: LogCommand text, retry count, command type, creation date, file id.
 */
package com.tencent.mtt.log.internal.report;

import android.text.TextUtils;

import com.tencent.mtt.log.internal.command.LogCommand;
import com.tencent.mtt.log.internal.command.LogCommandFactory;
import com.tencent.mtt.log.internal.logging.Logger;
import com.tencent.mtt.log.util.DateFormatter;

import java.util.Date;
import java.util.List;

public class QueuedCommandParser {

    public static QueuedCommand parseQueuedCommand( String serializedInfo) {
        if (TextUtils.isEmpty(serializedInfo)) {
            return null;
        }

        // 去除尾部的"|"
        if (serializedInfo.endsWith("|")) {
            // replace removes every '|', so only one entry is expected. "A;0;1;D;5|B;2;1;D;7|"
            // becomes "A;0;1;D;5B;2;1;D;7", which splits into 9 fields and yields null.
            serializedInfo = serializedInfo.replace("|", "");
        }

        String[] contentList = serializedInfo.split(";");
        // 命令内容， 重试次数，入队列时间
        QueuedCommand result = null;
        // Any other field count, such as a command text that contains ';', yields null; a parse
        // error in any field is logged and also yields null.
        if (contentList.length == 5) {
            try {
                LogCommand command = LogCommandFactory.parseCommand(contentList[0]);
                int retryCount = Integer.parseInt(contentList[1]);
                int commandType = Integer.parseInt(contentList[2]);
                long fileid = Long.parseLong(contentList[4]);
                Date createTime = DateFormatter.parse(contentList[3]);

                command.fileId = fileid;
                command.retryCount = retryCount;
                command.commandType = commandType;

                QueuedCommand qCommand = new QueuedCommand(command);
                // The retry count is copied to both objects; serializeCommands writes the
                // LogCommand's copy.
                qCommand.retryCount = retryCount;
                qCommand.createdTime = createTime;
                result = qCommand;
            } catch (Throwable e) {
                Logger.error("LOGSDK_QueuedCommandParser", "parseQueuedCommand failed: ", e);
            }
        }
        return result;
    }

    public static String serializeCommands(List commands) {
        StringBuilder builder = new StringBuilder();
        for (Object aCommand : commands) {
            QueuedCommand command = (QueuedCommand) aCommand;

            builder.append(command.command.toString());

            // 重试次数，命令类型，入队列时间，文件id
            builder.append(";");
            builder.append(command.command.retryCount);
            builder.append(";");
            builder.append(command.command.commandType);
            builder.append(";");
            builder.append(DateFormatter.format(command.createdTime));
            builder.append(";");
            builder.append(command.command.fileId);
            builder.append("|");
        }
        return builder.toString();
    }



}
