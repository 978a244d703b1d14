/*
 * Creates a CountdownLogic when the plugin initialises, and on destroy releases and then destroys
 * it. The other lifecycle hooks defer to the base class, and uninit does nothing.
 */
package com.tencent.now.app.onetoone.bizplugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.countdownplugin.CountdownLogic;
import com.tencent.now.app.room.framework.BaseBizPlugin;

@PushAllConfigAn
public class OneToOneCountDownPlugin extends BaseBizPlugin<CountdownLogic> {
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
    public void onFirstFrame() {
        super.onFirstFrame();
    }

    @Override
    public void onUnInit() {
    }

    @Override
    public void onDestroy() {
        // Release runs only when a logic exists, and always before destroyLogic is called.
        if (getLogic() != null) {
            getLogic().release();
        }
        destroyLogic();
    }
}
