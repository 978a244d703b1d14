package com.tencent.extroom.clawmachineroom.room.pluginconfig;

import com.tencent.now.app.room.framework.BaseBootstrap;

/**
 * Bootstrap of the claw-machine room (room type 4001). The tree holds no service or plugin of this room, so it sets up none.
 */
public class ClawMRoomPluginBootstrap extends BaseBootstrap {
    @Override
    protected void onSetup() {
    }

    @Override
    protected void onInitPlugins() {
    }

    @Override
    protected void onInitHelpers() {
    }

    @Override
    protected void onInitLogic() {
    }
}
