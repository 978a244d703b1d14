/*
 * Ties CountdownLogic's lifetime to the plugin: the logic is created in onInit and then released
 * and destroyed on room exit or on uninit, whichever runs.
 */
package com.tencent.now.app.room.bizplugin.countdownplugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.framework.BaseBizPlugin;

@PushAllConfigAn
public class CountdownPlugin extends BaseBizPlugin<CountdownLogic> {

    @Override
    public void onInit() {
        this.createLogic(CountdownLogic.class);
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
    public void onExitRoom() {


        // Both exit and uninit run this, so release may be called again on the same logic;
        // CountdownLogic guards its manager with a null check.
        if(getLogic() != null) {
            getLogic().release();
        }
        this.destroyLogic();
    }

    @Override
    public void onUnInit() {
        if(getLogic() != null) {
            getLogic().release();
        }
        this.destroyLogic();
    }
}
