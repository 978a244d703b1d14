package com.tencent.extroom.ksong.room.uiconfig;

import com.tencent.extroom.ksong.room.bizplugin.accompanyplugin.KAccompanyPlugin;
import com.tencent.extroom.ksong.room.bizplugin.countdownplugin.KCountdownPlugin;
import com.tencent.extroom.ksong.room.bizplugin.kroommoreoperplugin.KMoreOperPlugin;
import com.tencent.extroom.ksong.service.KRoomService;
import com.tencent.extroom.roomframework.common.uiplugin.showerrorplugin.ExtShowErrorPlugin;
import com.tencent.extroom.roomframework.common.uiplugin.wholeuiplugin.WholeUIPlugin;
import com.tencent.now.app.room.framework.BaseBootstrap;
import com.tencent.now.app.room.framework.RoomPluginConfig;

/**
 * Bootstrap of the K-song room (room type 2001): the room service first, then the whole-UI and
 * error plugins at create, and the accompaniment, count-down and more-operation plugins once the
 * room is entered.
 */
public class KRoomPluginBootstrap extends BaseBootstrap {
    @Override
    protected void onSetup() {
        addService(KRoomService.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
    }

    @Override
    protected void onInitPlugins() {
        addPlugin(WholeUIPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
        addPlugin(ExtShowErrorPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
    }

    @Override
    protected void onInitHelpers() {
    }

    @Override
    protected void onInitLogic() {
        addPlugin(KAccompanyPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM);
        addPlugin(KCountdownPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM);
        addPlugin(KMoreOperPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM);
    }
}
