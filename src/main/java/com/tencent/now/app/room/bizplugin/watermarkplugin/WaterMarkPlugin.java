/*
 * Plugin that creates a WaterMarkLogic and maps RecordCmd commands onto it. cmdId 0 shows the
 * watermark, 1 hides it, and any other id does nothing. The executor is registered at init. On
 * both room exit and destroy it is unregistered and the logic destroyed. Each executor case skips
 * the call when getLogic returns null.
 */
package com.tencent.now.app.room.bizplugin.watermarkplugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * 视频直播录制加水印Plugin
 *
 */
@PushAllConfigAn
public class WaterMarkPlugin extends BaseBizPlugin<WaterMarkLogic> {


    @Override
    public void onInit() {
        createLogic(WaterMarkLogic.class);

        registerCmd(RecordCmd.class, recordCmdExecutor);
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
        unregisterCmd(RecordCmd.class, recordCmdExecutor);
        destroyLogic();

    }

    @Override
    public void onFirstFrame() {
        super.onFirstFrame();
    }

    @Override
    public void onDestroy() {
        unregisterCmd(RecordCmd.class, recordCmdExecutor);
        destroyLogic();

    }

    /**
     * As an instance field initializer this runs at construction, before onInit, so the executor
     * already exists when registerCmd receives it.
     */
    UICmdExecutor<RecordCmd> recordCmdExecutor = new UICmdExecutor<RecordCmd>() {
        @Override
        public void execute(RecordCmd cmd) {
            switch (cmd.cmdId) {
                case 0:
                    WaterMarkLogic waterMarkLogic = getLogic();
                    if (waterMarkLogic != null) {
                        waterMarkLogic.setWatermarkVisible(true);
                    }
                    break;
                case 1:
                    WaterMarkLogic waterMarkLogic1 = getLogic();
                    if (waterMarkLogic1 != null) {
                        waterMarkLogic1.setWatermarkVisible(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
