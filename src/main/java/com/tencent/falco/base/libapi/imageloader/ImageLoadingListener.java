package com.tencent.falco.base.libapi.imageloader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Callbacks receive a plain View, not an ImageView. Failures arrive as a String reason rather than
 * a Throwable, so only text is passed on.
 */
public interface ImageLoadingListener {
    /**
     * Is called when image loading task was started
     *
     * @param imageUri Image URI
     * @param view     View for image
     */
    void onLoadingStarted(String imageUri, View view);

    /**
     * Is called when an image is successfully loaded
     *
     * @param imageUri   Image URI
     * @param view       View for image
     * @param loadedImage Loaded image
     */
    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    /**
     * Is called when an error was occurred during image loading
     *
     * @param imageUri   Image URI
     * @param view       View for image
     * @param failReason
     */
    void onLoadingFailed(String imageUri, View view,
                         String failReason);

    /**
     * Is called if image loading task was cancelled for some reason
     *
     * @param imageUri Image URI
     * @param view     View for image
     */
    void onLoadingCancelled(String imageUri, View view);
}
