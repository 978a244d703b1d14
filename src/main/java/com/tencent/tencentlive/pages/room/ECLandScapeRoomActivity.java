/*
 * Hosts the landscape e-commerce live room. It builds an ECRoomFragment for the landscape page
 * type and gives it a new room engine, which is also attached to the engine manager. It then
 * registers the component set built by ECRoomConfig. onCreate creates the fragment and puts it
 * into the container itself.
 */
package com.tencent.tencentlive.pages.room;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.ilive.R;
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
public class ECLandScapeRoomActivity extends RoomActivity {
    @Override
    public LiveTemplateFragment createRoomFragment(boolean isPortrait) {
        // The cast relies on PageFactory returning an ECRoomFragment for this page type.
        ECRoomFragment fragment = (ECRoomFragment) PageFactory.createPage(PageType.EC_ROOM_LANDSCAPE.value, null);
        ECRoomConfig config = new ECRoomConfig();
        RoomEngine roomEngine = BizEngineMgr.getInstance().getUserEngine().createRoomEngine();
        fragment.setRoomEngine(roomEngine);
        // The same engine goes to the fragment and to the manager before components are configured
        // with it.
        BizEngineMgr.getInstance().attachRoomEngine(roomEngine);
        //注册组件构造器
        fragment.getComponentFactory().setComponentConfig(config.buildComponentConfig(isPortrait), roomEngine);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentCreated = true;
        roomFragment = createRoomFragment(isLandscape);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        transaction.replace(R.id.fragment_container, roomFragment);
        // commitAllowingStateLoss commits even if the activity's state was already saved, at the
        // cost that this transaction may not be restored.
        transaction.commitAllowingStateLoss();
    }
}
