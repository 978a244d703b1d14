/*
 * Stores the Android context and the three adapters a player is built from in public fields. Each
 * setter only stores its argument, replacing any earlier one. onDestroy clears the context and the
 * preload adapter but leaves the builder and player-service adapters set.
 */
package com.tencent.ilivesdk.avplayerbuilderservice;

import android.content.Context;

import com.tencent.ilivesdk.avplayerbuilderservice_interface.AVPlayerBuilderServiceInterface;
import com.tencent.ilivesdk.avplayerbuilderservice_interface.AVPlayerServiceBuilderAdapter;
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerPreloadAdapter;
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerServiceAdapter;

public class AVPlayerBuilderService implements AVPlayerBuilderServiceInterface {
    public Context context;
    public AVPlayerServiceBuilderAdapter serviceBuilderAdapter;
    public AVPlayerServiceAdapter playerServiceAdapter;
    /**
     * Stays null while preloading is off.
     */
    public AVPlayerPreloadAdapter preloadAdapter;

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // After destroy, preloadAdapter and context are null, so any code that reads them later
        // must expect null.
        preloadAdapter = null;
        context = null;
    }

    @Override
    public void setServiceBuilderAdapter(AVPlayerServiceBuilderAdapter adapter) {
        serviceBuilderAdapter = adapter;
    }

    @Override
    public void setPlayerServiceAdapter(AVPlayerServiceAdapter adapter) {
        playerServiceAdapter = adapter;
    }

    @Override
    public void setPreloadAdapter(AVPlayerPreloadAdapter adapter) {
        preloadAdapter = adapter;
    }
}
