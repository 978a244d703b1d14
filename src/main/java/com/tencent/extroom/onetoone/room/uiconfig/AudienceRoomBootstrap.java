package com.tencent.extroom.onetoone.room.uiconfig;

import com.tencent.now.app.room.framework.BaseBootstrap;

/**
 * Bootstrap of the one-to-one room (room type 5001) on the audience's side. The tree holds no service or plugin of this room, so it sets up none.
 */
public class AudienceRoomBootstrap extends BaseBootstrap {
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
