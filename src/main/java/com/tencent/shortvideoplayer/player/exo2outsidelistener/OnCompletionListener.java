package com.tencent.shortvideoplayer.player.exo2outsidelistener;

/**
 * Told when the played media reaches its end.
 */
public interface OnCompletionListener {
    void onCompletion();
}
