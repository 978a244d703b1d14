/*
 * Builds a CountDownManager over the room's countdown container when the room logic initializes,
 * then starts it through a ThreadCenter post 100 ms later, logging any exception from start
 * instead of letting it propagate. release tears down the manager and clears posts keyed to this
 * logic, so a start still waiting when the room is released is dropped along with it.
 */
package com.tencent.now.app.room.bizplugin.countdownplugin;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.R;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.CountDownManager;

public class CountdownLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable {
    private CountDownManager countDownManager;


    @Override
    public void init(Context ctx, RoomContext roomContext) {
        super.init(ctx, roomContext);
        countDownManager = new CountDownManager(getContext(), (ViewGroup) findView(R.id.countdowncontainer));
        // Keyed by this logic, the same key that ThreadCenter.clear receives in release.
        ThreadCenter.postDelayed((ThreadCenter.HandlerKeyable) this, new Runnable() {
            @Override
            public void run() {
                try {
                    countDownManager.start();
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }


            }
        }, 100L);
    }

    @Override
    public void release() {
        super.release();
        if (countDownManager != null) {
            countDownManager.release();
            // Nulling the field lets a repeated release skip the manager.
            countDownManager = null;
        }
        ThreadCenter.clear((ThreadCenter.HandlerKeyable) this);
    }
}
