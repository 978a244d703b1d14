package com.tencent.mediasdk.interfaces;

/**
 * The sending side of a media SDK; loadAVConfig applies the loaded AV profile to it.
 */
public interface ISenderManager {
    void loadAVConfig();
}
