/*
 * Waits on the controller's latch, which its cancel and stop methods count down, then blocks on
 * the controller's cancel task and passes the result to notifyCancel. When no cancel task exists,
 * as after a stop alone, nothing is sent; a failed task is reported as a null result.
 */
package com.webank.mbank.wecamera.video;

import com.webank.mbank.wecamera.log.WeCameraLogger;

/**
 * Waits for the cancel task of a controller and passes its result to the cancel listener.
 */
public class RecordCancelNotifier implements Runnable {
    public RecordCancelListener cancelListener;
    public WeRecordController controller;

    @Override
    public void run() {
        try {
            controller.latch.await();
        } catch (InterruptedException e) {
            WeCameraLogger.error("WeRecordController", e, "wait record finish latch exception");
        }
        if (controller.cancelTask == null) {
            return;
        }
        RecordResult result;
        try {
            result = controller.cancelTask.get();
        } catch (Exception e) {
            WeCameraLogger.error("WeRecordController", e, "get cancel record result exception");
            result = null;
        }
        controller.notifyCancel(cancelListener, result);
    }
}
