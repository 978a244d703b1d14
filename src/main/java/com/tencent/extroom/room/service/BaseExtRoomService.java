/*
 * Gives room services a default lifecycle. Every hook is empty except three: init stores the room
 * context and then calls onInit, onEnterRoom calls onStart, and onExitRoom calls onStop.
 * Subclasses can therefore override just the hooks they need. It also holds one room provider,
 * chosen by type in createRoomProvider and read back, cast to its concrete class, through
 * getRoomProvider or getRoomStatusProvider; release drops it.
 */
package com.tencent.extroom.room.service;

import com.tencent.extroom.answerroom.service.statusmanager.AnswerRoomProvider;
import com.tencent.extroom.clawmachineroom.service.statusmanager.ClawMUserStatusProvider;
import com.tencent.extroom.gameroom.gameprovider.GameRoomProvider;
import com.tencent.extroom.ksong.service.logic.kroomstatus.KRoomStatusProvider;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.onetoone.logic.OneToOneRoomStatusProvider;
import com.tencent.extroom.room.service.basicservice.BaseServiceCenter;
import com.tencent.extroom.room.service.basicservice.IServices;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusProvider;
import com.tencent.now.app.room.framework.RoomPluginConfig;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * 服务基类
 */
public class BaseExtRoomService implements IExtRoomService {
    /**房间上下文*/
    protected RoomContext roomContext;
    /**服务管理中心*/
    protected BaseServiceCenter serviceCenter;
    /**
     * Null until createRoomProvider gets one of its six types, and null again after release.
     */
    private IRoomProvider roomProvider;

    /**
     * Casts whatever provider is held, so it returns null when none is held and throws
     * ClassCastException if the held provider does not implement IRoomStatusProvider.
     */
    public IRoomStatusProvider getRoomStatusProvider() {
        return (IRoomStatusProvider) roomProvider;
    }

    /**
     * Returns the same held object, cast to the class createRoomProvider makes for providerType.
     * For example, after createRoomProvider(PROVIDER_TYPE_GAME), asking for PROVIDER_TYPE_GAME
     * yields that GameRoomProvider, while asking for PROVIDER_TYPE_KSONG throws
     * ClassCastException. Any other or null type returns it uncast.
     */
    public IRoomProvider getRoomProvider(IRoomProvider.RoomProviderType providerType) {
        if(providerType == IRoomProvider.RoomProviderType.PROVIDER_TYPE_KSONG)
           return (KRoomStatusProvider) roomProvider;
        else if(providerType == IRoomProvider.RoomProviderType.PROVIDER_TYPE_GAME)
            return (GameRoomProvider) roomProvider;
        else if(providerType == IRoomProvider.RoomProviderType.PROVIDER_TYPE_ONETOONE)
            return (OneToOneRoomStatusProvider) roomProvider;
        else if(providerType == IRoomProvider.RoomProviderType.PROVIDER_TYPE_CLAW)
            return (ClawMUserStatusProvider) roomProvider;
        else if(providerType == IRoomProvider.RoomProviderType.PROVIDER_TYPE_ANSWER)
            return (AnswerRoomProvider) roomProvider;
        else if(providerType == IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL)
            return (OfficalRoomStatusProvider) roomProvider;
        return roomProvider;
    }

    /**
     * Replaces any held provider for the six listed types; any other value, null included, leaves
     * the current provider in place.
     */
    public void createRoomProvider(IRoomProvider.RoomProviderType providerType) {
        if(providerType == IRoomProvider.RoomProviderType.PROVIDER_TYPE_KSONG)
            roomProvider = new KRoomStatusProvider();
        else if(providerType == IRoomProvider.RoomProviderType.PROVIDER_TYPE_GAME)
            roomProvider = new GameRoomProvider();
        else if(providerType == IRoomProvider.RoomProviderType.PROVIDER_TYPE_ONETOONE)
            roomProvider = new OneToOneRoomStatusProvider();
        else if(providerType == IRoomProvider.RoomProviderType.PROVIDER_TYPE_CLAW)
            roomProvider = new ClawMUserStatusProvider();
        else if(providerType == IRoomProvider.RoomProviderType.PROVIDER_TYPE_ANSWER)
            roomProvider = new AnswerRoomProvider();
        else if(providerType == IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL)
            roomProvider = new OfficalRoomStatusProvider();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * No service is kept here, so every key gives null.
     */
    public IServices findService(String key) {
        return null;
    }

    @Override
    public void init(final RoomContext context) {
        // The context is stored before onInit so that an override of onInit can already read
        // roomContext.
        roomContext = context;
        onInit();
    }
    public void onInit() {

    }

    /**
     * 顺序初始化服务
     * @param context 房间基本信息依赖
     */
    @Override
    public void init(final RoomContext context, final RoomPluginConfig.PLUGIN_INIT_ORDER order) {
        // The order argument is not used here, so this behaves exactly like init.
        roomContext = context;
        onInit();
    }

    @Override
    public void release() {
        // Only the provider is dropped; roomContext and serviceCenter keep their values.
        roomProvider = null;
    }

    @Override
    public void onStatusChanged(int state) {

    }

    /**
     * 如有需要，可在对应服务中重实现此方法
     */
    @Override
    public void onEvent2(int event, String type, String guid, String seriable) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onVisibilityChanged(boolean show) {

    }

    @Override
    public void onEnterRoom() {
        onStart();
    }

    @Override
    public void onExitRoom() {
        onStop();
    }

    @Override
    public void onDestroy() {

    }
}
