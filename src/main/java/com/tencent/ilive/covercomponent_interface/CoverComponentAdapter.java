/*
 * Supplies a cover component with host data and services: a layout mode, user and room
 * identifiers, and the toast, log, login, image loader and data report interfaces.
 */
package com.tencent.ilive.covercomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;

public interface CoverComponentAdapter {
    int getCoverLayoutMode();

    String getUserId();

    long getRoomId();

    ToastInterface getToast();

    LogInterface getLogger();

    LoginServiceInterface getLoginService();

    ImageLoaderInterface getImageLoader();

    DataReportInterface getDataReport();
}
