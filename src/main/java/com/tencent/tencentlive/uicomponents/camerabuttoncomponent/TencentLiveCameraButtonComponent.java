package com.tencent.tencentlive.uicomponents.camerabuttoncomponent;

import android.view.View;
import android.view.ViewStub;

import com.tencent.ilive.camerabuttoncomponent_interface.CameraButtonComponent;
import com.tencent.ilive.camerabuttoncomponent_interface.CameraButtonComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.tencentlive.R;

public class TencentLiveCameraButtonComponent extends UIBaseComponent implements CameraButtonComponent {


    public CameraButtonComponentAdapter adapter;
    public View switchButtonView;

    public TencentLiveCameraButtonComponent(){
    }

    @Override
    public void c(View rootView) {
        super.c(rootView);

        // The button is only inflated for a ViewStub root; otherwise no click handling exists.
        if (rootView instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) rootView;
            viewStub.setLayoutResource(R.layout.camera_switch_button_layout);
            switchButtonView = viewStub.inflate();
            switchButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        // The report is sent before adapter.a(), so it goes out even if that call
                        // throws. With no adapter set, a click does nothing.
                        adapter.d().ia().d("setting_page").e("开播准备页面").a("camara").f("前后置摄像头").b("switch").c("前后置摄像头icon点击")
                                .addKeyValue("program_id", adapter.c()).send();
                        adapter.a();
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
    public void a(CameraButtonComponentAdapter adapter) {
        this.adapter = adapter;
    }

}
