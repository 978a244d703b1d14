/*
 * Shows a background behind the room and switches it into link-mic mode while a link-mic session
 * is active. onCreate builds the component on the nest_background stub and listens for link-mic
 * state changes; onEnterRoom then starts the background fetch. The adapter gives the component the
 * channel, log and login services from the engines, plus the current room id, each read when asked
 * for.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.content.Context;
import android.view.ViewStub;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.services.channel.EChannelInterface;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceInterface;
import com.tencent.tencentlive.services.linkmic.impl.EcLinkMicService;
import com.tencent.tencentlive.services.linkmic.model.EcLinkMicState;
import com.tencent.tencentlive.uicomponents.nestbackground.NestBgComponent;
import com.tencent.tencentlive.uicomponents.nestbackground.NestBgComponentAdapter;

public class NestBgModule extends RoomBizModule {
    public NestBgComponent nestBgComponent;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        initNestBgComponent();
        // The room engine's service is cast to EcLinkMicService to reach addStateListener, so any
        // other implementation would fail with a ClassCastException here.
        EcLinkMicService ecLinkMicService = (EcLinkMicService) getRoomEngine().getService(EcLinkMicServiceInterface.class);
        ecLinkMicService.addStateListener(new EcLinkMicServiceInterface.EcLinkMicStateListener() {
            @Override
            public void onStateChanged(EcLinkMicState ecLinkMicState) {
                if (nestBgComponent != null) {
                    // Only IN_LINKING turns link-mic mode on; every other state turns it off.
                    nestBgComponent.setLinkMicMode(ecLinkMicState == EcLinkMicState.IN_LINKING);
                }
            }
        });
    }

    @Override
    public void onEnterRoom(boolean isEnterRoom) {
        super.onEnterRoom(isEnterRoom);
        if (nestBgComponent != null) {
            // The component exists from onCreate(), but fetching waits for onEnterRoom().
            nestBgComponent.fetchBackground();
        }
    }

    public void initNestBgComponent() {
        // The guard means repeated calls keep the first component and its adapter.
        if (nestBgComponent == null) {
            ViewStub viewStub = (ViewStub) getRootView().findViewById(R.id.nest_background);
            // The ViewStub itself, not an inflated view, is passed as the component's root view.
            nestBgComponent = getComponentFactory().getComponent(NestBgComponent.class)
                    .setRootView(viewStub)
                    .build();
            nestBgComponent.bind(context, new NestBgComponentAdapter() {

                @Override
                public EChannelInterface getChannel() {
                    return BizEngineMgr.getInstance().getUserEngine().getService(EChannelInterface.class);
                }

                @Override
                public LogInterface getLogger() {
                    return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
                }

                @Override
                public LoginServiceInterface getLoginService() {
                    return BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
                }

                @Override
                public long getRoomId() {
                    // Read on each call, so it reflects getRoomBizContext().getRoomInfo() at that moment.
                    return getRoomBizContext().getRoomInfo().roomId;
                }
            });
        }
    }
}
