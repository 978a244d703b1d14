/*
 * Gives float-window permission code a data reporter and a host proxy.
 */
package com.tencent.falco.base.libapi.floatwindow;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;

public interface FloatWindowPermissionAdapter {
    DataReportInterface getReporter();
    HostProxyInterface getHostProxy();
}
