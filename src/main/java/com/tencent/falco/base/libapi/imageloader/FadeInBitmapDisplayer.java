/*
 * Shows a bitmap in an ImageView, then fades the view from fully transparent to fully opaque over
 * a set duration, slowing toward the end.
 */
package com.tencent.falco.base.libapi.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class FadeInBitmapDisplayer implements BitmapDisplayer {

    public final int durationMillis;

    public FadeInBitmapDisplayer(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    public void display(ImageView imageView, Bitmap bitmap) {
        // The bitmap is set before the animation starts, so the fade reveals the new image.
        imageView.setImageBitmap(bitmap);
        fadeIn(imageView, durationMillis);
    }

    public static void fadeIn(View imageAware, int durationMillis) {
        // A null view is ignored, so fadeIn can be called directly without a check.
        if (imageAware != null) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            // With durationMillis 300 the fade lasts 300 ms; the decelerate curve raises alpha
            // quickly at first, then eases toward 1.
            animation.setDuration(durationMillis);
            animation.setInterpolator(new DecelerateInterpolator());
            imageAware.startAnimation(animation);
        }
    }
}
