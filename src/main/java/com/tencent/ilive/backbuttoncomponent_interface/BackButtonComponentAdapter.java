package com.tencent.ilive.backbuttoncomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;

/**
 * What the back button asks of its host: the click action, and what its click report carries.
 */
public interface BackButtonComponentAdapter {

    void onBackButtonClick();

    String getProgramId();

    DataReportInterface getDataReporter();
}
