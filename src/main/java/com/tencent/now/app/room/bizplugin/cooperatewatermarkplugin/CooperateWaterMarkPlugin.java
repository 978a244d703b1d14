/*
 * Room plugin that creates CooperateWaterMarkLogic and turns five UI command types into calls on
 * it. onInit creates the logic before registering the executors, and release unregisters all five
 * before destroying the logic. onExitRoom removes only the whole-UI, link-mic and link-mic-view
 * executors, so record and official-pendant commands still reach the logic until release. The
 * record and official-pendant commands pair the watermark state with link mode in the operating
 * area.
 */
package com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.data.OfficialPendentInfo;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicCmd;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicViewVisibleCmd;
import com.tencent.now.app.room.bizplugin.uicmd.OfficialRoomPendentCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

@PushAllConfigAn
public class CooperateWaterMarkPlugin extends BaseBizPlugin<CooperateWaterMarkLogic> {
    /**
     * cmdId 0 stops the watermark and leaves link mode (mode 4); 1 starts the watermark and enters
     * link mode (mode 0); 2 copies title, content and pendentType into a new OfficialPendentInfo.
     * Other ids are ignored, and every branch is skipped when there is no logic.
     */
    UICmdExecutor<OfficialRoomPendentCmd> officialPendentExecutor = new UICmdExecutor<OfficialRoomPendentCmd>() {
        @Override
        public void execute(OfficialRoomPendentCmd cmd) {
            if (cmd.cmdId == 0) {
                CooperateWaterMarkLogic logic = getLogic();
                if(logic != null) {
                    logic.stopWaterMark();
                    logic.switchOperActMode(4);
                }

            } else if (cmd.cmdId == 1) {
                CooperateWaterMarkLogic logic = getLogic();
                if(logic != null) {
                    logic.startWaterMark();
                    logic.switchOperActMode(0);
                }

            } else if(cmd.cmdId == 2) {
                CooperateWaterMarkLogic logic = getLogic();
                if (logic != null) {
                    OfficialPendentInfo info = new OfficialPendentInfo();
                    info.title = cmd.title;
                    info.content = cmd.content;
                    info.pendentType = cmd.pendentType;
                    logic.showOfficialPendent(info);
                }
            }
        }
    };

    /**
     * Handles cmdId 0 and 1 the same way as the pendant executor, but has no pendant branch.
     */
    UICmdExecutor<RecordCmd> recordExecutor = new UICmdExecutor<RecordCmd>() {
        @Override
        public void execute(RecordCmd cmd) {
            if (cmd.cmdId == 0) {
                CooperateWaterMarkLogic logic = getLogic();
                if(logic != null) {
                    logic.stopWaterMark();
                    logic.switchOperActMode(4);
                }

            } else if(cmd.cmdId == 1) {
                CooperateWaterMarkLogic logic = getLogic();
                if(logic != null) {
                    logic.startWaterMark();
                    logic.switchOperActMode(0);
                }

            }
        }
    };

    /**
     * cmdId 5 passes controlVisible to setOperActEnabled. 14 asks for the operating area to be
     * shown and 13 asks for it to be hidden; the logic carries out the hide only when both
     * link-mic flags are set.
     */
    UICmdExecutor<WholeUiCmd> wholeUiExecutor = new UICmdExecutor<WholeUiCmd>() {
        @Override
        public void execute(WholeUiCmd cmd) {
            if (cmd.cmdId == 5) {
                if (getLogic() != null) {
                    getLogic().setOperActEnabled(cmd.controlVisible);
                }
            } else if(cmd.cmdId == 14) {
                if (getLogic() != null) {
                    getLogic().updateOperActVisibility(true);
                }
            } else if(cmd.cmdId == 13) {
                if (getLogic() != null) {
                    getLogic().updateOperActVisibility(false);
                }
            }
        }
    };

    /**
     * cmdId 0 records link-mic on and 1 records it off; neither changes visibility by itself.
     */
    UICmdExecutor<LinkMicCmd> linkMicExecutor = new UICmdExecutor<LinkMicCmd>() {
        @Override
        public void execute(LinkMicCmd cmd) {
            if (cmd.cmdId == 0) {
                getLogic().setLinkMicOn(true);
            } else if (cmd.cmdId == 1) {
                getLogic().setLinkMicOn(false);
            }
        }
    };

    UICmdExecutor<LinkMicViewVisibleCmd> linkMicViewExecutor = new UICmdExecutor<LinkMicViewVisibleCmd>() {
        @Override
        public void execute(LinkMicViewVisibleCmd cmd) {
            // Ids 9 and 1 set link-mic on and 10 and 2 set it off. Only 11 and 12 update
            // oper_act_view at once, through setLinkMicViewVisible.
            if (cmd.cmdId == 9
                    || cmd.cmdId == 1) {
                getLogic().setLinkMicOn(true);
            } else if(cmd.cmdId == 10
                    || cmd.cmdId == 2) {
                getLogic().setLinkMicOn(false);
            } else if (cmd.cmdId == 11) {
                getLogic().setLinkMicViewVisible(true);
            } else if (cmd.cmdId == 12) {
                getLogic().setLinkMicViewVisible(false);
            }
        }
    };

    @Override
    public void initIfDue() {
        super.initIfDue();
    }

    @Override
    public void onInit() {
        // The logic is created first so that it exists when any registered executor runs.
        createLogic(CooperateWaterMarkLogic.class);
        registerCmd(RecordCmd.class, recordExecutor);
        registerCmd(WholeUiCmd.class, wholeUiExecutor);
        registerCmd(LinkMicCmd.class, linkMicExecutor);
        registerCmd(LinkMicViewVisibleCmd.class, linkMicViewExecutor);
        registerCmd(OfficialRoomPendentCmd.class, officialPendentExecutor);
    }

    @Override
    public void release() {
        unregisterCmd(RecordCmd.class, recordExecutor);
        unregisterCmd(WholeUiCmd.class, wholeUiExecutor);
        unregisterCmd(LinkMicCmd.class, linkMicExecutor);
        unregisterCmd(LinkMicViewVisibleCmd.class, linkMicViewExecutor);
        unregisterCmd(OfficialRoomPendentCmd.class, officialPendentExecutor);
        // All executors are unregistered before the logic is destroyed.
        destroyLogic();
    }

    @Override
    public void onFirstFrame() {
        super.onFirstFrame();
    }

    @Override
    public void onExitRoom() {
        // Record and official-pendant executors stay registered here; they are removed only in
        // release.
        unregisterCmd(WholeUiCmd.class, wholeUiExecutor);
        unregisterCmd(LinkMicCmd.class, linkMicExecutor);
        unregisterCmd(LinkMicViewVisibleCmd.class, linkMicViewExecutor);
    }

    @Override
    public void onEnterRoom() {
        super.onEnterRoom();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the view passes onHide through the logic to the operating activity
        // controller.
        getLogic().onHide();
    }
}
