/*
 * Shows a bitmap by setting it on the ImageView at once, with no animation.
 */
package com.tencent.falco.base.libapi.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class SimpleBitmapDisplayer implements BitmapDisplayer {

    @Override
    public void display(ImageView imageView, final Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
