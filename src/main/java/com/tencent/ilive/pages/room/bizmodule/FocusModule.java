/*
 * Creates the focus component in the focus view with focusing turned off, then turns it on when a
 * first-frame event arrives. On room entry it forwards the content area of each focus request as a
 * FocusEvent.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.ilive.anchor.R;
import com.tencent.ilive.focuscomponent_interface.FocusComponent;
import com.tencent.ilive.pages.room.events.FirstFrameEvent;
import com.tencent.ilive.pages.room.events.FocusEvent;

/**
 * 聚焦组件
 */
public class FocusModule extends RoomBizModule {

    public FocusComponent focusComponent;

    @Override
    public void onEnterRoom(boolean firstCreate) {
        super.onEnterRoom(firstCreate);
        // The listener is attached only on room entry, so focus requests made earlier are not
        // forwarded. This depends on onCreate having built the component first.
        focusComponent.setOnRequestFocusListener(new FocusComponent.OnRequestFocusListener() {
            @Override
            public void onRequestFocus(Rect contentArea) {
                getEvent().post(new FocusEvent(contentArea));
            }
        });
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // 创建聚焦component
        focusComponent = getComponentFactory().getComponent(FocusComponent.class)
                .setRootView(getRootView().findViewById(R.id.focus_view))
                .build();
        // Focusing stays off until the first frame arrives, so taps made before then cannot focus.
        focusComponent.setFocusEnabled(false);

        getEvent().observe(FirstFrameEvent.class, new Observer<FirstFrameEvent>() {
            @Override
            public void onChanged(@Nullable FirstFrameEvent showEvent) {
                // The event's contents are not read; any first-frame event enables focusing.
                if (focusComponent != null) {
                    focusComponent.setFocusEnabled(true);
                }
            }
        });
    }
}
