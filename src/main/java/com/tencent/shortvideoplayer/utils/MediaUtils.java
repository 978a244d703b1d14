package com.tencent.shortvideoplayer.utils;

/**
 * Where the video being played was opened from, sent with the play reports.
 */
public class MediaUtils {
    public static String sourceType = "";
}
