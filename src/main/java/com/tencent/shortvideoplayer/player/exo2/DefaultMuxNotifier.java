package com.tencent.shortvideoplayer.player.exo2;

/**
 * A notifier for callers that listen to a few events only. On an error the player has already
 * gone idle, so nothing more is done here.
 */
public class DefaultMuxNotifier extends ListenerMux.Notifier {

    @Override
    public void onExoPlayerError(ExoMediaPlayer player, Exception exception) {
    }
}
