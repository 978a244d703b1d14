/*
 * Adapter interface whose one method gives the caller a LogInterface to log through.
 */
package com.tencent.ilive.locationcomponent_interface;

import com.tencent.falco.base.libapi.log.LogInterface;

public interface LocationComponentAdapter {
    LogInterface getLogger();
}
