/*
 * Hosts PickMedalLogic in the room plugin framework and connects it to plugin commands. It turns
 * the logic's input-method show and hide reports into ChatInputMethodCmd posts with ids 1 and 2.
 * Player touches closed with ACTION_UP in MediaPlayerCmd id 2 close the medal panel.
 */
package com.tencent.now.app.room.bizplugin.pickmedalplugin;

import android.view.MotionEvent;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.bizplugin.uicmd.ChatInputMethodCmd;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.videoroom.widget.InputChatCtrl;

/**
 * 挑选勋章
 */
public class PickMedalPlugin extends BaseBizPlugin<PickMedalLogic> {

    private String logTag = "PickMedalPlugin";

    /**
     * Show posts cmdId 1 and hide posts cmdId 2. A new command is created for each call.
     */
    private InputChatCtrl.OnInputMethodShower inputMethodShower = new InputChatCtrl
        .OnInputMethodShower() {

        @Override
        public void onInputMethodShow(boolean show) {
            if (show) {
                ChatInputMethodCmd cmd = new ChatInputMethodCmd();
                cmd.cmdId = 1;
                postCmd(cmd);
            } else {
                ChatInputMethodCmd cmd = new ChatInputMethodCmd();
                cmd.cmdId = 2;
                postCmd(cmd);
            }
        }
    };

    private UICmdExecutor<MediaPlayerCmd> mediaPlayerExecutor = new
        UICmdExecutor<MediaPlayerCmd>() {
        @Override
        public void execute(MediaPlayerCmd cmd) {
            if (cmd != null) {
                // touch on the player: hide the medal panel
                if (2 == cmd.cmdId && cmd.touchEvent != null && MotionEvent.ACTION_UP == cmd.touchEvent.getAction()) {
                    LogUtil.error(logTag, "ON_PLAYER_TOUCHED");
                    // The logic may be null, so the call is skipped then.
                    PickMedalLogic logic = getLogic();
                    if (logic != null) {
                        logic.hideMedalPanel();
                    }
                }
            }

        }
    };

    /**
     * createLogic must run first, because getLogic is used right after it to supply the shower.
     */
    @Override
    public void onInit() {
        createLogic(PickMedalLogic.class);
        getLogic().setInputMethodShower(inputMethodShower);
        registerCmd(MediaPlayerCmd.class, mediaPlayerExecutor);
    }

    @Override
    public void initIfDue() {
        super.initIfDue();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onEnterRoom() {
        super.onEnterRoom();
    }

    /**
     * Removes only the player command executor registered in onInit.
     */
    @Override
    public void onExitRoom() {
        unregisterCmd(MediaPlayerCmd.class, mediaPlayerExecutor);

    }

    @Override
    public void onFirstFrame() {
        super.onFirstFrame();
    }


}
