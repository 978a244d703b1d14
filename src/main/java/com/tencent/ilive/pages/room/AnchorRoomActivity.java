/*
 * Builds the anchor room fragment when RoomActivity's onPostCreate asks: PageFactory makes the
 * page for this page type, and a new room engine goes to the fragment, to BizEngineMgr and to the
 * anchor component config for the orientation.
 */
package com.tencent.ilive.pages.room;

import com.tencent.ilive.base.page.PageFactory;
import com.tencent.ilive.base.page.PageType;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;
import com.tencent.ilive.config.AnchorRoomConfig;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.livesdk.roomengine.RoomEngine;

/**
 * The anchor's live room: a new room engine for the page, and the anchor room's components.
 */
public class AnchorRoomActivity extends RoomActivity {

    public int getPageType() {
        return PageType.LIVE_ROOM_ANCHOR.value;
    }

    @Override
    public LiveTemplateFragment createRoomFragment(boolean isLandscape) {
        // The cast needs PageFactory to map getPageType() to an AnchorRoomFragment, which any
        // subclass overriding getPageType must keep true.
        AnchorRoomFragment fragment = (AnchorRoomFragment) PageFactory.createPage(getPageType(), null);
        RoomEngine roomEngine = BizEngineMgr.getInstance().getUserEngine().createRoomEngine();
        fragment.setRoomEngine(roomEngine);
        BizEngineMgr.getInstance().attachRoomEngine(roomEngine);
        fragment.getComponentFactory().setComponentConfig(new AnchorRoomConfig().buildComponentConfig(isLandscape), roomEngine);
        return fragment;
    }
}
