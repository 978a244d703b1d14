package com.tencent.now.app.videoroom.widget;

/**
 * The gift player that waits while a nobility gift plays, told when that animation ends.
 */
public interface IGiftAnimation {
    void onNobilityGiftEnd();
}
