/*
 * A TextureView that owns its drawing surface and makes its ExoMediaPlayer lazily in initPlayer,
 * copying the stored mux, volume and surface into each new player. release and suspend drop the
 * player but keep the last URI, so resume and restart can rebuild it; the rebuilt player starts
 * from the beginning. Surface texture callbacks push the surface to the player and to the mux, or
 * take it away.
 */
package com.tencent.shortvideoplayer.player.exo2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.tencent.shortvideoplayer.player.exo2api.VideoViewApi;

/**
 * A TextureView that plays a video with an {@link ExoMediaPlayer}. The player is made on first
 * use and again after {@link #suspend()} or {@link #release()}.
 */
public class ExoTextureVideoView extends TextureView implements VideoViewApi, TextureView.SurfaceTextureListener {

    /**
     * Null until first use and again after release.
     */
    private ExoMediaPlayer player;
    private ListenerMux listenerMux;
    /**
     * Null until the texture is available and after it is destroyed.
     */
    private Surface surface;
    /**
     * Kept across release so resume and restart can reload it.
     */
    private Uri videoUri;
    /**
     * Applied to every player made later.
     */
    private float volume = 1f;

    public ExoTextureVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public ExoTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setListenerMux(ListenerMux listenerMux) {
        // Stored so that a player made later gets the same mux.
        this.listenerMux = listenerMux;
        if (player != null) {
            player.setListenerMux(listenerMux);
        }
    }

    /**
     * Does nothing when a player exists; a null surface leaves the new player without one until
     * the texture appears.
     */
    public void initPlayer() {
        if (player != null) {
            return;
        }
        player = new ExoMediaPlayer(getContext());
        player.setListenerMux(listenerMux);
        player.setVolume(volume);
        player.setSurface(surface);
    }

    public void setVideoUrl(String url) {
        setVideoUri(Uri.parse(url));
        // Unlike setVideoUri, this also starts playing once ready.
        start();
    }

    @Override
    public void setVideoUri(Uri uri) {
        videoUri = uri;
        initPlayer();
        // Pushes the current surface, which may still be null.
        player.setSurface(surface);
        player.setUri(uri);
    }

    @Override
    public void start() {
        initPlayer();
        // With no URI set, this only makes the player; nothing plays until a URI is given.
        player.setPlayWhenReady(true);
    }

    @Override
    public void seekTo(long milliSeconds) {
        if (player != null) {
            player.seekTo(milliSeconds);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void pause() {
        if (player != null) {
            // Keeps the player and its position; only the play flag drops.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void resume() {
        // After release or suspend, the player is rebuilt from the last URI and plays from its
        // start.
        if (player == null && videoUri != null) {
            setVideoUri(videoUri);
        }
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public boolean restart() {
        // With no player and no URI there is nothing to restart, so false.
        if (player == null) {
            if (videoUri == null) {
                return false;
            }
            setVideoUri(videoUri);
        }
        return player.restart();
    }

    @Override
    public void stopPlayback(boolean clearSurface) {
        if (player == null) {
            return;
        }
        // Stop leaves the player idle with its media kept, so restart can prepare it again.
        player.stop();
        if (clearSurface) {
            // The Surface object itself is kept and used again by the next setVideoUri.
            player.setSurface(null);
        }
    }

    @Override
    public void suspend() {
        release();
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public float getVolume() {
        // Without a player the stored volume is reported.
        return player != null ? player.getVolume() : volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferedPercent() {
        return player != null ? player.getBufferedPercent() : 0;
    }

    @Override
    public int getPlaybackState() {
        // Without a player the view reports ExoPlayer's idle state, and the getters above report
        // zero.
        return player != null ? player.getPlaybackState() : Player.STATE_IDLE;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface wraps the texture; the mux keeps it to pass to the first-frame callback
        // and tells its notifier a surface is there.
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setSurface(surface);
        }
        if (listenerMux != null) {
            listenerMux.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is detached before the surface is released, so it never draws into a released
        // surface.
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (listenerMux != null) {
            listenerMux.setSurface(null);
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
