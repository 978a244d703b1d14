/*
 * Gives the gift switch component the logger it writes state changes to.
 */
package com.tencent.ilive.switchgiftcomponent_interface;

import com.tencent.falco.base.libapi.log.LogInterface;

public interface SwitchGiftComponentAdapter {
    LogInterface getLogger();
}
