package com.tencent.now.app.room.framework;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.extroom.roomframework.logic.ExtRoomManager;
import com.tencent.extroom.roomframework.protocol.interfaces.IKRoomCallback;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.switchroom.ISwitchRoomView;

/**
 * The room fragment's room: builds the RoomContext from the init args, enters and exits the room
 * through the room protocol (ExtRoomManager), runs the switch-room preview, and tells the
 * LiveRoomView the results through OnRoomManagerListener.
 */
public class RoomManager
{
    public interface OnRoomManagerListener
    {
        void onJumpRoom(String referer, int sourceType, long roomId, String listName);

        void onEnterRoom(int op, String why, String credential, String sessionId);

        void onExitRoom();
    }

    /**
     * Posted on the EventCenter once the room UI (bootstrap and plugins) is built.
     */
    public static class RoomUICreateEvent
    {
    }

    private final ExtRoomManager roomProtocol = new ExtRoomManager();
    private RoomContext roomContext;
    private OnRoomManagerListener listener;
    // An enter answer that came before the room view set its listener.
    private Runnable pendingResult;

    private final IKRoomCallback.OnEnterRoom enterRoomCallback = new IKRoomCallback.OnEnterRoom()
    {
        @Override
        public void onSuccess()
        {
            // The room is entered: the player's first frame then starts the room's parts
            // (MediaPlayerPlugin posts MediaPlayerCmd 1).
            roomContext.isMicOn = true;
            deliver(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onEnterRoom(0, "", "", "");
                }
            });
        }

        @Override
        public void onFail(final int code, final String errTitle, final String msgTitle, final String msg)
        {
            deliver(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onEnterRoom(code, errTitle, msgTitle, msg);
                }
            });
        }

        @Override
        public void onRoomTypeNotMatch(final String sourceTnow, final int roomType, final long mainRoomid, final String listName)
        {
            deliver(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onJumpRoom(sourceTnow, roomType, mainRoomid, listName);
                }
            });
        }
    };

    private void deliver(Runnable result)
    {
        if (listener != null)
        {
            result.run();
        }
        else
        {
            pendingResult = result;
        }
    }

    private void setupRoomContext(RoomInitArgs initArgs)
    {
        roomContext = new RoomContext(initArgs.selfFlag != 0);
        roomContext.initArgs = initArgs;
        roomContext.roomData = initArgs.payload;
        roomContext.isClosed = initArgs.hasCamera;
        roomContext.networkState = initArgs.priority;
        roomContext.roomNotice = initArgs.url;
        roomContext.sessionId = initArgs.sequence;
        roomContext.roomType = initArgs.pageSource;
        roomContext.viewerCount = initArgs.selectedIndex;
        roomContext.roomCategory = initArgs.shareDesc;
        roomContext.roomKey = initArgs.tag;
    }

    /**
     * Enters the room the args name. A switch with a camp position takes the room the switch-room
     * preview already holds; otherwise the enter request goes out on the channel.
     */
    public void enterRoom(RoomInitArgs initArgs, Channel channel, boolean isSwitch, int campPos)
    {
        LogUtil.info("RoomManager", "enterRoom, roomid = " + initArgs.roomId + ", switch = " + isSwitch);
        pendingResult = null;
        setupRoomContext(initArgs);
        roomContext.createTime = System.currentTimeMillis();
        if (isSwitch && campPos != 0)
        {
            roomProtocol.enterSwitchRoom(roomContext, campPos);
        }
        else
        {
            roomProtocol.enterRoom(roomContext, channel, enterRoomCallback);
        }
    }

    /**
     * Points the switch-room preview at the view and the args of the room on screen.
     */
    public void attach(ISwitchRoomView view, RoomInitArgs initArgs)
    {
        roomProtocol.updateSwitchRoom(view, initArgs);
    }

    /**
     * Starts the switch-room preview (the rooms before and after this one).
     */
    public void reset()
    {
        roomProtocol.initSwitchRoom();
    }

    public RoomContext getRoomContext()
    {
        return roomContext;
    }

    public void setListener(OnRoomManagerListener listener)
    {
        this.listener = listener;
        if (listener != null && pendingResult != null)
        {
            Runnable result = pendingResult;
            pendingResult = null;
            result.run();
        }
    }

    public void release()
    {
        roomProtocol.destroySwitchRoom();
    }

    /**
     * Leaves the room; exitByUser also tells the server.
     */
    public void release(boolean exitByUser)
    {
        if (exitByUser && roomContext != null)
        {
            roomProtocol.exitRoom((int) roomContext.getMainRoomId(), (int) roomContext.getSubRoomId());
        }
        pendingResult = null;
        if (listener != null)
        {
            OnRoomManagerListener l = listener;
            listener = null;
            l.onExitRoom();
        }
    }
}
