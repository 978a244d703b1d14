package com.tencent.shortvideoplayer.player.exo2api;

import android.net.Uri;
import android.view.View;

import com.tencent.shortvideoplayer.player.exo2.ListenerMux;

/**
 * A view that plays a video; its player's events go to the {@link ListenerMux} it is given.
 */
public interface VideoViewApi {

    View getView();

    void setListenerMux(ListenerMux listenerMux);

    void start();

    void setVideoUri(Uri uri);

    void seekTo(long milliSeconds);

    boolean isPlaying();

    void pause();

    void resume();

    boolean restart();

    void stopPlayback(boolean clearSurface);

    void suspend();

    void release();

    long getDuration();

    long getCurrentPosition();

    int getBufferedPercent();

    int getPlaybackState();
}
