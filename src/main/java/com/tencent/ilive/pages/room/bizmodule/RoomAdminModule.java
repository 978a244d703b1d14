/*
 * Builds the admin list component once in onCreate, then shows the list each time a
 * ShowRoomAdminListEvent arrives; the event's contents are never read, so its arrival alone opens
 * the list.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.pages.room.events.ShowRoomAdminListEvent;
import com.tencent.ilive.roomadminlistcomponent_interface.RoomAdminListComponent;

/**
 * Shows the anchor the room's admin list when asked to.
 */
public class RoomAdminModule extends RoomBizModule {
    public RoomAdminListComponent roomAdminListComponent;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        roomAdminListComponent = getComponentFactory().getComponent(RoomAdminListComponent.class).build();
        getEvent().observe(ShowRoomAdminListEvent.class, new Observer<ShowRoomAdminListEvent>() {
            @Override
            public void onChanged(@Nullable ShowRoomAdminListEvent event) {
                // The cast needs the module's context to be a FragmentActivity; orientation is
                // read at each event, so a rotation since onCreate is reflected.
                roomAdminListComponent.showList((FragmentActivity) RoomAdminModule.this.context, UIUtil.isLandscape(RoomAdminModule.this.context));
            }
        });
    }
}
