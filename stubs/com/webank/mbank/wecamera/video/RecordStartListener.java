// Stand-in for WeBank's camera library (com.webank.mbank.wecamera.video.RecordStartListener): told when a recording starts.
package com.webank.mbank.wecamera.video;

public interface RecordStartListener {
    void onRecordStart(RecordResult result);
}
