/*
 * Places the accompaniment component in its operate slot with its lyrics panel, starting muted and
 * with panel visibility following isLandscape. It resets the component's state when a keyboard
 * event arrives while the component is showing. On destroy the music manager service is stopped.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.ilive.accompanycomponent_interface.AccompanyComponent;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.pages.room.events.KeyboardEvent;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicManagerServiceInterface;

public class AccompanyModule extends RoomBizModule {
    private AccompanyComponent accompanyComponent;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        accompanyComponent = getComponentFactory().getComponent(AccompanyComponent.class)
                .setRootView(getRootView().findViewById(R.id.operate_accompany_slot))
                .build();

        // If the factory builds no component, setup stops here and no keyboard observer is
        // registered.
        if(accompanyComponent == null) return;

        accompanyComponent.setPanelVisible(isLandscape);
        accompanyComponent.setPanelView(getRootView().findViewById(R.id.accompany_lyrics_slot));
        accompanyComponent.setMuted(true);

        //event
        getEvent().observe(KeyboardEvent.class, new Observer<KeyboardEvent>() {
            @Override
            public void onChanged(@Nullable KeyboardEvent event) {
                // A KeyboardEvent resets the component only while it is showing.
                if (accompanyComponent.isShowing()) {
                    accompanyComponent.resetState();
                }
            }
        });
    }

    @Override
    public void onEnterRoom(boolean isSuccess) {
        super.onEnterRoom(isSuccess);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The music service is stopped even when onCreate built no component.
        getRoomEngine().getService(MusicManagerServiceInterface.class).stop();
    }
}
