/*
 * Host-supplied source for the end screen: reporting, logging, cover and avatar URLs, anchor name,
 * an optional dialog message and whether the sale section shows.
 */
package com.tencent.tencentlive.uicomponents.liveover;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface LiveOverAdapter {
    DataReportInterface getDataReport();

    LogInterface getLogger();

    String getCoverUrl();
    String getAvatarUrl();
    String getAnchorName();
    String getDialogMessage();
    boolean isSaleVisible();
}
