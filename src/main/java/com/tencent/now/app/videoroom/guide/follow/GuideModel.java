package com.tencent.now.app.videoroom.guide.follow;

/**
 * The server's answer on the follow hint: whether the hint is switched on, whether it is due, and
 * after how many seconds in the room it shows.
 */
public class GuideModel
{
    public int delayTime;
    public boolean showGuide;
    public boolean guideSwitch;
}
