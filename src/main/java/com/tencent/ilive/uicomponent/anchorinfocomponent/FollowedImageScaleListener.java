/*
 * Animates the size of the followed image from a float ValueAnimator. Each frame multiplies the
 * target width and height by the animated value and lays the image out again. When the animation
 * ends, it hides the whole follow layout.
 */
package com.tencent.ilive.uicomponent.anchorinfocomponent;

import android.animation.ValueAnimator;
import android.view.View;

public class FollowedImageScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public int targetWidth;
    public int targetHeight;
    public AnchorInfoComponentImpl owner;

    FollowedImageScaleListener(AnchorInfoComponentImpl owner, int targetWidth, int targetHeight){
        this.owner = owner;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float; with a target of 92 px and a value of 0.5, the width
        // becomes 46 px.
        AnchorInfoComponentImpl.getFollowedImage(owner).getLayoutParams().width = (int)(targetWidth * (Float)animation.getAnimatedValue());
        AnchorInfoComponentImpl.getFollowedImage(owner).getLayoutParams().height = (int)(targetHeight * (Float)animation.getAnimatedValue());
        AnchorInfoComponentImpl.getFollowedImage(owner).requestLayout();
        // Hide the follow area once the animation has finished
        if (animation.getAnimatedFraction() >= 1.0f){
            AnchorInfoComponentImpl.getFollowLayout(owner).setVisibility(View.GONE);
        }
    }
}
