/*
 * Routes room UI commands to a LandscapeCleanLogic that the plugin creates. onInit creates the
 * logic and registers two executors, and both onExitRoom and onUnInit destroy the logic and
 * unregister them. Each executor skips a null command or a null logic.
 */
package com.tencent.now.app.room.bizplugin.landscapecleanplugin;

import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * 横屏模式清屏/还原
 *
 */
public class LandscapeCleanPlugin extends BaseBizPlugin<LandscapeCleanLogic> {

    private UICmdExecutor<WholeUiCmd> wholeUiExecutor = new UICmdExecutor<WholeUiCmd>() {

        @Override
        public void execute(WholeUiCmd cmd) {
            if (cmd != null && getLogic() != null) {
                // Id 4 with showControl true restores the screen; with false it cleans, passing
                // instant through, so instant true also hides the system bars.
                if (cmd.cmdId == 4) { // 全屏
                    if (cmd.showControl) {
                        getLogic().showScreen();
                    } else {
                        getLogic().cleanScreen(cmd.instant);
                    }
                }else if(cmd.cmdId == 9){ //隐藏部分控件
                    getLogic().hideControls();
                }else if(cmd.cmdId == 10){ //显示部分控件
                    getLogic().showControls();
                }else if(cmd.cmdId == 11){ //设置弹幕显示
                    getLogic().setDanmakuVisible(cmd.danmakuVisible);
                }


            }
        }
    };

    private UICmdExecutor<MediaPlayerCmd> mediaPlayerExecutor = new UICmdExecutor<MediaPlayerCmd>() {

        @Override
        public void execute(MediaPlayerCmd cmd) {
            if (cmd != null && getLogic() != null) {
                // Media player id 10 always cleans instantly and hides the system bars as well;
                // other ids are ignored.
                if (cmd.cmdId == 10) { // 清屏
                    getLogic().cleanScreen(true);
                }
            }
        }
    };

    @Override
    public void onInit() {
        createLogic(LandscapeCleanLogic.class);
        registerCmd(WholeUiCmd.class, wholeUiExecutor);
        registerCmd(MediaPlayerCmd.class, mediaPlayerExecutor);
    }

    @Override
    public void initIfDue() {
        super.initIfDue();
    }

    @Override
    public void onEnterRoom() {
        super.onEnterRoom();
    }

    @Override
    public void onExitRoom() {
        unregisterCmds();
    }

    @Override
    public void onUnInit() {
        unregisterCmds();
    }

    private void unregisterCmds() {
        // Shared by both teardown paths: the logic is destroyed first, then both executors are
        // unregistered.
        destroyLogic();
        unregisterCmd(WholeUiCmd.class, wholeUiExecutor);
        unregisterCmd(MediaPlayerCmd.class, mediaPlayerExecutor);
    }

}
