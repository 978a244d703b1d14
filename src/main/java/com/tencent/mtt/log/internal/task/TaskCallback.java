package com.tencent.mtt.log.internal.task;

/**
 * Task执行结果回调
 */

public interface TaskCallback {

    /**
     *
     * @param task    产生这个回调的任务对象
     * @param resultCode  结果码
     * @param resultMsg   结果消息
     */
    void onResult(BaseTask task, int resultCode, String resultMsg);
}
