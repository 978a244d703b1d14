package com.tencent.interfaces;

/**
 * The sending side of the device wrapper (video and audio senders).
 */
public interface ISenderManager {
}
