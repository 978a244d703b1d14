package com.tencent.ilive.opensdk.linkmicinterface;

/**
 * A link-mic session the live service starts, mutes and stops.
 */
public interface LinkMicInterface extends com.tencent.ilivesdk.interfaces.LinkMicInterface {
    void startLinkMic();

    void stopLinkMic();

    boolean enableReceiveAudio(boolean enable);

    void release();
}
