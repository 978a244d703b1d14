package com.tencent.ilive.beautybuttoncomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;

/**
 * What the beauty button asks of its host, as the camera button does.
 */
public interface BeautyButtonComponentAdapter {

    /**
     * The text its click report carries.
     */
    String getText();

    void onBeautyButtonClick();

    DataReportInterface getDataReporter();
}
