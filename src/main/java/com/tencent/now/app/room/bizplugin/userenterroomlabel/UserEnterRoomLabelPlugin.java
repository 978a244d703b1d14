/*
 * Room plugin that owns a UserEnterRoomLabelLogic and triggers its label request. The request
 * fires at init only while the room context is not yet initialized. It is called again on every
 * layout change, where the logic's flag turns repeats into no-ops. Exiting or destroying the room
 * discards the logic.
 */
package com.tencent.now.app.room.bizplugin.userenterroomlabel;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * 进房文字特效Plugin
 */

public class UserEnterRoomLabelPlugin extends BaseBizPlugin<UserEnterRoomLabelLogic> {


    @Override
    public void onInit() {

        // createLogic must run before getLogic, and the result is still null-checked before use.
        createLogic(UserEnterRoomLabelLogic.class);

        UserEnterRoomLabelLogic logic = getLogic();
        if (logic != null) {

            if (!getRoomContext().isInitialized) {

                logic.requestLabel();
            }
        }
    }

    @Override
    public void initIfDue() {

        LogUtil.error("UserEnterRoomLabelPlugin"," onCreate");

        super.initIfDue();
    }


    @Override
    public void onEnterRoom() {

        LogUtil.error("UserEnterRoomLabelPlugin", "onEnterRoom");

        super.onEnterRoom();
    }

    @Override
    public void onExitRoom() {

        destroyLogic();
    }

    @Override
    public void onFirstFrame() {

        LogUtil.error("UserEnterRoomLabelPlugin"," onFirstVideoFrame");
        super.onFirstFrame();
    }

    @Override
    public void onDestroy() {

        destroyLogic();
    }

    @Override
    public void onLayoutChanged(int layout) {
         super.onLayoutChanged(layout);
        UserEnterRoomLabelLogic logic = getLogic();
        if (logic != null  ) {

            logic.requestLabel();
            }
    }
}
