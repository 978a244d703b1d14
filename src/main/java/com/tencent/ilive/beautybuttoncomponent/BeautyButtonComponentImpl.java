/*
 * Inflates the beauty button into the stub it is given; each click sends one click report and then
 * calls the adapter's onBeautyButtonClick. The adapter is read when the click happens, so
 * setAdapter may come before or after onCreate.
 */
package com.tencent.ilive.beautybuttoncomponent;

import android.view.View;
import android.view.ViewStub;

import com.tencent.ilive.R;
import com.tencent.ilive.beautybuttoncomponent_interface.BeautyButtonComponent;
import com.tencent.ilive.beautybuttoncomponent_interface.BeautyButtonComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;

/**
 * 美颜按钮，点击时上报并通知 adapter
 */
public class BeautyButtonComponentImpl extends UIBaseComponent implements BeautyButtonComponent {
    public View beautyButton;
    public BeautyButtonComponentAdapter adapter;

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        // Any other root view leaves beautyButton null, with nothing to click.
        if (rootView instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) rootView;
            viewStub.setLayoutResource(R.layout.beauty_button_layout);
            beautyButton = viewStub.inflate();
            beautyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no adapter, a click neither reports nor acts.
                    if (adapter != null) {
                        // The report goes out before the adapter handles the click, so it is sent
                        // even if the handler throws.
                        adapter.getDataReporter().newReportTask().setPage("setting_page").setPageDesc("开播准备页面").setModule("beauty").setModuleDesc("美颜").setActType("click").setActTypeDesc("主播点击美颜")
                                .addKeyValue("program_id", adapter.getText()).send();
                        adapter.onBeautyButtonClick();
                    }
                }
            });
        }
    }

    @Override
    public void setAdapter(BeautyButtonComponentAdapter adapter) {
        this.adapter = adapter;
    }
}
