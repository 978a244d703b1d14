package com.tencent.extroom.ksong.room.uiconfig;

import com.tencent.extroom.R;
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
 * room is entered. Each plugin gets the views of the room view its logic looks up.
 */
public class KRoomPluginBootstrap extends BaseBootstrap {
    @Override
    protected void onSetup() {
        addService(KRoomService.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
    }

    @Override
    protected void onInitPlugins() {
        addPlugin(WholeUIPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
                R.id.all_ctrl_container, R.id.top_block, R.id.room_bkg, R.id.show_screen, R.id.k_accompany_space);
        addPlugin(ExtShowErrorPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
        // No media player posts the first-frame command in this room, so onInitLogic never runs:
        // these wait for the enter-room answer instead.
        addPlugin(KAccompanyPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM,
                R.id.music_control_view, R.id.music_setting_view, R.id.kul_count_down_time_tv, R.id.kul_count_down_time_ll,
                R.id.kul_avatar_user_civ, R.id.kul_user_receive_gift_tv, R.id.kul_count_down_state_iv);
        addPlugin(KCountdownPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM,
                R.id.link_mic_countdown_anim, R.id.tv_room_id, R.id.next_btn, R.id.end_singing);
        addPlugin(KMoreOperPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM);
    }

    @Override
    protected void onInitHelpers() {
    }

    @Override
    protected void onInitLogic() {
    }
}
