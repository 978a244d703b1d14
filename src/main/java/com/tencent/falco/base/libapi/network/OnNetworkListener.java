/*
 * Called on each connectivity change with whether the device is connected and whether it is on
 * wifi.
 */
package com.tencent.falco.base.libapi.network;

public interface OnNetworkListener {
    void onNetWorkChange(boolean isConnected, boolean isWifi);
}
