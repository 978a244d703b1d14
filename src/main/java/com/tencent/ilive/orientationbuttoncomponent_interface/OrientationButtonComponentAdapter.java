/*
 * Host callbacks the button needs: current orientation, switching it, and the program id and
 * reporter for click reports.
 */
package com.tencent.ilive.orientationbuttoncomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;

public interface OrientationButtonComponentAdapter {

    void switchOrientation();

    boolean isPortrait();

    String getProgramId();

    DataReportInterface getDataReport();
}
