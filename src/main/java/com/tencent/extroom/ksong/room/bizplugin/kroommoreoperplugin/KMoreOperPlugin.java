/*
 * Connects a KMoreOperLogic to the room framework. onInit creates the logic and hands it the menu
 * item listener and the KRoomService. It also registers executors for admin and link-mic UI
 * commands, which forward certain command types to the logic. The eventor is built with the plugin
 * and calls the logic for operator events of type 1003. onStop tears down the logic, the event
 * subscriptions and both executors, while onDestroy tears down only the logic and the events.
 */
package com.tencent.extroom.ksong.room.bizplugin.kroommoreoperplugin;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.extroom.R;
import com.tencent.extroom.ksong.room.bizplugin.kroommoreoperplugin.widget.KOperateMoreDialog;
import com.tencent.extroom.ksong.room.bizplugin.kroomoperatorplugin.KOperaterEvent;
import com.tencent.extroom.ksong.room.bizplugin.uicmd.AdminCmd;
import com.tencent.extroom.ksong.room.bizplugin.uicmd.LinkMicCmd;
import com.tencent.extroom.ksong.service.KRoomService;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class KMoreOperPlugin extends BaseBizPlugin<KMoreOperLogic> {

    /**
     * Receives the icon resource id of the tapped menu cell. The settings, skin-care and camera
     * branches are empty, so only share has an effect: it posts an operator event and then a
     * bottom-height event of 110.
     */
    private KOperateMoreDialog.ItemClickListener itemClickListener =
            new KOperateMoreDialog.ItemClickListener() {
                @Override
                public void onItemClick2(int iconRes) {
                    if (iconRes == R.drawable.popup_setting_normal) {
                    } else if (iconRes == R.drawable.popup_skincare_normal) {
                    } else if (iconRes == R.drawable.popup_camera_switch) {
                    } else if (iconRes == R.drawable.popup_share_normal) {
                        EventCenter.post(new KOperaterEvent(3));
                        BottomHeightEvent heightEvent = new BottomHeightEvent(110, false);
                        EventCenter.post(heightEvent);
                    }
                }
            };
    UICmdExecutor<AdminCmd> adminCmdExecutor = new UICmdExecutor<AdminCmd>() {
        @Override
        public void execute(AdminCmd cmd) {
            // Only admin command types 4 and 5 refresh the logic; every other type is ignored.
            if (cmd.cmdType == 4 || cmd.cmdType == 5) {
                getLogic().onAdminChanged();
            }
        }
    };
    UICmdExecutor<LinkMicCmd> linkMicCmdExecutor = new UICmdExecutor<LinkMicCmd>() {
        @Override
        public void execute(LinkMicCmd cmd) {
            // Types 3, 4 and 5 all call the same handler, and any other type does nothing.
            if (cmd.cmdType == 3) {
                getLogic().onLinkMicChanged();
            } else if (cmd.cmdType == 4) {
                getLogic().onLinkMicChanged();

            } else if (cmd.cmdType == 5) {
                getLogic().onLinkMicChanged();
            }
        }
    };
    /**
     * Built as a field initialiser, so the subscription starts when the plugin is constructed,
     * before onInit, and lasts until removeAll.
     */
    private Eventor eventor = new Eventor().addOnEvent(new OnEvent<KOperaterEvent>() {
        @Override
        public void onRecv(KOperaterEvent o) {
            onOperaterEvent(o);
        }

        public void onOperaterEvent(KOperaterEvent event) {
            KMoreOperLogic logic = getLogic();
            // Guards against getLogic returning null when an event arrives, so the event is
            // dropped instead of throwing.
            if (logic != null) {
                if (event.type == 1003) {
                    logic.onMoreOperEvent();
                }
            }
        }
    });

    @Override
    public void onInit() {
        // Must come first, because the following getLogic calls, and the executors registered
        // below, all depend on the logic existing.
        createLogic(KMoreOperLogic.class);
        getLogic().setItemClickListener(itemClickListener);
        registerCmd(AdminCmd.class, adminCmdExecutor);
        registerCmd(LinkMicCmd.class, linkMicCmdExecutor);
        KRoomService roomService = (KRoomService) getService(KRoomService.class);
        getLogic().setRoomService(roomService);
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
    public void onStop() {
        destroyLogic();
        eventor.removeAll();
        // The executors are unregistered only here; onDestroy removes the logic and events but
        // leaves the command registrations as they are.
        unregisterCmd(AdminCmd.class, adminCmdExecutor);
        unregisterCmd(LinkMicCmd.class, linkMicCmdExecutor);
    }

    @Override
    public void onDestroy() {
        destroyLogic();
        eventor.removeAll();
    }
}
