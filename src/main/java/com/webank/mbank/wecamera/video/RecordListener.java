/*
 * Base class with empty callbacks for progress, start, stop and cancel, so a subclass overrides
 * only the events it needs. WeRecordController reads one from the record config and calls it.
 */
package com.webank.mbank.wecamera.video;

/**
 * RecordListeners
 */
public abstract class RecordListener implements RecordCancelListener, RecordStartListener,
        RecordStopListener {

    /***
     * 录制的进度回调
     * 
     * @param progress
     */
    public void onProgress(int progress) {
    }

    /**
     * 录制开始回调
     *
     * @param result recordResult
     */
    @Override
    public void onRecordStart(RecordResult result) {
    }

    @Override
    public void onRecordStop(RecordResult result) {

    }

    @Override
    public void onRecordCancel(RecordResult result) {

    }
}
