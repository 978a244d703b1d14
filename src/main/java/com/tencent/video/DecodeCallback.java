/*
 * Receives decode events; returning false from onBitmapReady stops the decoding loop.
 */
package com.tencent.video;

import android.graphics.Bitmap;

public interface DecodeCallback {

    boolean onFrameInfo(int i, int i2, int i3, String s);

    boolean onBitmapReady(int i, Bitmap bitmap, int i2);

}
