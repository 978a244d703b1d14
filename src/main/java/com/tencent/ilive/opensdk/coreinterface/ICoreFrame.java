package com.tencent.ilive.opensdk.coreinterface;

/**
 * A frame (video, image or audio) handed along the media chain.
 */
public interface ICoreFrame {
}
