package com.tencent.impl.videorender;

import android.graphics.Bitmap;
import android.util.SparseArray;

/**
 * Holds the still pictures shown in place of video, by sub-view index.
 */
public class VideoViewHelper {
    public static VideoViewHelper instance = new VideoViewHelper();

    public SparseArray<Bitmap> bitmaps = new SparseArray<>();

    public static VideoViewHelper getInstance() {
        return instance;
    }

    public synchronized void setBitmap(int index, Bitmap bitmap) {
        bitmaps.put(index, bitmap);
    }
}
