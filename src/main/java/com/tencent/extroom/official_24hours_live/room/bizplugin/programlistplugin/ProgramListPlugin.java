/*
 * Hosts ProgramListLogic in the room plugin framework and routes UI commands to it. initIfDue
 * creates the logic and registers two executors. onEnterRoom gives the logic its listener and the
 * OfficialRoomService, which starts the list load, and onUnInit unregisters the executors.
 * Official room commands 320, 256, 258, 260 and 261 refresh the logic through onStateChanged, and
 * 385 hides the list. Record commands 0 and 1 hide and show the title.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin;

import com.tencent.extroom.official_24hours_live.room.bizplugin.uicmd.OfficialRoomCmd;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class ProgramListPlugin extends BaseBizPlugin<ProgramListLogic> {
    /**
     * When the logic reports a loaded list, an OfficialRoomCmd with id 352 is posted; list toggles
     * are ignored.
     */
    PluginListener listener = new PluginListener() {
        @Override
        public void onRequestProgramList() {
            OfficialRoomCmd cmd = new OfficialRoomCmd();
            cmd.cmdId = 352;
            postCmd(cmd);
        }

        @Override
        public void onListToggled(boolean isShowing)
        {
        }
    };
    interface PluginListener {
        void onRequestProgramList();
        void onListToggled(boolean isShowing);
    }

    private UICmdExecutor<OfficialRoomCmd> officialCmdExecutor = new UICmdExecutor<OfficialRoomCmd>() {
        @Override
        public void execute(OfficialRoomCmd cmd) {
            if (cmd.cmdId == 320) {
                getLogic().onStateChanged();
            }
            else if(cmd.cmdId == 256 || cmd.cmdId == 258
                    || cmd.cmdId == 260 || cmd.cmdId == 261) {
                getLogic().onStateChanged();
            }
            else if(cmd.cmdId == 385) {
                getLogic().hideList();
            }
        }
    };

    private UICmdExecutor<RecordCmd> recordCmdExecutor = new UICmdExecutor<RecordCmd>() {
        @Override
        public void execute(RecordCmd cmd) {
            if (cmd.cmdId == 0) {
                if (getLogic() != null) {
                    getLogic().hideTitle();
                }
            }
            else if(cmd.cmdId == 1) {
                if (getLogic() != null) {
                    getLogic().showTitle();
                }
            }
        }
    };

    @Override
    public void onInit()
    {
    }

    @Override
    public void initIfDue()
    {
        super.initIfDue();
        // The logic is created before the executors are registered, since both executors call
        // getLogic().
        createLogic(ProgramListLogic.class);
        registerCmd(OfficialRoomCmd.class, officialCmdExecutor);
        registerCmd(RecordCmd.class, recordCmdExecutor);
    }

    @Override
    public void onEnterRoom()
    {
        super.onEnterRoom();
        OfficialRoomService service = (OfficialRoomService) getService(OfficialRoomService.class);
        if (getLogic() != null)
        {
            // The listener is set before attachService so that it is in place when the load
            // callback runs.
            getLogic().setListener(listener);
            getLogic().attachService(service);
        }
    }

    @Override
    public void onUnInit()
    {
        unregisterCmd(OfficialRoomCmd.class, officialCmdExecutor);
        unregisterCmd(RecordCmd.class, recordCmdExecutor);
    }

    @Override
    public void onExitRoom()
    {
    }
}
