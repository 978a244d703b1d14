/*
 * Command carrying one of the three video-state ids below. create builds a new instance with cmdId
 * already set, ready to post to UI plugins.
 */
package com.tencent.extroom.roomframework.common.uiplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class ExtRoomAVUICmd extends BaseRoomUICmd
{
    //主播离开：视频黑屏
    public static final int kOffVideo2Stop = 0x00010000;

    //主播回来了，刷帧了
    public static final int kOffVideo2Recover = 0x00010001;

    //视频流跳转
    public static final int kVideoJumped = 0x00010002;

    public static ExtRoomAVUICmd create(int cmdId)
    {
        ExtRoomAVUICmd cmd = new ExtRoomAVUICmd();
        cmd.cmdId = cmdId;
        return cmd;
    }
}
