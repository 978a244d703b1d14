/*
 * Deletes the log file once an upload reports any result, success or failure, then passes the same
 * task, code and message on to the callback held by the owning FileUploadTask.
 */
package com.tencent.mtt.log.internal.report;

import com.tencent.mtt.log.internal.task.BaseTask;
import com.tencent.mtt.log.internal.task.TaskCallback;

import java.io.File;

public class FileUploadCallback implements TaskCallback {

    public final File file;
    public final FileUploadTask owner;

    public FileUploadCallback(FileUploadTask owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onResult(BaseTask task, int resultCode, String resultMsg) {
        // 一旦确定了日志文件发送成功或者失败，就删除日志文件

        file.delete();

        // 通知外部的回调
        BaseTask.notifyCallback(FileUploadTask.getCallback(owner), task, resultCode, resultMsg);
    }
}
