package com.tencent.now.app.videoroom.guide.follow;

/**
 * Told the server's answer on the follow hint.
 */
public interface IView
{
    void onGuideInfo(GuideModel model);
}
