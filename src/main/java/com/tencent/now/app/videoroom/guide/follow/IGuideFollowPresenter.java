package com.tencent.now.app.videoroom.guide.follow;

/**
 * Asks the server whether the follow hint is due in this room, records that it was shown, and stops
 * both on release.
 */
public interface IGuideFollowPresenter
{
    void checkGuide();

    void recordGuide(long millis);

    void release();
}
