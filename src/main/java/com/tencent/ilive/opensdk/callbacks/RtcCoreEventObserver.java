/*
 * Implements ICoreEventObserver with an onEvent that ignores both the event id and the map.
 */
package com.tencent.ilive.opensdk.callbacks;

import com.tencent.ilive.opensdk.coreinterface.ICoreEventObserver;

import java.util.Map;

public class RtcCoreEventObserver implements ICoreEventObserver {
    @Override
    public void onEvent(int i, Map<String, Object> map) {

    }
}
