package com.tencent.shortvideoplayer.utils;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Sorts player errors: 1 for an error of the player itself, 0 for any other exception.
 */
public class ExoPlayerExceptionUtil {

    public static int getExceptionType(Exception exception) {
        return exception instanceof ExoPlaybackException ? 1 : 0;
    }
}
