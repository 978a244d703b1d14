/*
 * Takes a preview callback and can be started and stopped.
 */
package com.webank.mbank.wecamera.preview;

public interface PreviewProcessor {

    void setPreviewCallback(WePreviewCallback previewCallback);

    void start();

    void stop();
}
