/*
 * Declares a callback that takes the previous and the current NetworkState.
 */
package com.tencent.base.os.info;

public interface NetworkStateListener {

    void onNetworkStateChanged(NetworkState oldInfo, NetworkState info);
}
