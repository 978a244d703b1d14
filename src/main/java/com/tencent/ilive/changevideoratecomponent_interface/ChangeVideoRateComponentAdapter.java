/*
 * Gives the video rate component the logger it writes through.
 */
package com.tencent.ilive.changevideoratecomponent_interface;

import com.tencent.falco.base.libapi.log.LogInterface;

public interface ChangeVideoRateComponentAdapter {
    LogInterface getLogger();
}
