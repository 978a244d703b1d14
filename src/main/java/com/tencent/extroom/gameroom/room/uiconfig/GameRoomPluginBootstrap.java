package com.tencent.extroom.gameroom.room.uiconfig;

import com.tencent.now.app.room.framework.BaseBootstrap;

/**
 * Bootstrap of the game room (room type 3001). The tree holds no service or plugin of this room, so it sets up none.
 */
public class GameRoomPluginBootstrap extends BaseBootstrap {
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
