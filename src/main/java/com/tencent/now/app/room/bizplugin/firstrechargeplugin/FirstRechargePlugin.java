/*
 * Connects FirstRechargeLogic to the room plugin framework. onInit creates the logic, gives it the
 * gift service, registers for WholeUiCmd and sets the listener, and onExitRoom unregisters. Each
 * logic callback becomes an OperatorCmd post, and WholeUiCmd 14 opens the daily dialog.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin;

import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.room.serivce.GiftService;

public class FirstRechargePlugin extends BaseBizPlugin<FirstRechargeLogic>
{
    @Override
    public void onInit()
    {
        createLogic(FirstRechargeLogic.class);
        // If the logic was not created, nothing is registered and no listener is set.
        if (getLogic() == null)
        {
            return;
        }
        getLogic().setGiftService((GiftService)getService(GiftService.class));
        registerCmd(WholeUiCmd.class, uiCmdExecutor);

        getLogic().setListener(logicListener);
    }

    @Override
    public void onCreate()
    {

    }

    @Override
    public void onExitRoom()
    {
        unregisterCmd(WholeUiCmd.class, uiCmdExecutor);
    }


    FirstRechargeLogic.CmdListener logicListener = new FirstRechargeLogic.CmdListener()
    {
        @Override
        public void onCmd(int type, String msg)
        {
            OperatorCmd operatorCmd = new OperatorCmd();
            // Every logic callback posts cmdId 1 with the index and key string passed to onCmd.
            operatorCmd.cmdId = 1;
            operatorCmd.index = type;
            operatorCmd.operatorKey = msg;
            postCmd(operatorCmd);
        }
    };

    UICmdExecutor<WholeUiCmd> uiCmdExecutor = new UICmdExecutor<WholeUiCmd>()
    {
        @Override
        public void execute(WholeUiCmd cmd)
        {
            if (cmd == null)
            {
                return;
            }
            // Only command id 14 is handled, and the logic is checked again before use.
            if (cmd.cmdId == 14)
            {
                if (getLogic() == null)
                {
                    return;
                }
               getLogic().showDailyDialog();
            }
        }
    };
}
