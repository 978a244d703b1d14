package com.tencent.mediasdk.interfaces;

/**
 * A unit of media (an audio or video frame) passed between receivers, senders and renders.
 */
public interface IAVFrame {
}
