/*
 * Keeps at most one MediaPlayer, which open creates only when both a URI and a Surface exist and
 * which release frees. playWhenReady records that playback was asked for, and prepared marks that
 * the current player finished async preparation. Playback starts from whichever of start,
 * onPrepared or onSurfaceTextureAvailable finds the other conditions already met. When the texture
 * is destroyed, the player and surface are freed but playWhenReady is kept, so a new texture opens
 * the video again from the beginning.
 */
package com.tencent.misc.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.component.core.log.LogUtil;

import java.io.IOException;

/**
 * Plays a video into a TextureView (so it can sit under other views, as the login screen's
 * background does). start before the surface exists plays once it is there.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    static final String TAG = "TextureVideoView";

    /**
     * Non-null only between open and release, and it may still be preparing.
     */
    MediaPlayer player;
    Surface surface;
    Uri uri;
    /**
     * Survives release, so a later surface or onPrepared still knows to play. Only stopPlayback
     * clears it.
     */
    boolean playWhenReady;
    /**
     * Set only by the current player's onPrepared, and reset by open before each new player.
     */
    boolean prepared;
    boolean disallowAudioFocus;
    /**
     * Both listeners are read only in open, so setting them while a player exists affects the next
     * player, not the current one.
     */
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnInfoListener infoListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /** true plays without taking the audio focus from other apps. */
    public void setDisallowRequestAudioFocus(boolean disallow) {
        disallowAudioFocus = disallow;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // Drops the current player. Nothing reopens until start is called or a new surface arrives
        // while playWhenReady is still set.
        release();
    }

    public void start() {
        playWhenReady = true;
        if (player != null) {
            // A player that is not yet prepared is left alone, and its onPrepared starts it
            // because playWhenReady is now true.
            if (prepared) {
                player.start();
            }
        } else {
            // Without a surface, open returns at once and onSurfaceTextureAvailable opens the
            // player later.
            open();
        }
    }

    public void stopPlayback() {
        playWhenReady = false;
        release();
    }

    void open() {
        if (uri == null || surface == null) {
            return;
        }
        if (!disallowAudioFocus) {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                // Focus is requested on every open with no change listener, so this view does not
                // react when focus moves to another app.
                am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
        player = new MediaPlayer();
        prepared = false;
        try {
            player.setDataSource(getContext(), uri);
        } catch (IOException e) {
            // On a data source failure the player is freed so a later start can try again.
            // playWhenReady stays set.
            LogUtil.error(TAG, "can't open " + uri + ": " + e);
            release();
            return;
        }
        player.setSurface(surface);
        // The listeners are attached before prepareAsync because preparation may finish at any
        // moment after that call.
        player.setOnCompletionListener(completionListener);
        player.setOnInfoListener(infoListener);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
        player.prepareAsync();
    }

    void release() {
        if (player != null) {
            // prepared is not touched here. open resets it before the next player is used.
            player.release();
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Each texture gets its own Surface wrapper, which onSurfaceTextureDestroyed frees.
        surface = new Surface(texture);
        if (playWhenReady) {
            open();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets TextureView release the texture now, since the player and surface
        // drawing to it have already been freed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
