/*
 * Callback contract for link-mic events, each carrying an event code, an id and a string payload.
 */
package com.tencent.impl.linkmic;

public interface LinkMicEventListener {
    void onLinkMicEvent(int event, int id, String data);
}
