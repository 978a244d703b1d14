package com.webank.mbank.wecamera.video;

import com.webank.mbank.wecamera.video.config.RecordConfig;

/**
 * Each operation returns a Result. Whether get() blocks depends on the implementation.
 */
public interface CameraRecorder {

    /**
     * 开始录制
     * @param result the config to record
     * @param path the path to output record file.
     * @return recorder result
     */
    Result<RecordResult> startRecord(RecordConfig result,String path);

    /**
     * 停止录制
     * 
     * @return if stop success 
     */
    Result<RecordResult> stopRecord();
    
    /**
     * 停止录制并且取消这次录制
     * @return if stop success 
     */
    Result<RecordResult> cancelRecord();
    
    /**
     * is recording
     * @return is recording
     */
    boolean isRecording();
}
