/*
 * Receives the result of a stopped recording through onRecordStop.
 */
package com.webank.mbank.wecamera.video;

public interface RecordStopListener {

    void onRecordStop(RecordResult result);
}
