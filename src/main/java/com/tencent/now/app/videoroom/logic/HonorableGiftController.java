package com.tencent.now.app.videoroom.logic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.view.View;

/**
 * Plays the honorable (rich) gifts over the room.
 */
public class HonorableGiftController {

    /**
     * Flies a gift's image from where the user sent it to where its animation plays, then hides
     * it. Both points are screen positions of the image's centre.
     */
    public static class GiftAnimator {
        static final long DURATION = 600L;

        public void start(final View view, PointF from, PointF to) {
            float halfWidth = view.getWidth() / 2f;
            float halfHeight = view.getHeight() / 2f;
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(view, View.X, from.x - halfWidth, to.x - halfWidth),
                    ObjectAnimator.ofFloat(view, View.Y, from.y - halfHeight, to.y - halfHeight));
            set.setDuration(DURATION);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
            set.start();
        }
    }
}
