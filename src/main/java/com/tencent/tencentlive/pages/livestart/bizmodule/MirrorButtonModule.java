/*
 * Wires the live-start page's mirror slot to a button component whose clicks become camera-mirror
 * events. onCreate builds the component from the page's component factory, roots it at the
 * mirror_slot view and installs the click adapter.
 */
package com.tencent.tencentlive.pages.livestart.bizmodule;

import android.content.Context;

import com.tencent.ilive.R;
import com.tencent.ilive.mirrorbuttoncomponent_interface.MirrorButtonComponent;
import com.tencent.ilive.mirrorbuttoncomponent_interface.MirrorButtonComponentAdapter;
import com.tencent.ilive.pages.room.events.CameraMirrorEvent;

/**
 * 镜像按钮，点击后发送摄像头镜像事件
 */
public class MirrorButtonModule extends LiveStartModule {
    public MirrorButtonComponent mirrorButtonComponent;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        mirrorButtonComponent = getComponentFactory().getComponent(MirrorButtonComponent.class)
                .setRootView(getRootView().findViewById(R.id.mirror_slot))
                .build();

        mirrorButtonComponent.setAdapter(new MirrorButtonComponentAdapter() {
            @Override
            public void onClick() {
                CameraMirrorEvent event = new CameraMirrorEvent();
                // Qualified with MirrorButtonModule.this so the post goes through this module's
                // event bus; nothing is kept between clicks, so each click sends a new event.
                MirrorButtonModule.this.getEvent().post(event);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
