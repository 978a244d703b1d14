/*
 * Wraps a SimpleExoPlayer and forwards its events to one ListenerMux, which it also gives a back
 * reference so the mux can read buffering and hand the player to error callbacks. setUri clears
 * the mux's prepared flag so the next ready state is reported as a new preparation. Duration is
 * clamped to zero while unknown.
 */
package com.tencent.shortvideoplayer.player.exo2;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * One ExoPlayer instance; its events go to the {@link ListenerMux} set on it.
 */
public class ExoMediaPlayer {

    private final SimpleExoPlayer player;
    private ListenerMux listenerMux;

    public ExoMediaPlayer(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
    }

    /**
     * Replacing the mux first unregisters the old one; passing null only detaches.
     */
    public void setListenerMux(ListenerMux listenerMux) {
        if (this.listenerMux != null) {
            player.removeListener(this.listenerMux);
        }
        this.listenerMux = listenerMux;
        if (listenerMux != null) {
            listenerMux.setPlayer(this);
            player.addListener(listenerMux);
        }
    }

    public void setSurface(Surface surface) {
        // Null detaches the player from any surface.
        if (surface == null) {
            player.clearVideoSurface();
        } else {
            player.setVideoSurface(surface);
        }
    }

    public void setUri(Uri uri) {
        if (listenerMux != null) {
            // Makes ListenerMux report onPrepared again for this media.
            listenerMux.setPrepared(false);
        }
        player.setMediaItem(MediaItem.fromUri(uri));
        // Loading starts here; playback waits until playWhenReady is true.
        player.prepare();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    /**
     * Plays the current media again from its start; false when nothing was set.
     */
    public boolean restart() {
        if (player.getCurrentMediaItem() == null) {
            return false;
        }
        // After stop() the player is idle and must be prepared again before the seek can play.
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            player.prepare();
        }
        player.seekTo(0);
        player.setPlayWhenReady(true);
        return true;
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        // The ExoPlayer cannot be used after this; ExoTextureVideoView drops its reference and
        // makes a new one when needed.
        player.release();
    }

    public float getVolume() {
        return player.getVolume();
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    public long getDuration() {
        long duration = player.getDuration();
        // ExoPlayer reports an unknown duration as a negative value, shown here as 0.
        return duration < 0 ? 0 : duration;
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getBufferedPercent() {
        return player.getBufferedPercentage();
    }

    public int getPlaybackState() {
        return player.getPlaybackState();
    }
}
