/*
 * Plugs the landscape chat logic into the room's plugin system. It creates the logic, gives it
 * gift animation data when a gift service exists, and turns its listener events into WholeUiCmd
 * messages posted to the rest of the room UI. Pause changes are forwarded so combo gift animations
 * stop and resume with the plugin.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin.landscape;

import com.tencent.now.app.room.bizplugin.chatviewplugin.ChatViewPlugin;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.helper.GiftDataHelper;
import com.tencent.now.app.room.serivce.GiftService;

/**
 * @ClassName: LandscapeChatViewPlugin
 * @Description: 横屏聊天插件
 */

public class LandscapeChatViewPlugin extends ChatViewPlugin
{
    private GiftService giftService;

    @Override
    protected void setupLogic()
    {
        // getLogic returns the instance made by createLogic, and it is null-checked before use.
        createLogic(LandscapeChatViewLogic.class);
        LandscapeChatViewLogic logic = (LandscapeChatViewLogic) getLogic();
        giftService = (GiftService) getService(GiftService.class);
        if (logic != null)
        {
            // Without a gift service, gift animation is never set up, and later pause calls do
            // nothing.
            if (giftService != null)
            {
                logic.initGiftAnimation(new GiftDataHelper(giftService).getProxy());
            }
            logic.setListener(new LandscapeChatViewLogic.OnLandscapeChatViewListener()
            {
                @Override
                public void onInputOpened()
                {
                    WholeUiCmd wholeUiCmd = new WholeUiCmd();
                    // Keyboard opening posts command 9 and closing posts command 10, both with no
                    // extra fields.
                    wholeUiCmd.cmdId = 9;
                    LandscapeChatViewPlugin.this.postCmd(wholeUiCmd);
                }

                @Override
                public void onInputClosed()
                {
                    WholeUiCmd wholeUiCmd = new WholeUiCmd();
                    wholeUiCmd.cmdId = 10;
                    LandscapeChatViewPlugin.this.postCmd(wholeUiCmd);
                }

                @Override
                public void onHotWordsVisibilityChanged(boolean show)
                {
                    WholeUiCmd wholeUiCmd = new WholeUiCmd();
                    // Hot-word visibility and extra-panel toggles share command 4 and are told
                    // apart by isExtraPanel. Only the hot-word case sets showControl.
                    wholeUiCmd.cmdId = 4;
                    wholeUiCmd.isExtraPanel = false;
                    wholeUiCmd.showControl = show;
                    LandscapeChatViewPlugin.this.postCmd(wholeUiCmd);
                }

                @Override
                public void onExtraPanelToggled()
                {
                    WholeUiCmd wholeUiCmd = new WholeUiCmd();
                    wholeUiCmd.cmdId = 4;
                    wholeUiCmd.isExtraPanel = true;
                    LandscapeChatViewPlugin.this.postCmd(wholeUiCmd);
                }
            });
        }
    }

    /**
     * Forwards the pause flag to the combo gift animation through the logic.
     */
    @Override
    protected void onPausedChanged(boolean paused)
    {
        LandscapeChatViewLogic logic = (LandscapeChatViewLogic) getLogic();
        if (logic != null)
        {
            logic.setGiftPaused(paused);
        }
    }
}
