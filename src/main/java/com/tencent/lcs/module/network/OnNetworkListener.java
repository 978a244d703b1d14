package com.tencent.lcs.module.network;

/** Told when the network goes away or comes back over Wi-Fi or a mobile network. */
public interface OnNetworkListener {
    void onNetworkClosed();

    void onWifiConnected();

    void onMobileConnected();
}
