package com.tencent.now.app.videoroom.rocket.adapter;

import android.animation.Animator;

/**
 * An animator listener that does nothing; callers override only the steps they need.
 */
public class AnimatorAdapter implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
