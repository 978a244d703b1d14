/*
 * Host hook through which the component gets its logger.
 */
package com.tencent.tencentlive.uicomponents.playcomponent;

import com.tencent.falco.base.libapi.log.LogInterface;

public interface PlayAdapter {
    LogInterface getLogger();
}
