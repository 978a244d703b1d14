package com.tencent.now.app.videoroom.switchroom.presenter;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.room.RoomInterface;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.switchroom.ISwitchRoomView;

/**
 * The switch-room preview of the vertical room gallery. It holds the view and the args of the room
 * on screen; a swipe to a neighbour room that has no prepared enter is handed back to the view
 * (onRoomChanged with a non-zero code), which then enters that room the ordinary way.
 */
public class SwitchRoomCenter {
    private ISwitchRoomView view;
    private RoomInitArgs initArgs;

    public SwitchRoomCenter(ISwitchRoomView view, RoomInitArgs initArgs) {
        this.view = view;
        this.initArgs = initArgs;
    }

    public void update(ISwitchRoomView view, RoomInitArgs initArgs) {
        this.view = view;
        this.initArgs = initArgs;
    }

    /**
     * Shows the room's own cover on both sides of the gallery until neighbour frames are known.
     */
    public void init() {
        if (view != null && initArgs != null) {
            view.onImagesReady(initArgs.cover, initArgs.cover);
        }
    }

    /**
     * Answers as the enter would: after the caller has set up the room view for the switch, so
     * that the view enters the room on a view that is attached again.
     */
    public void enterRoom(final int campPos, RoomInterface.OnEnterRoomListener listener) {
        LogUtil.info("SwitchRoomCenter", "enter switch room, pos=" + campPos);
        ThreadCenter.post(new Runnable() {
            @Override
            public void run() {
                if (view != null && initArgs != null) {
                    view.onRoomChanged(campPos, initArgs.roomId);
                }
            }
        });
    }

    public void destroy() {
        if (view != null) {
            view.onReset();
        }
        view = null;
        initArgs = null;
    }
}
