/*
 * Runnable that calls i() on the Lottie view in its public field when run; lottieView must be set
 * first.
 */
package com.tencent.ilive.linkmicmaskcomponent;

import com.airbnb.lottie.LottieAnimationView;

public class LinkMicMaskComponentImpl$1 implements Runnable {
    public LottieAnimationView lottieView;

    @Override
    public void run() {
        this.lottieView.i();
    }
}
