/*
 * Inflates the camera switch button from a ViewStub and sends its taps to a
 * CameraButtonComponentAdapter. Each tap made while an adapter is set sends a report for the
 * switch action, with adapter.getText() as program_id, and then asks the adapter to switch the
 * camera. The adapter can be set before or after onCreate(), because the listener reads the field
 * at click time.
 */
package com.tencent.tencentlive.uicomponents.camerabuttoncomponent;

import android.view.View;
import android.view.ViewStub;

import com.tencent.ilive.camerabuttoncomponent_interface.CameraButtonComponent;
import com.tencent.ilive.camerabuttoncomponent_interface.CameraButtonComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.tencentlive.R;

public class TencentLiveCameraButtonComponent extends UIBaseComponent implements CameraButtonComponent {


    /**
     * Replaced by each setAdapter() call; the click listener always uses the current value.
     */
    public CameraButtonComponentAdapter adapter;
    public View switchButtonView;

    public TencentLiveCameraButtonComponent(){
    }

    @Override
    public void onCreate(View rootView) {
        // The base class handles the root first. The stub is inflated only when the root is a
        // ViewStub; otherwise switchButtonView stays null and no listener is attached.
        super.onCreate(rootView);

        if (rootView instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) rootView;
            viewStub.setLayoutResource(R.layout.camera_switch_button_layout);
            switchButtonView = viewStub.inflate();
            switchButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        // The report is sent before adapter.onCameraButtonClick(), so it goes out even if that call
                        // throws. With no adapter set, a click does nothing.
                        adapter.getDataReporter().newReportTask().setPage("setting_page").setPageDesc("开播准备页面").setModule("camara").setModuleDesc("前后置摄像头").setActType("switch").setActTypeDesc("前后置摄像头icon点击")
                                .addKeyValue("program_id", adapter.getText()).send();
                        adapter.onCameraButtonClick();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setAdapter(CameraButtonComponentAdapter adapter) {
        this.adapter = adapter;
    }

}
