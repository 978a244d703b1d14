/*
 * Outcome of a record operation: a success flag, the config used and the output path. The setters
 * return the same object, which lets the factory of build it in one chained expression. A fresh
 * instance has success false and a null config and path.
 */
package com.webank.mbank.wecamera.video;

import com.webank.mbank.wecamera.video.config.RecordConfig;

public class RecordResult {

    // record video result
    public boolean success;
    // record video config;
    public RecordConfig config;
    // record video path;
    public String path;

    public static RecordResult of(boolean success, RecordConfig config, String path) {
        return new RecordResult().setSuccess(success).setConfig(config).setPath(path);
    }

    public RecordConfig getConfig() {
        return config;
    }


    public RecordResult setPath(String path) {
        this.path = path;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public RecordResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public RecordResult setConfig(RecordConfig config) {
        this.config = config;
        return this;
    }
}
