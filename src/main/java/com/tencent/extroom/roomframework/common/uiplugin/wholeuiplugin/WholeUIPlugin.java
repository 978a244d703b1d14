/*
 * Owns a WholeUILogic and connects it to the room command bus. onInit creates the logic, hands it
 * the notifier and a room-type-specific provider, and registers three executors. Those executors
 * turn incoming RecordCmd, WholeUiCmd and MediaPlayerCmd posts into logic calls. Logic callbacks
 * go out as WholeUiCmd posts with cmdId 1 or 5. release destroys the logic while the executors
 * stay registered until onExitRoom or onDestroy. In that window, every executor finds a null logic
 * and does nothing.
 */
package com.tencent.extroom.roomframework.common.uiplugin.wholeuiplugin;

import com.tencent.extroom.ksong.service.KRoomService;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class WholeUIPlugin extends BaseBizPlugin<WholeUILogic>
{


    /**
     * Both exit paths post cmdId 1. Only the user exit sets force, while anchor close leaves it at
     * its default.
     */
    private WholeUILogic.OnLogicNotifer logicNotifier = new WholeUILogic.OnLogicNotifer()
    {
        @Override
        public void onExitRoom()
        {
            WholeUiCmd cmdWholeUi = new WholeUiCmd();
            cmdWholeUi.cmdId = 1;
            cmdWholeUi.force = true;
            postCmd(cmdWholeUi);
        }

        @Override
        public void onAnchorCloseRoom()
        {
            WholeUiCmd cmdWholeUi = new WholeUiCmd();
            cmdWholeUi.cmdId = 1;
            postCmd(cmdWholeUi);
        }

        @Override
        public void onControlsVisibilityChanged(boolean isVisible)
        {
            WholeUiCmd cmdWholeUi = new WholeUiCmd();
            cmdWholeUi.cmdId = 5;
            cmdWholeUi.controlVisible = isVisible;
            postCmd(cmdWholeUi);
        }
    };


    @Override
    public void onInit()
    {
        // createLogic must come before getLogic. The notifier and provider must be set here,
        // before any back press can reach handleBackPressed.
        createLogic(WholeUILogic.class);

        WholeUILogic logic = getLogic();
        if (logic != null)
        {
            logic.setNotifier(logicNotifier);
            // Type 2001 gets the KRoomService status provider that handleBackPressed casts. Type
            // 9001 shows the background and gets the official provider. Other types get no
            // provider.
            if (getRoomContext().roomType == 2001)
            {
                logic.setRoomProvider(((KRoomService) getService(KRoomService.class)).getRoomStatusProvider());
            }
            else if(getRoomContext().roomType == 9001)
            {
                logic.showRoomBkg();
                logic.setRoomProvider(((OfficialRoomService) getService(OfficialRoomService.class)).getRoomProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL));
            }
        }


        registerCmd(RecordCmd.class, recordCmdExecutor);
        registerCmd(WholeUiCmd.class, wholeUiCmdExecutor);
        registerCmd(MediaPlayerCmd.class, mediaPlayerCmdExecutor);

    }




    @Override
    public void initIfDue() {
        super.initIfDue();
    }



    @Override
    public void release() {
        // Only destroys the logic; unregistering the commands is left to onExitRoom and onDestroy.
        destroyLogic();
    }

    @Override
    public void onDestroy() {
        unregisterCmd(RecordCmd.class, recordCmdExecutor);
        unregisterCmd(WholeUiCmd.class, wholeUiCmdExecutor);
        unregisterCmd(MediaPlayerCmd.class, mediaPlayerCmdExecutor);
    }

    // 直播room，进房之后调用
    @Override
    public void onEnterRoom()
    {
        super.onEnterRoom();
        if (getLogic() != null)
        {
            // The background stays only for type 9001, where onInit showed it. Showing the
            // controls without animation also posts cmdId 5 through the notifier.
            if (getRoomContext().roomType != 9001)
            {
                getLogic().hideRoomBkg();
            }
            getLogic().setControlsVisible(true, false);
        }

    }

    // 直播room，退房之后调用
    @Override
    public void onExitRoom()
    {
        unregisterCmd(RecordCmd.class, recordCmdExecutor);
        unregisterCmd(WholeUiCmd.class, wholeUiCmdExecutor);
        unregisterCmd(MediaPlayerCmd.class, mediaPlayerCmdExecutor);

    }


    @Override
    public void onEvent2(int eventId, String eventMsg, String eventMsg2, String roomChangeChlId) {
        // Ignores all four arguments and always posts a forced cmdId 3 without confirmation.
        WholeUiCmd wholeUiCmd = new WholeUiCmd();
        wholeUiCmd.cmdId = 3;
        wholeUiCmd.needConfirm = false;
        wholeUiCmd.isForced = true;
        postCmd(wholeUiCmd);

    }


    /*******************************************************上面是room override方法**************************************************************/

    UICmdExecutor<RecordCmd> recordCmdExecutor = new UICmdExecutor<RecordCmd>()
    {
        @Override
        public void execute(RecordCmd recordCmd)
        {
            if (recordCmd.cmdId == 0) {
                // 本地录制开始时, 隐藏关闭按钮
                WholeUILogic logic = getLogic();
                if (logic != null)
                {
                    logic.hideCloseButton();
                }
            } else if (recordCmd.cmdId == 1) {
                // 本地录制结束时, 显示关闭按钮
                WholeUILogic logic = getLogic();
                if (logic != null)
                {
                    logic.showCloseButton();
                }
            }
        }
    };

    UICmdExecutor<WholeUiCmd> wholeUiCmdExecutor = new UICmdExecutor<WholeUiCmd>()
    {
        @Override
        public void execute(WholeUiCmd wuiCmd)
        {
            // Only cmdId 4 is handled. The ids 1, 3 and 5 that this plugin posts itself are
            // ignored by this executor.
            if (wuiCmd.cmdId == 4)
            {
                WholeUILogic logic = getLogic();
                if (logic != null)
                {
                    logic.setControlsVisible(wuiCmd.showControl, wuiCmd.withAnimation);
                }
            }
        }
    };

    UICmdExecutor<MediaPlayerCmd> mediaPlayerCmdExecutor = new UICmdExecutor<MediaPlayerCmd>()
    {
        @Override
        public void execute(MediaPlayerCmd mpCmd)
        {
            // Only cmdId 2 carries a touch event forward; other media player ids are ignored.
            if (mpCmd.cmdId == 2)
            {
                WholeUILogic logic = getLogic();
                if (logic != null)
                {
                    logic.dispatchMotionEvent(mpCmd.touchEvent);

                }
            }
        }
    };
}
