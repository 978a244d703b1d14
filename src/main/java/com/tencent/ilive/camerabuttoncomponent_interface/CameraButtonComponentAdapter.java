/*
 * Callbacks the camera button calls on its host: the label text, the click handler, and the object
 * used for data reporting.
 */
package com.tencent.ilive.camerabuttoncomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;

public interface CameraButtonComponentAdapter {

    /**
     * 获取文案
     */
    String getText();

    void onCameraButtonClick();

    DataReportInterface getDataReporter();
}
