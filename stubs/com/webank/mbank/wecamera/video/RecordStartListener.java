// Stand-in for WeBank's camera SDK (com.webank.mbank.wecamera) record start callback.
package com.webank.mbank.wecamera.video;

public interface RecordStartListener {
    void onRecordStart(RecordResult result);
}
