/*
 * Puts the camera button in camera_slot. Each click posts a new, empty SwitchCameraEvent, and
 * AVPreviewModule observes that event to switch the camera and fix the mirror setting. This module
 * holds no camera state of its own.
 */
package com.tencent.tencentlive.pages.livestart.bizmodule;

import android.content.Context;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.ilive.R;
import com.tencent.ilive.camerabuttoncomponent_interface.CameraButtonComponent;
import com.tencent.ilive.camerabuttoncomponent_interface.CameraButtonComponentAdapter;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.events.SwitchCameraEvent;
import com.tencent.tencentlive.pages.livestart.ECLiveStartBizContext;

/**
 * 摄像头按钮模块
 */
public class CameraButtonModule extends LiveStartModule {
    public CameraButtonComponent cameraButton;

    @Override
    public void onCreate(final Context context) {
        super.onCreate(context);
        cameraButton = getComponentFactory().getComponent(CameraButtonComponent.class)
                .setRootView(getRootView().findViewById(R.id.camera_slot)).build();
        cameraButton.setAdapter(new CameraButtonComponentAdapter() {
            @Override
            public void onCameraButtonClick() {
                SwitchCameraEvent event = new SwitchCameraEvent();
                getEvent().post(event);
            }

            @Override
            public String getText() {
                // Returns the programId, or an empty string once the context has been cleared.
                return getBizModuleContext() != null ? ((ECLiveStartBizContext) getBizModuleContext()).programId : "";
            }

            @Override
            public DataReportInterface getDataReporter() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
