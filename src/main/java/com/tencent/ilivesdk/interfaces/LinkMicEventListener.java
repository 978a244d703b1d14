package com.tencent.ilivesdk.interfaces;

import java.util.Map;

/**
 * Hears the events of a link-mic user, with the event's parameters by name.
 */
public interface LinkMicEventListener {
    void onEvent(int event, Map<String, Object> params);
}
