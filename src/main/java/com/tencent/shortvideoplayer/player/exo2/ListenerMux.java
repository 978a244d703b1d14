/*
 * Registered on an ExoPlayer through ExoMediaPlayer.setListenerMux, it turns ExoPlayer callbacks
 * into calls on one Notifier and on an optional completion listener. A prepared flag, cleared by
 * each setUri, makes onPrepared fire once per media. The surface set by the view travels with the
 * first-frame callback. An end of playback counts as completion only when the notifier agrees.
 */
package com.tencent.shortvideoplayer.player.exo2;

import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.tencent.shortvideoplayer.player.exo2outsidelistener.OnCompletionListener;

/**
 * Takes the events of an {@link ExoMediaPlayer} and hands them to its {@link Notifier} and to the
 * outside completion listener.
 */
public class ListenerMux implements Player.Listener {

    /**
     * How close to the end (ms) the position may be for an end of playback to count as completion.
     */
    private static final long COMPLETED_DURATION_LEEWAY = 1000;

    /**
     * Fixed at construction and called without null checks, so it must not be null.
     */
    private final Notifier notifier;
    private OnCompletionListener onCompletionListener;
    /**
     * Set when the mux is attached; until then the buffering and loading callbacks are skipped.
     */
    private ExoMediaPlayer player;
    private Surface surface;
    /**
     * Cleared by each setUri; set on the first ready state after it.
     */
    private boolean prepared;

    public ListenerMux(Notifier notifier) {
        this.notifier = notifier;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    void setPlayer(ExoMediaPlayer player) {
        this.player = player;
    }

    void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    void setSurface(Surface surface) {
        this.surface = surface;
        // The notifier hears true when a surface appears and false when it goes.
        notifier.onSurfaceTextureAvailableChanged(surface != null);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_BUFFERING && player != null) {
            // Reports the buffered share as buffering begins.
            notifier.onBufferProgress(player.getBufferedPercent());
        } else if (state == Player.STATE_READY && !prepared) {
            // Later ready states are not reported again. Example: setUri, buffering, ready
            // (onPrepared), buffering after a seek, ready (nothing).
            prepared = true;
            notifier.onPrepared();
        } else if (state == Player.STATE_ENDED) {
            // The base Notifier always agrees, so every end counts unless a subclass overrides
            // shouldNotifyCompletion.
            if (notifier.shouldNotifyCompletion(COMPLETED_DURATION_LEEWAY)) {
                notifier.onMediaPlaybackEnded();
                // The outside listener hears the end after the notifier.
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        if (player != null) {
            notifier.onBufferUpdated(player.getBufferedPercent());
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The player is null if this mux was never attached.
        notifier.onExoPlayerError(player, error);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // Only seeks count; other position jumps are ignored.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            notifier.onSeekComplete();
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        notifier.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees,
                videoSize.pixelWidthHeightRatio);
    }

    @Override
    public void onRenderedFirstFrame() {
        // The surface is null if none has been set or the texture was destroyed.
        notifier.onRenderedFirstFrame(surface);
    }

    /**
     * What the owner of the mux hears from the player.
     */
    public abstract static class Notifier {

        public void onBufferUpdated(int percent) {
        }

        public void onBufferProgress(int percent) {
        }

        /**
         * Whether an end of playback with the position this close (ms) to the end is a completion.
         */
        public boolean shouldNotifyCompletion(long rewindMs) {
            return true;
        }

        /**
         * The only abstract callback, so every notifier must decide what an error does.
         */
        public abstract void onExoPlayerError(ExoMediaPlayer player, Exception exception);

        public void onMediaPlaybackEnded() {
        }

        public void onSeekComplete() {
        }

        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }

        public void onPrepared() {
        }

        public void onSurfaceTextureAvailableChanged(boolean surfaceTextureAvailable) {
        }

        public void onRenderedFirstFrame(Surface surface) {
        }
    }
}
