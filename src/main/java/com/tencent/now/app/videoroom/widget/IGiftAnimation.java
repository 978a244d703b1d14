package com.tencent.now.app.videoroom.widget;

/**
 * The gift player that waits while a gift animation plays: told when a nobility gift ends, and by
 * the customized gift view when its animation ends or is cancelled, or when it is ready to play.
 */
public interface IGiftAnimation {
    void onNobilityGiftEnd();

    void onAnimViewReady();

    void onAnimationCancel();

    void onAnimationEnd();
}
