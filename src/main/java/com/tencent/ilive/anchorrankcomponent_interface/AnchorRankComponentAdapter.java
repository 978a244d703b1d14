/*
 * What the anchor rank component needs from its host: a logger and a data reporter for its events.
 */
package com.tencent.ilive.anchorrankcomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface AnchorRankComponentAdapter {
    LogInterface getLogger();

    DataReportInterface getDataReporter();
}
