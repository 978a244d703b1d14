/*
 * Receives link-mic events as an integer id plus a map of parameters.
 */
package com.tencent.ilive.opensdk.linkmicinterface;

import java.util.Map;

public interface LinkMicEventListener4User {
    void onEvent(int eventId, Map<String, Object> params);
}
