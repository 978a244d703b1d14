package com.tencent.mediasdk.interfaces;

/**
 * Receiver of a room's audio stream.
 */
public interface IAudioReceiver extends IReceiver {
}
