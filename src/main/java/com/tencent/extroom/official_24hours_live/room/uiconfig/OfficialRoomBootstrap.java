/*
 * Configures the official 24-hour room for the room framework. OfficialRoomService and the
 * whole-UI and error plugins are added with the create order. The program list plugin is added
 * with the enter-room order. The resource ids passed with each plugin are views of the room layout
 * that the plugin receives. No helpers are added.
 */
package com.tencent.extroom.official_24hours_live.room.uiconfig;

import com.tencent.extroom.R;
import com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin.ProgramListPlugin;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.roomframework.common.uiplugin.showerrorplugin.ExtShowErrorPlugin;
import com.tencent.extroom.roomframework.common.uiplugin.wholeuiplugin.WholeUIPlugin;
import com.tencent.now.app.room.framework.BaseBootstrap;
import com.tencent.now.app.room.framework.RoomPluginConfig;

/**
 * Bootstrap of the official 24-hour live room (room type 9001): the whole-UI and error plugins at
 * create, the program list once the room is entered.
 */
public class OfficialRoomBootstrap extends BaseBootstrap {
    @Override
    protected void onSetup() {
        addService(OfficialRoomService.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
    }

    @Override
    protected void onInitPlugins() {
        // The four ids are the whole-UI plugin's control container, top block, background and
        // screen views.
        addPlugin(WholeUIPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
                R.id.all_ctrl_container, R.id.top_block, R.id.room_bkg, R.id.show_screen);
        addPlugin(ExtShowErrorPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
    }

    @Override
    protected void onInitHelpers() {
    }

    @Override
    protected void onInitLogic() {
        // Uses the enter-room order, unlike the create-order entries above. The five ids are the
        // program preview title, state and logo views that the plugin drives.
        addPlugin(ProgramListPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM,
                R.id.officialroom_yugao_title_view, R.id.officialroom_yugao_title, R.id.officialroom_yugao_state,
                R.id.officialroom_yugao_logo_view, R.id.officialroom_yugao_show_state);
    }
}
