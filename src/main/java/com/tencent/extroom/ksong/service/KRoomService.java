/*
 * Runs a K-song room on the shared extension-room base. onInit creates the K-song room-status
 * provider. onStart builds a KRoomServiceCenter with six keyed services, fills that provider from
 * the RoomContext and hands both to a new KRoomMgr. UI event 8192, carrying the user's identity,
 * is sent on push 116, or at once from setUiEventListener when liveMode is 2. Show, hide and
 * visibility changes go to the status and AV managers that KRoomMgr holds, and each is skipped
 * while roomMgr is null. onStop tears down the service center and push listeners, while release2
 * drops the UI listener and makes KRoomMgr exit the room.
 */
package com.tencent.extroom.ksong.service;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.ksong.logic.KRoomMgr;
import com.tencent.extroom.ksong.service.logic.AVMgr.KRoomAVManager;
import com.tencent.extroom.ksong.service.logic.kroomstatus.KRoomStatusMgr;
import com.tencent.extroom.ksong.service.logic.kroomstatus.KRoomStatusProvider;
import com.tencent.extroom.room.service.BaseExtRoomService;
import com.tencent.extroom.room.service.ExtRoomEventInfo;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.basicservice.IServices;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusProvider;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.roomsig.RoomSigInfo;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.push.RoomPushReceiver;

public class KRoomService extends BaseExtRoomService{
    /**
     * Holds the push listener registered in onStart; onStop removes all of its listeners.
     */
    private RoomPushReceiver pushReceiver = new RoomPushReceiver();
    /**
     * Created in onStart and set to null by release2, so it is null before onStart and after
     * release2.
     */
    private KRoomMgr roomMgr;

    /**
     * Set by setUiEventListener and cleared by release2; the push handler reads it on each push
     * and does nothing while it is null.
     */
    private IExtRoomService.OnUIEvent uiEventListener;

    @Override
    public void onInit() {
        super.onInit();
        // onStart, the push handler and getRoomInfo all fetch the provider of this same type and
        // cast it to KRoomStatusProvider.
        createRoomProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_KSONG);
    }

    @Override
    public void onStart() {
        // Each setRoomId call below creates, starts and registers the service for that key, so the
        // center ends up holding accompaniment, AV, admin, status, link-mic and list-operation
        // services; it is built first because KRoomMgr receives it.
        serviceCenter = new KRoomServiceCenter();
        serviceCenter.setRoomId("accompany");
        serviceCenter.setRoomId("mediaplayer");
        serviceCenter.setRoomId("roomadmin");
        serviceCenter.setRoomId("roomstatus");
        serviceCenter.setRoomId("klinkmic");
        serviceCenter.setRoomId("klistoperation");
        LogUtil.error("KRoomService", "Room Online Status = " + roomContext.liveMode);
        // The provider gets its online flag, push type, main room id, room data and signature
        // before KRoomMgr is built with it and init is called.
        IRoomStatusProvider statusProvider = (KRoomStatusProvider) getRoomProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_KSONG);
        // Only liveMode 1 counts as online; any other value, 2 included, sets the room offline.
        statusProvider.setRoomOnline(roomContext.liveMode == 1 ? true : false);
        statusProvider.setPushType(roomContext.pushType);
        statusProvider.setRoomId(roomContext.getMainRoomId());
        statusProvider.setRoomData(roomContext.roomData);
        // When the context has no roomSig, an empty RoomSigInfo with default fields is still
        // passed, so the provider is not handed null here.
        RoomSigInfo roomSigInfo = new RoomSigInfo();
        if (roomContext.roomContextNew.roomSig != null) {
            roomSigInfo.sig = roomContext.roomContextNew.roomSig.sig;
            roomSigInfo.sigTime = roomContext.roomContextNew.roomSig.sigTime;
        }
        statusProvider.setRoomSigInfo(roomSigInfo);
        roomMgr = new KRoomMgr(serviceCenter, statusProvider);
        roomMgr.init();

        // Push 116 is handled by reading the user's type from the K-song status provider and
        // sending UI event 8192 with it under "identity"; the pushed bytes are only logged.
        pushReceiver.addListener(116, new RoomPushReceiver.PushListener() {
            @Override
            public void handleData(byte[] bytesData, Bundle bundle) {
                LogUtil.info("KRoomService", "GET--kRoomEndPushReceiver--data=" + bytesData);
                if (uiEventListener != null){
                    IRoomStatusProvider provider = (KRoomStatusProvider) getRoomProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_KSONG);
                    ExtRoomEventInfo eventInfo = ExtRoomEventInfo.obtain();
                    eventInfo.params.put("identity", provider.getUserType());
                    uiEventListener.onUIEvent(8192, eventInfo);
                }
            }
        });

        //提示非wifi环境
        if(!NetworkUtil.isWifi()) {
            if(NetworkUtil.isNetworkAvailable()) {
                //仅首次提示
                Object isTipsObject = StoreMgr.getBoolean("not_wifi_tips", false);
                if(!((Boolean) isTipsObject)) {
                    UIUtil.showToast("你正在非wifi环境下K歌，将消耗流量", true);
                    StoreMgr.putBoolean("not_wifi_tips", true);
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Destroying the center also clears its push manager, and nulling it makes findService
        // return null; roomMgr and the UI listener are left for release2.
        if (serviceCenter != null) {
            serviceCenter.destroyServices();
            serviceCenter = null;
        }
        pushReceiver.removeAllListeners();
    }

    /**
     * With liveMode 2 and a non-null listener, the listener gets event 8192 at once and is not
     * passed on; otherwise it goes to roomMgr, which must already exist from onStart.
     */
    public void setUiEventListener(IExtRoomService.OnUIEvent uiEventListener) {
        this.uiEventListener = uiEventListener;
        if (roomContext.liveMode == 2){
            LogUtil.error("KRoomService", "KSong Room Is Destroyed!!!");
            if (this.uiEventListener != null){
                IRoomStatusProvider provider = (KRoomStatusProvider) getRoomProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_KSONG);
                ExtRoomEventInfo eventInfo = ExtRoomEventInfo.obtain();
                eventInfo.params.put("identity", provider.getUserType());
                this.uiEventListener.onUIEvent(8192, eventInfo);
                return;
            }
        }
        roomMgr.setUiEventListener(this.uiEventListener);
    }

    /**
     * Clearing the listener first stops the push handler from reaching it; the null check makes a
     * second call do nothing.
     */
    public void release2() {
        this.uiEventListener = null;
        if (roomMgr != null) {
            roomMgr.exitRoom();
            roomMgr = null;
        }
    }

    @Override
    public void init(RoomContext roomContext) {
        super.init(roomContext);
    }

    /**
     * activity RESUME
     */
    @Override
    public void onShow() {
        LogUtil.error("KRoomService", "onActivityResume-----");
        super.onShow();
        // The status manager is told only while roomMgr exists and returns one for the status
        // type.
        if (roomMgr != null){
            KRoomStatusMgr statusMgr = (KRoomStatusMgr) roomMgr.getManager(IManager.KSong_ManagerType.MANAGER_TYPE_STATUS);
            if (null != statusMgr) {
                statusMgr.onForeground();
            }
        }
    }
    /**
     * activity stop
     */
    @Override
    public void onHide() {
        LogUtil.error("KRoomService", "onActivityStop-----");
        super.onHide();
        if (roomMgr != null) {
            KRoomStatusMgr statusMgr = (KRoomStatusMgr) roomMgr.getManager(IManager.KSong_ManagerType.MANAGER_TYPE_STATUS);
            if (statusMgr != null) {
                statusMgr.onBackground();
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        LogUtil.error("KRoomService", "onAudioFocusChange-----focus = " + visible);
        if (roomMgr != null) {
            // visible true unpauses audio and false pauses it; nothing happens when roomMgr or its
            // AV manager is missing.
            KRoomAVManager avKRoomAVManager = (KRoomAVManager) roomMgr.getManager(IManager.KSong_ManagerType.MANAGER_TYPE_AV);
            if (avKRoomAVManager != null) {
                if (visible) {
                    //切换回来有焦点
                    avKRoomAVManager.setAudioPaused(false);
                } else {
                    //失去焦点
                    avKRoomAVManager.setAudioPaused(true);
                }
            }
        }
    }

    /**
     * The K-song room's state as this client knows it.
     */
    public KRoomStatusProvider getRoomInfo() {
        return (KRoomStatusProvider) getRoomProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_KSONG);
    }

    /**
     * Null before onStart and after release2.
     */
    public KRoomMgr getRoomMgr() {
        return roomMgr;
    }

    @Override
    public IServices findService(String key) {
        // After onStop the center is null, so every key lookup returns null.
        if (serviceCenter == null) {
            return null;
        } else {
            return serviceCenter.findServiceByKey(key);
        }
    }
}
