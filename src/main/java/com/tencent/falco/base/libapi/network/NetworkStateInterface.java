package com.tencent.falco.base.libapi.network;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Tells its listeners when the connection comes, goes or changes between wifi and mobile.
 */
public interface NetworkStateInterface extends ServiceBaseInterface {
    void setAdapter(NetworkStateAdapter adapter);

    void addNetworkListener(OnNetworkListener listener);

    void removeNetworkListener(OnNetworkListener listener);
}
