/*
 * Supplies the room fragment for the EC_ROOM page type. It creates an ECRoomFragment, gives it a
 * fresh room engine that is also attached to the engine manager, and registers the component set
 * for the given orientation.
 */
package com.tencent.tencentlive.pages.room;

import com.tencent.ilive.base.page.PageFactory;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.RoomActivity;
import com.tencent.livesdk.roomengine.RoomEngine;
import com.tencent.tencentlive.pages.PageType;

/**
 * 场景入口文件,
 * 在内部启动真正的直播间
 */
public class ECRoomActivity extends RoomActivity {
    @Override
    public LiveTemplateFragment createRoomFragment(boolean isPortrait) {
        ECRoomFragment fragment = (ECRoomFragment) PageFactory.createPage(PageType.EC_ROOM.value, null);
        ECRoomConfig config = new ECRoomConfig();
        RoomEngine roomEngine = BizEngineMgr.getInstance().getUserEngine().createRoomEngine();
        fragment.setRoomEngine(roomEngine);
        BizEngineMgr.getInstance().attachRoomEngine(roomEngine);
        //注册组件构造器
        fragment.getComponentFactory().setComponentConfig(config.buildComponentConfig(isPortrait), roomEngine);
        return fragment;
    }

}
