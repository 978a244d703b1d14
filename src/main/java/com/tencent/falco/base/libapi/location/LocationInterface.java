/*
 * Declares a location service that reports to a listener set through setLocationListener, with an
 * adapter type supplying a LogInterface.
 */
package com.tencent.falco.base.libapi.location;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface LocationInterface extends ServiceBaseInterface {

    void setLocationListener(LocationListener locationListener);

    interface LocationInterfaceAdapter {
        LogInterface getLog();
    }
}
