/*
 * Builds the accompaniment component into the operate_accompany_slot view during onCreate, sets
 * its lyrics panel view, panel visibility, volume color and muted state, and reacts to two bus
 * events. A keyboard event resets the component only while it is showing, and a ShowAccompanyEvent
 * releases it. onEnterRoom adds nothing beyond the base class.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.ilive.accompanycomponent_interface.AccompanyComponent;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.KeyboardEvent;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.services.events.ShowAccompanyEvent;

public class TencentLiveAccompanyModule extends RoomBizModule {
    public AccompanyComponent accompanyComponent;
    @Override
    public void onEnterRoom(boolean isPortrait) {
        super.onEnterRoom(isPortrait);
    }

    @Override
    public void onCreate(Context globalContext) {
        super.onCreate(globalContext);
        // 伴奏UI
        accompanyComponent = getComponentFactory().getComponent(
                AccompanyComponent.class
        ).setRootView(
                getRootView().findViewById(R.id.operate_accompany_slot)
        ).build();
        // The panel is visible only in landscape, using the orientation known at creation.
        accompanyComponent.setPanelVisible(isLandscape);
        accompanyComponent.setPanelView(getRootView().findViewById(R.id.accompany_lyrics_slot));
        accompanyComponent.setVolume(Color.parseColor("#05D380"));
        // Starts muted.
        accompanyComponent.setMuted(true);

        // 键盘弹起，重置UI状态
        getEvent().observe(KeyboardEvent.class, new Observer<KeyboardEvent>() {
            @Override
            public void onChanged(@Nullable KeyboardEvent event) {
                // Only a showing component is reset; otherwise the keyboard event is ignored.
                if (accompanyComponent.isShowing()) {
                    accompanyComponent.resetState();
                }
            }
        });

        getEvent().observe(ShowAccompanyEvent.class, new Observer<ShowAccompanyEvent>() {
            @Override
            public void onChanged(@Nullable ShowAccompanyEvent event) {
                // Every ShowAccompanyEvent releases the component, whatever its current state.
                accompanyComponent.release();
            }
        });
    }
}
