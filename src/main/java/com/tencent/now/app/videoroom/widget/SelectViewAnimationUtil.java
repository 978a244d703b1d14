package com.tencent.now.app.videoroom.widget;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * The entrance of the gift select view's combo buttons: each grows and fades in after its delay,
 * so the buttons come in one after another.
 */
class SelectViewAnimationUtil {

    static Animation createEnterAnimation(long delay) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(200L);
        set.setStartOffset(delay);
        set.setFillBefore(true);
        return set;
    }
}
