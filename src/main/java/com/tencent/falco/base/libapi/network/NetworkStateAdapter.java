/*
 * Gives the network state service a logger from its host.
 */
package com.tencent.falco.base.libapi.network;

import com.tencent.falco.base.libapi.log.LogInterface;

public interface NetworkStateAdapter {
    LogInterface getLogger();
}
