/*
 * Receives events as an integer id plus a map of named values.
 */
package com.tencent.ilive.opensdk.coreinterface;

import java.util.Map;

public interface ICoreEventObserver {
    void onEvent(int eventId, Map<String, Object> eventInfo);
}
