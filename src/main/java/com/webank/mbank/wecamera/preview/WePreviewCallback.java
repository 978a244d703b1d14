/*
 * Callback that is handed a Frame through onPreviewFrame.
 */
package com.webank.mbank.wecamera.preview;

public interface WePreviewCallback {
    void onPreviewFrame(Frame frame);
}
