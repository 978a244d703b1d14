/*
 * Extends the shared error-page plugin so that ExtRoomAVUICmd video-state commands update the room
 * status overlay. initIfDue registers the command executor after the parent has initialised, and
 * release unregisters it after the parent's release, so commands reach the executor only between
 * those two calls. onDestroy, onEnterRoom and onExitRoom are overridden with empty bodies, so the
 * parent's versions of those hooks do not run; onEvent2 simply defers to the parent.
 */
package com.tencent.extroom.roomframework.common.uiplugin.showerrorplugin;

import com.tencent.extroom.roomframework.common.uiplugin.uicmd.ExtRoomAVUICmd;
import com.tencent.now.app.room.bizplugin.showerrorplugin.ShowErrorLogic;
import com.tencent.now.app.room.bizplugin.showerrorplugin.ShowErrorPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * k歌房-错误页处理逻辑
 */
public class ExtShowErrorPlugin extends ShowErrorPlugin
{
    @Override
    public void initIfDue()
    {
        super.initIfDue();
        registerCmd(ExtRoomAVUICmd.class, avCmdExecutor);
    }


    /**
     * Maps each cmdId to one ShowErrorLogic.updateRoomStatus call and ignores any other id.
     * Nothing happens while getLogic() returns null.
     */
    private UICmdExecutor<ExtRoomAVUICmd> avCmdExecutor = new UICmdExecutor<ExtRoomAVUICmd>()
    {
        @Override
        public void execute(ExtRoomAVUICmd cmd)
        {
            ShowErrorLogic showErrorLogic = getLogic();
            if (cmd.cmdId == ExtRoomAVUICmd.kOffVideo2Stop)
            {//主播暂时离开
                if (showErrorLogic != null)
                {
                    // Room types other than 2001 and 9001 keep this empty reason, so the pause is
                    // still reported, only without a message.
                    String reason = "";
                    if (getRoomContext().roomType == 2001)
                    {
                        reason = "K歌人暂时离开，马上回来";
                    }
                    else if (getRoomContext().roomType == 9001)
                    {
                        reason = "主播暂时离开，马上回来";
                    }
                    showErrorLogic.updateRoomStatus(0, reason, "video pause", 1, false);
                }
            }
            else if (cmd.cmdId == ExtRoomAVUICmd.kOffVideo2Recover)
            {
                if (showErrorLogic != null)
                {
                    // Recovery passes status 4 with an empty reason, while both pause-like cases
                    // below and above pass status 1 with the "video pause" tag.
                    showErrorLogic.updateRoomStatus(0, "", "video recover", 4, false);
                }
            }
           else if (cmd.cmdId == ExtRoomAVUICmd.kVideoJumped)
            {
                if (showErrorLogic != null)
                {
                    // A stream jump is shown like a pause, but with one fixed message whatever the
                    // room type.
                    showErrorLogic.updateRoomStatus(0, "主播正在火速赶来", "video pause", 1, false);
                }
            }
        }
    };

    @Override
    public void release()
    {
        super.release();
        unregisterCmd(ExtRoomAVUICmd.class, avCmdExecutor);
    }


    @Override
    public void onDestroy()
    {

    }

    @Override
    public void onEnterRoom()
    {

    }

    @Override
    public void onExitRoom()
    {

    }

    @Override
    public void onEvent2(int eventId, String eventMsg, String eventMsg2, String roomChangeChlId)
    {
        super.onEvent2(eventId, eventMsg, eventMsg2, roomChangeChlId);
    }
}
