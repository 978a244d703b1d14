package com.tencent.ilivesdk.avplayerbuilderservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerPreloadAdapter;
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerServiceAdapter;

/**
 * Holds what a room's player is built with: the host's adapter, the player's services and, when
 * preloading is on, the preload adapter.
 */
public interface AVPlayerBuilderServiceInterface extends ServiceBaseInterface {
    void setServiceBuilderAdapter(AVPlayerServiceBuilderAdapter adapter);

    void setPlayerServiceAdapter(AVPlayerServiceAdapter adapter);

    void setPreloadAdapter(AVPlayerPreloadAdapter adapter);
}
