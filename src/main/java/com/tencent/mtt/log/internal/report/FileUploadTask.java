/*
 * Uploads the log file that belongs to a queued command, and removes the file afterwards. doWork
 * finds the file from the command, stores its length on the command, and hands it to uploadFile.
 * uploadFile builds the metadata map and submits an HttpUploadTask to the shared TaskExecutor. The
 * upload runs on a pool thread, and its result comes back through FileUploadCallback.
 */
package com.tencent.mtt.log.internal.report;

import com.tencent.mtt.log.internal.AppInfo;
import com.tencent.mtt.log.internal.command.LogCommand;
import com.tencent.mtt.log.internal.exception.TaskException;
import com.tencent.mtt.log.internal.file.LogFileHelper;
import com.tencent.mtt.log.internal.logging.Logger;
import com.tencent.mtt.log.internal.task.CallbackTask;
import com.tencent.mtt.log.internal.task.TaskCallback;
import com.tencent.mtt.log.internal.task.TaskExecutor;
import com.tencent.mtt.log.util.Preconditions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 把文件上传到服务器，并在结束后删除文件（无论结果成功或者失败）
 */

public class FileUploadTask extends CallbackTask {

    /**
     * The queued command whose LogCommand selects the file and receives its size; the constructor
     * rejects null.
     */
    public final QueuedCommand callback2;

    public FileUploadTask(QueuedCommand callback, TaskCallback callback1) {
        super(callback1);
        Preconditions.checkNotNull(callback);
        this.callback2 = callback;
    }

    public static TaskCallback getCallback(FileUploadTask task) {
        return task.callback;
    }

    public static void uploadFile(LogCommand command, File file, TaskCallback callback)
            throws TaskException {
        Logger.debug("LOGSDK_FileUploadTask", "uploadFile");
        // 组装参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("guid", AppInfo.INSTANCE.getGuid());
        params.put("project", AppInfo.INSTANCE.getProject());
        params.put("version", AppInfo.INSTANCE.getVersionName());
        params.put("filter", command.filter);
        params.put("filename", file.getName());

        // If the pool rejects the task, the TaskException leaves doWork, and CallbackTask then
        // reports failure. The file is kept in that case, because FileUploadCallback never runs.
        TaskExecutor.INSTANCE.submit(new HttpUploadTask("https://logs.example/upload",
                file,
                params,
                callback));
    }

    @Override
    public void doWork() throws TaskException {

        File file = LogFileHelper.getLogFile(LogFileHelper.getLogDir(), callback2.command);

        // file.length() gives 0 for a missing file; HttpUploadTask then sends the POST without a
        // body.
        callback2.command.fileSize = file.length();

        // doWork returns as soon as the upload is queued, so CallbackTask sets state 2 before the
        // upload has finished.
        uploadFile(callback2.command, file, new FileUploadCallback(this, file));
    }
}
