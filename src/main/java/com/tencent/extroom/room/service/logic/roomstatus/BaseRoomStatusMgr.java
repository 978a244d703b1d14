/*
 * Turns phone calls, network loss and app foreground/background switches into room status
 * refreshes and into callbacks on an IRoomStatusEvent listener; subclasses supply
 * updateRoomStatus. start subscribes to VideoBroadcastEvent, registers a network listener on
 * eventor and refreshes once, and stop removes both of those, so the two calls pair up. Background
 * state is kept both in inBackground and in the room provider. Each notify is skipped when
 * statusEvent is null.
 */
package com.tencent.extroom.room.service.logic.roomstatus;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.hy.common.event.VideoBroadcastEvent;
import com.tencent.now.framework.network.NetworkChangeEvent;

public abstract class BaseRoomStatusMgr implements IManager {

    protected IRoomProvider roomProvider;
    protected IRoomStatusEvent statusEvent;
    protected IExtRoomService.OnUIEvent uiEventListener;
    protected Eventor eventor = new Eventor();

    //app是否在后台
    protected boolean inBackground;
    protected boolean foreground;

    /**
     * Other operType values are only logged.
     */
    private Subscriber<VideoBroadcastEvent> videoBroadcastSubscriber = new Subscriber<VideoBroadcastEvent>() {
        @Override
        public void onEvent(VideoBroadcastEvent event) {
            LogUtil.error("BaseRoomStatusMgr", "onEvent,event.operType,event.liveType:"+event.operType+","+event.liveType, new Object[0]);
            if (event.operType == -103) {
                //呼叫打入
                LogUtil.error("BaseRoomStatusMgr", "Call in--------", new Object[0]);
                // Marking the call on the provider lets status logic see it; no refresh runs when
                // a call comes in.
                roomProvider.setCalling(true);

                BaseRoomStatusMgr.this.notifyCallIn();
            } else if (event.operType == -104) {
                LogUtil.error("BaseRoomStatusMgr", "Call OFF--------", new Object[0]);
                roomProvider.setCalling(false);
                // The status is refreshed before notifyCallOff, so the listener sees the state
                // after the call.
                BaseRoomStatusMgr.this.updateRoomStatus();
                BaseRoomStatusMgr.this.notifyCallOff();
            }
        }
    };


    public BaseRoomStatusMgr(IRoomProvider roomProvider, IRoomStatusEvent statusEvent) {
        this.roomProvider = roomProvider;
        this.statusEvent = statusEvent;
    }

    public void start() {
        foreground = true;
        NotificationCenter.getInstance().subscribe(VideoBroadcastEvent.class, this.videoBroadcastSubscriber);
        eventor.addOnEvent(new OnEvent<NetworkChangeEvent>() {
            @Override
            public void onRecv(NetworkChangeEvent object) {
                onNetworkChange(object);
            }

            public void onNetworkChange(NetworkChangeEvent networkChangeEvent) {
                // The listener gets true when the network is lost. For example, isAvailable false
                // while inBackground is false gives notify(true) and then a refresh.
                BaseRoomStatusMgr.this.notifyNetworkChanged(!networkChangeEvent.isAvailable);
                if(!networkChangeEvent.isAvailable && !inBackground) {
                    BaseRoomStatusMgr.this.updateRoomStatus();
                }
            }
        });
        updateRoomStatus();
    }

    public void stop() {
        NotificationCenter.getInstance().unsubscribe(VideoBroadcastEvent.class, this.videoBroadcastSubscriber);
        eventor.removeAll();
    }

    public void onForeground() {
        LogUtil.error("BaseRoomStatusMgr", "onForeground------", new Object[0]);
        // The flag is cleared before updateRoomStatus, so the refresh runs with foreground state;
        // onBackground runs no refresh at all.
        inBackground = false;
        roomProvider.setInBackground(false);
        updateRoomStatus();
        if(statusEvent != null) {
            statusEvent.onForeground();
        }
    }

    public void onBackground() {
        LogUtil.error("BaseRoomStatusMgr", "onBackground------", new Object[0]);
        roomProvider.setInBackground(true);
        inBackground = true;
        if(statusEvent != null) {
            statusEvent.onBackground();
        }
    }

    public void refresh() {
        updateRoomStatus();
    }

    protected abstract void updateRoomStatus();

    /**
     * The UI listener is only stored here, for subclasses to use; clearOnUIEvent drops it.
     */
    public void setOnUIEvent(IExtRoomService.OnUIEvent event) {
        uiEventListener = event;
    }

    public void clearOnUIEvent() {
        uiEventListener = null;
    }

    protected void notifyNetworkChanged(boolean status) {
        if (statusEvent != null) {
            statusEvent.onNetworkChanged(status);
        }
    }

    protected void notifyCallIn() {
        if(statusEvent != null) {
            statusEvent.onCallIn();
        }
    }

    protected void notifyCallOff() {
        if(statusEvent != null) {
            statusEvent.onCallOff();
        }
    }

}
