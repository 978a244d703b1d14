package com.tencent.shortvideoplayer.player;

import android.content.Context;

import com.tencent.shortvideoplayer.player.exo2.ExoTextureVideoView;
import com.tencent.shortvideoplayer.player.exo2api.VideoViewApi;

/**
 * Makes the video views of the short video player.
 */
public class VideoViewFactory {

    private static VideoViewFactory instance;

    private final Context context;

    private VideoViewFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VideoViewFactory getInstance(Context context) {
        if (instance == null) {
            instance = new VideoViewFactory(context);
        }
        return instance;
    }

    /**
     * Every type plays through ExoPlayer on a texture view.
     */
    public VideoViewApi createVideoView(int type) {
        return new ExoTextureVideoView(context);
    }
}
