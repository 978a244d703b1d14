package com.tencent.extroom.answerroom.room.pluginconfig;

import com.tencent.now.app.room.framework.BaseBootstrap;

/**
 * Bootstrap of the answer (quiz) room (room type 8001) for a watcher. The tree holds no service or plugin of this room, so it sets up none.
 */
public class AnswerRoomWatchBootstrap extends BaseBootstrap {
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
