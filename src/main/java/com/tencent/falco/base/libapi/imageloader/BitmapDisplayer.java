package com.tencent.falco.base.libapi.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Strategy held by DisplayImageOptions; it stays null when the builder never sets one.
 */
public interface BitmapDisplayer {

    /**
     * Displays bitmap in {@link ImageView}
     */
    void display(ImageView imageView, Bitmap bitmap);
}
