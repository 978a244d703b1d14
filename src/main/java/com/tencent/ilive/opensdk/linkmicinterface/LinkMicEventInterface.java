package com.tencent.ilive.opensdk.linkmicinterface;

/**
 * A link-mic session that tells listeners of its events.
 */
public interface LinkMicEventInterface extends com.tencent.ilivesdk.interfaces.LinkMicEventInterface {
    void registerEventListener(LinkMicEventListener4User listener);

    void unregisterEventListener(LinkMicEventListener4User listener);
}
