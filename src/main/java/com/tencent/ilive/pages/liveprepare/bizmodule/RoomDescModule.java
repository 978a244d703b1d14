/*
 * Binds the room description component in its slot to the prepare biz context and fills it from
 * the apply room info. Edits flow into the context through the change listener, and onDataRefresh
 * pushes the stored title and description back into the component.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.content.Context;

import com.tencent.ilive.anchor.R;
import com.tencent.ilive.pages.liveprepare.LivePrepareBizContext;
import com.tencent.ilive.roomdesccomponent_interface.OnRoomDescChangeListener;
import com.tencent.ilive.roomdesccomponent_interface.RoomDescComponent;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;

/**
 * @discrible 房间描述模块
 */

public class RoomDescModule extends LivePrepareBaseModule {
    public RoomDescComponent roomDescComponent;
    public final String logTag = "RoomDescModule";

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        roomDescComponent = getComponentFactory().getComponent(RoomDescComponent.class)
                .setRootView(getRootView().findViewById(R.id.room_desc_slot))
                .build();
        roomDescComponent.setChangeListener(new OnRoomDescChangeListener() {

            @Override
            public void onDescChanged(String desc) {
                LivePrepareBizContext bizContext = (LivePrepareBizContext) getBizModuleContext();
                // Each change overwrites categoryId with the latest description text, re-reading
                // the context on every call.
                bizContext.categoryId = desc;
            }
        });

    }

    @Override
    public void onDataRefresh() {
        super.onDataRefresh();

        // Skips the refresh when the inherited service or its room info is null, leaving the
        // component's current text unchanged.
        if(startLiveService != null && startLiveService.getLiveApplyRoomInfo() != null) {
            roomDescComponent.setTitle(startLiveService.getLiveApplyRoomInfo().title, startLiveService.getLiveApplyRoomInfo().roomDesc);
        }
    }
}
