/*
 * Manages link-mic for the e-commerce room. onCreate builds EcLinkMicComponent on the
 * operate_link_mic ViewStub found in the root view. onEnterRoom releases the
 * EcLinkMicServiceInterface service and then registers an observer that releases the component
 * whenever a ClickLinkMicEvent fires.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.content.Context;
import android.view.ViewStub;

import androidx.lifecycle.Observer;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.services.events.ClickLinkMicEvent;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceInterface;
import com.tencent.tencentlive.uicomponents.linkmic.EcLinkMicComponent;

public class EcLinkMicModule extends RoomBizModule {
    public EcLinkMicComponent linkMicComponent;

    @Override
    public void onEnterRoom(boolean created) {
        super.onEnterRoom(created);
        EcLinkMicServiceInterface rsi = getRoomEngine().getService(EcLinkMicServiceInterface.class);
        // Releases the link-mic service on every room entry, before the observer is registered.
        rsi.release();
        getEvent().observe(ClickLinkMicEvent.class, new Observer<ClickLinkMicEvent>() {
            @Override
            public void onChanged(ClickLinkMicEvent clickLinkMicEvent) {
                // Skips the release while the component is still null, that is, before
                // initComponent has built it.
                if (linkMicComponent != null) {
                    linkMicComponent.release();
                }
            }
        });
    }

    public void initComponent() {
        if (linkMicComponent == null) {
            // The findViewById result is cast to ViewStub, so this id must belong to a ViewStub in
            // the root view. The null check above means the component is built only once.
            ViewStub vs = (ViewStub) getRootView().findViewById(R.id.operate_link_mic);
            linkMicComponent = getComponentFactory().getComponent(EcLinkMicComponent.class)
                    .setRootView(vs)
                    .build();
        }
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        initComponent();
    }
}
