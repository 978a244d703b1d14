/*
 * Binds the camera mirror button in the mirror_slot view and, on each tap, posts a new
 * CameraMirrorEvent on the page event bus; the module itself keeps no mirror state.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.content.Context;

import com.tencent.ilive.anchor.R;
import com.tencent.ilive.mirrorbuttoncomponent_interface.MirrorButtonComponent;
import com.tencent.ilive.mirrorbuttoncomponent_interface.MirrorButtonComponentAdapter;
import com.tencent.ilive.pages.room.events.CameraMirrorEvent;

/**
 * 摄像头镜像控件
 */
public class MirrorButtonModule extends LivePrepareBaseModule {
    private MirrorButtonComponent mirrorButtonComponent;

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
                // A fresh event object is posted per tap, so each click is one separate request.
                getEvent().post(event);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
