/*
 * Places the camera button in R.id.camera_slot and posts a SwitchCameraEvent for each click.
 * AVPreviewModule observes that event to switch cameras and adjust mirroring. The button's text
 * comes from the biz context title, and its data reporter comes from the live engine.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.content.Context;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.camerabuttoncomponent_interface.CameraButtonComponent;
import com.tencent.ilive.camerabuttoncomponent_interface.CameraButtonComponentAdapter;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.LivePrepareBizContext;
import com.tencent.ilive.pages.room.events.SwitchCameraEvent;

/**
 * 直播间 摄像头按钮交互 逻辑组件
 * 翻转摄像头
 */
public class CameraButtonModule extends LivePrepareBaseModule {

    public CameraButtonComponent cameraButton;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        cameraButton = getComponentFactory().getComponent(CameraButtonComponent.class).setRootView(getRootView().findViewById(R.id.camera_slot)).build();
        cameraButton.setAdapter(new CameraButtonComponentAdapter() {
            @Override
            public void onCameraButtonClick() {
                // The event carries no data. The receiver decides the outcome from the current
                // camera id.
                SwitchCameraEvent switchCameraEvent = new SwitchCameraEvent();
                getEvent().post(switchCameraEvent);
            }

            @Override
            public String getText() {
                // Falls back to an empty string when the module has no biz context. Otherwise, the
                // cast requires a LivePrepareBizContext.
                if (getBizModuleContext() != null) {
                    return ((LivePrepareBizContext)getBizModuleContext()).title;
                }else{
                    return "";
                }
            }

            @Override
            public DataReportInterface getDataReporter() {
                // The reporter is looked up from the live engine on each call and is not cached.
                return BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
