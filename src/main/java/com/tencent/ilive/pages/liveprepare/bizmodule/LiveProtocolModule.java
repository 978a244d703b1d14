/*
 * Shows the live-start protocol checkbox and its text, with the text taken from
 * LiveStartModuleConfig. On data refresh, the checked state is seeded from whether the apply-room
 * protocolInfo is non-empty. User toggles are written into the shared preparation context.
 * ChangeLiveStartOpVisibilityEvent is observed so the protocol view hides and shows along with the
 * page's operation views.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.ilive.anchor.R;
import com.tencent.ilive.liveprotocolcomponent_interface.LiveProtocolComponent;
import com.tencent.ilive.liveprotocolcomponent_interface.OnCheckedChangedListener;
import com.tencent.ilive.pages.liveprepare.LivePrepareBizContext;
import com.tencent.tencentlive.pages.livestart.events.ChangeLiveStartOpVisibilityEvent;

/**
 * 开播协议模块
 */

public class LiveProtocolModule extends LivePrepareBaseModule {
    public final String tag = "LiveProtocolModule";

    public LiveProtocolComponent protocolComponent;

    @Override
    public void onDataRefresh() {
        super.onDataRefresh();
        // A null component or missing room info leaves the state unchanged; any non-empty
        // protocolInfo checks the box.
        if (protocolComponent != null && startLiveService != null && startLiveService.getLiveApplyRoomInfo() != null) {
            protocolComponent.setChecked(!TextUtils.isEmpty(startLiveService.getLiveApplyRoomInfo().protocolInfo));
        }
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        protocolComponent = getComponentFactory().getComponent(LiveProtocolComponent.class)
                .setRootView(getRootView().findViewById(R.id.protocol_slot)).build();
        // With no component, no listener, observer or text is set up; the null check in
        // onDataRefresh covers this case.
        if (protocolComponent == null) {
            return;
        }
        protocolComponent.setOnCheckedChangedListener(new OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                ((LivePrepareBizContext)getBizModuleContext()).isVertical = isChecked;
            }
        });
        getEvent().observe(ChangeLiveStartOpVisibilityEvent.class, new Observer<ChangeLiveStartOpVisibilityEvent>() {
            @Override
            public void onChanged(@Nullable ChangeLiveStartOpVisibilityEvent changeLiveStartOpVisibilityEvent) {
                if (protocolComponent != null) {
                    protocolComponent.setVisibility(changeLiveStartOpVisibilityEvent.visibility);
                }
            }
        });
        // The text is read from config only once, at creation.
        String protocolDesc = LiveStartModuleConfig.getLiveProtocolDesc();
        protocolComponent.setProtocolText(protocolDesc);
    }
}
