/*
 * Receives the result of a cancelled recording through onRecordCancel.
 */
package com.webank.mbank.wecamera.video;

public interface RecordCancelListener {

    void onRecordCancel(RecordResult result);
}
