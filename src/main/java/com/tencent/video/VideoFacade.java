/*
 * Static entry points that create a new VideoDecoder or VideoEncoder for each call and start it.
 */
package com.tencent.video;

import android.content.Context;

import com.tencent.video.util.FileUtils2;

public class VideoFacade {
    /**
     * Always decodes as H.264 from a stream opened by FileUtils2; returns 0 at once while decoding
     * continues on the looper thread.
     */
    public static int decodeFromContext(Context context, String streamPath, DecodeCallback callback) {
        VideoDecoder decoder = new VideoDecoder(callback);
        decoder.decodeStream("video/avc", FileUtils2.openStream(context, streamPath));
        return 0;
    }

    /**
     * Returns 0 whatever the outcome; success or failure reaches the caller only through
     * onFinished.
     */
    public static int encodeMovie(String inputFileName, EncodeParams params, EncodeCallback callback) {
        VideoEncoder encoder = new VideoEncoder(callback);
        encoder.generateMovieWithParams(inputFileName, params);
        return 0;
    }


    public static int decodeFromFile(String mimeType, String streamPath, DecodeCallback callback) {
        VideoDecoder decoder = new VideoDecoder(callback);
        decoder.decodePath(mimeType, streamPath);
        return 0;
    }
}
